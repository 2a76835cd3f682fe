/*
 * Adapts Glide to the ImageLoaderHandler chain: load builds a request for a URI, the option
 * methods add to one shared RequestOptions, and into applies those options and starts the request.
 * The options object is never reset, so settings from an earlier chain on the same handler carry
 * into the next one.
 */
package com.cyritro.mihuatouplus.helper.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideHandler implements ImageLoaderHandler {

    /**
     * Every option call writes here, whether it comes before or after load; into is the only place
     * that reads it.
     */
    private RequestOptions options = new RequestOptions();

    /**
     * Stays null until load is called, and into then shows the blank resource instead of starting
     * a request.
     */
    private RequestBuilder<Drawable> rb;

    private RequestManager glide;

    public GlideHandler(Context context) {
        this.glide = Glide.with(context);
    }

    public GlideHandler(Fragment fragment) {
        this.glide = Glide.with(fragment);
    }

    @Override
    public GlideHandler load(Uri uri) {
        rb = glide.load(uri);
        // Disk caching is turned on for each loaded URI, covering both the source data and the
        // transformed image.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        return this;
    }

    @Override
    public GlideHandler placeholder(int placeHolder) {
        options.placeholder(placeHolder);
        return this;
    }

    @Override
    public GlideHandler placeholder(Drawable drawable) {
        options.placeholder(drawable);
        return this;
    }

    @Override
    public GlideHandler error(int error) {
        options.error(error);
        return this;
    }

    @Override
    public GlideHandler resize(int width, int height) {
        options.override(width, height);
        return this;
    }

    @Override
    public GlideHandler centerCrop() {
        options.centerCrop();
        return this;
    }

    @Override
    public GlideHandler centerInside() {
        options.centerInside();
        return this;
    }

    @Override
    public GlideHandler noFade() {
        return this;
    }

    @Override
    public GlideHandler asGif() {
        glide.asGif();
        return this;
    }

    @Override
    public GlideHandler into(ImageView imageView, Integer blankRes) {
        if (blankRes != null) {
            // Glide shows the fallback when the request's model turns out to be null.
            options.fallback(blankRes);
        }
        if (rb != null) {
            rb.apply(options).into(imageView);
        } else if (blankRes != null) {
            imageView.setImageResource(blankRes);
        }
        return this;
    }

    @Override
    public void resume() {
        // Pausing and resuming act on every request of this RequestManager, not only the last one.
        glide.resumeRequests();
    }

    @Override
    public void pause() {
        glide.pauseRequests();
    }
}

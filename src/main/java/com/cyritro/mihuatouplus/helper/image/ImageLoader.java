/*
 * Gives screens a fluent image-loading API that records the source, a blank fallback resource and
 * a GIF flag, and passes display options to a GlideHandler. Calls run in the order with or
 * withFragment, then load, then options, then into. The GIF switch and the blank resource reach
 * the handler only at into.
 */
package com.cyritro.mihuatouplus.helper.image;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.cyritro.mihuatouplus.R;

import java.io.File;

import okhttp3.OkHttpClient;

public class ImageLoader {

    private Uri url;

    private Integer blankHolderRes;

    private boolean noFade = false;

    /**
     * Set to 1 when the source string ends in ".gif"; 0 is the default.
     */
    private int imageType = 0;

    private ImageLoaderHandler handler;


    public ImageLoader(Context context) {
        handler = new GlideHandler(context);
    }

    public ImageLoader(Fragment fragment) {
        handler = new GlideHandler(fragment);
    }

    /**
     * Glide stores its request on each view under R.id.glide_tag, so this must run before the
     * first Glide request is made.
     */
    public static void init(Context context, OkHttpClient client) {
        ViewTarget.setTagId(R.id.glide_tag);
    }

    public static ImageLoader with(Context context) {

        return new ImageLoader(context).blank(R.mipmap.blank);
    }

    public static ImageLoader withFragment(Fragment fragment) {
        return new ImageLoader(fragment).blank(R.mipmap.blank);
    }

    public ImageLoader load(String url) {
        // The suffix test is case-sensitive, so "a.GIF" keeps the default type.
        if (null != url && url.endsWith(".gif")) {
            imageType = 1;
        }


        // A null or empty string leaves the previous url in place.
        if (url != null && !"".equals(url)) {
            this.url = Uri.parse(url);
        }


        return load();
    }

    public ImageLoader load(Uri url) {

        this.url = url;
        return load();
    }

    public ImageLoader load(File file) {

        url = Uri.fromFile(file);
        return load();
    }

    private ImageLoader load() {

        // With no url the handler gets no request, and into falls back to the blank resource.
        if (url != null) {
            handler.load(url);
        }

        return this;
    }

    /**
     * The Integer is unboxed for the handler, so null is not accepted.
     */
    public ImageLoader placeholder(@DrawableRes Integer drawableRes) {
        handler.placeholder(drawableRes);
        return this;
    }

    public ImageLoader blank(@DrawableRes Integer blankHolderRes) {
        this.blankHolderRes = blankHolderRes;
        return this;
    }

    public ImageLoader error(@DrawableRes Integer drawableRes) {
        handler.error(drawableRes);
        return this;
    }

    public ImageLoader resize(int width, int height) {
        handler.resize(width, height);
        return this;
    }

    public ImageLoader centerCrop() {
        handler.centerCrop();
        return this;
    }

    public ImageLoader centerInside() {
        handler.centerInside();
        return this;
    }

    public ImageLoader noFade() {
        handler.noFade();
        return this;
    }

    public void into(ImageView imageView) {
        if (1 == imageType) {
            handler.asGif();
        }
        handler.into(imageView, blankHolderRes);
    }


    public void resume() {
        handler.resume();
    }

    public void pause() {
        handler.pause();
    }

}

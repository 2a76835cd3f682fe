/*
 * Adapts Picasso to the ImageLoaderHandler chain by building a RequestCreator in load and applying
 * each later option directly to it. Because the options act on that creator, load must come first,
 * and option calls made before any load are dropped. Every request carries one static tag, so
 * pause and resume affect all requests from every PicassoHandler at once.
 */
package com.cyritro.mihuatouplus.helper.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.OkHttpClient;

public class PicassoHandler implements ImageLoaderHandler {

    private static String tag = "image_loader";

    private Picasso picasso;

    private RequestCreator creator;



    /**
     * Installs a Picasso singleton that downloads through the given OkHttp client; Picasso refuses
     * a second singleton, so this must run once, before the first Picasso.with call.
     */
    public static void init(Context context, OkHttpClient client) {

        OkHttp3Downloader downloader = new OkHttp3Downloader(client);

        Picasso p = new Picasso.Builder(context).downloader(downloader).build();

        Picasso.setSingletonInstance(p);
    }


    public PicassoHandler(Context context) {
        // Returns the singleton installed by init, or a default instance if init never ran.
        picasso = Picasso.with(context);
    }

    @Override
    public PicassoHandler load(Uri uri) {
        // The memory cache is neither read nor written, and RGB_565 uses 2 bytes per pixel with no
        // alpha channel.
        creator = picasso
                .load(uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .tag(tag);

        return this;
    }


    @Override
    public PicassoHandler placeholder(int placeHolder) {
        if (creator != null) {
            creator.placeholder(placeHolder);
        }
        return this;
    }

    @Override
    public PicassoHandler placeholder(Drawable drawable) {
        if (creator != null) {
            creator.placeholder(drawable);
        }
        return this;
    }

    @Override
    public PicassoHandler error(int error) {
        if (creator != null) {
            creator.error(error);
        }
        return this;
    }

    @Override
    public PicassoHandler resize(int width, int height) {
        if (creator != null) {
            creator.resize(width, height);
        }
        return this;
    }

    @Override
    public PicassoHandler centerCrop() {
        if (creator != null) {
            creator.centerCrop();
        }
        return this;
    }

    @Override
    public PicassoHandler noFade() {
        if (creator != null) {
            creator.noFade();
        }
        return this;
    }

    @Override
    public ImageLoaderHandler asGif() {
        // The request is left exactly as built; nothing GIF-specific is applied.
        return this;
    }

    @Override
    public PicassoHandler centerInside() {
        if (creator != null) {
            creator.centerInside();
        }
        return this;
    }

    @Override
    public PicassoHandler into(ImageView imageView, Integer blankImage) {
        if (creator != null) {
            // When a request exists the blank resource is not used; it only fills the view when
            // load was never called.
            creator.into(imageView);
        } else if (blankImage != null) {
            imageView.setImageResource(blankImage);
        }
        return this;
    }

    @Override
    public void resume() {
        picasso.resumeTag(tag);
    }

    @Override
    public void pause() {
        picasso.pauseTag(tag);
    }
}

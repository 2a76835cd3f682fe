/*
 * Chainable contract for an image library backend: load a URI, set placeholder, error, size and
 * scale options, then into shows the image or a blank resource; resume and pause act on requests
 * in flight.
 */
package com.cyritro.mihuatouplus.helper.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoaderHandler {

    ImageLoaderHandler load(Uri url);

    ImageLoaderHandler placeholder(int placeHolder);
    ImageLoaderHandler placeholder(Drawable drawable);

    ImageLoaderHandler error(int error);

    ImageLoaderHandler resize(int width, int height);

    ImageLoaderHandler centerCrop();

    ImageLoaderHandler centerInside();

    ImageLoaderHandler noFade();

    ImageLoaderHandler asGif();

    ImageLoaderHandler into(ImageView imageView, Integer blankRes);

    void resume();

    void pause();
}

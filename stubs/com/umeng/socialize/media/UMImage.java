// Stand-in for Umeng's UMImage (no registry serves it): an image for a share, given by its URL
// or by a drawable resource of the app.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
    }

    public UMImage(Context context, int resourceId) {
        super(null);
    }
}

// Stand-in for Umeng's UMImage (no registry serves it): an image for a share, given by its URL
// or by a drawable resource of the app.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    private final int resourceId;

    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
        resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        super(null);
        this.resourceId = resourceId;
    }

    /** The drawable resource it was made from, or 0 when it was made from a URL. */
    public int getResourceId() {
        return resourceId;
    }
}

/*
 * On subscription, decodes an image file downsampled so its 2-byte-per-pixel size lands near
 * maxSizeKB, and emits the result as one Bitmap.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;

public class BitmapUtil {

    public static Single<Bitmap> compress(final String path, final int maxSizeKB) {
        return Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Bitmap> emitter) {
                long maxSize = maxSizeKB * 1024;

                BitmapFactory.Options options;

                options = new BitmapFactory.Options();
                // A bounds-only decode reads the width and height without allocating pixels.
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(path, options);

                int beforeWidth = options.outWidth;
                int beforeHeight = options.outHeight;
                // 2 bytes per pixel
                long beforeSize = beforeWidth * 2 * beforeHeight;

                // Long division truncates before the square root is taken, because the side shrink
                // factor is the root of the area ratio: 4000x3000 gives 24,000,000 bytes, against
                // 1024 KB that is 22, its root is 4.69, and rounding gives inSampleSize 5.
                double scale = beforeSize / maxSize;
                double sScale = Math.sqrt(scale);
                double roundSize = Math.round(sScale);
                float resultScale = (float) roundSize;
                options.inSampleSize = Math.round(resultScale);
                options.inJustDecodeBounds = false;

                emitter.onSuccess(BitmapFactory.decodeFile(path, options));
            }
        });
    }

}

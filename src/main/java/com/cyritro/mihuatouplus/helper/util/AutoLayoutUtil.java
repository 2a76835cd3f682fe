/*
 * Scales a px value from a 720px-wide design to the screen width: 100 on a 1080px screen gives
 * 150.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AutoLayoutUtil {
    public static int autoPx(Context context, int px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int pageSize = 720;

        return dm.widthPixels * px / pageSize;
    }
}

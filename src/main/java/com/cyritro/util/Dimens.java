package com.cyritro.util;

import android.content.Context;

public class Dimens {

    /**
     * Converts dp to whole pixels for the context's screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}

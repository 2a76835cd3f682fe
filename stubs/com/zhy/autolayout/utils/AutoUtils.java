// Stand-in for autolayout's AutoUtils (no registry serves it): turns lengths of a 720 x 1280 px
// design into pixels of this screen, scaled by screen width (or height); views passed to autoSize
// keep the sizes their layouts give.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 720;
    private static final int DESIGN_HEIGHT = 1280;

    /** Layout sizes are kept as given. */
    public static void autoSize(View view) {
    }

    public static int getPercentWidthSize(int val) {
        return (int) ((long) val * screen().widthPixels / DESIGN_WIDTH);
    }

    /** As getPercentWidthSize, rounded up, so a non-zero length never becomes 0. */
    public static int getPercentWidthSizeBigger(int val) {
        long product = (long) val * screen().widthPixels;
        return (int) (product % DESIGN_WIDTH == 0 ? product / DESIGN_WIDTH : product / DESIGN_WIDTH + 1);
    }

    public static int getPercentHeightSize(int val) {
        return (int) ((long) val * screen().heightPixels / DESIGN_HEIGHT);
    }

    /** As getPercentHeightSize, rounded up, so a non-zero length never becomes 0. */
    public static int getPercentHeightSizeBigger(int val) {
        long product = (long) val * screen().heightPixels;
        return (int) (product % DESIGN_HEIGHT == 0 ? product / DESIGN_HEIGHT : product / DESIGN_HEIGHT + 1);
    }

    private static DisplayMetrics screen() {
        return Resources.getSystem().getDisplayMetrics();
    }
}

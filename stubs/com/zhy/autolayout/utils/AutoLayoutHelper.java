// Stand-in for autolayout's AutoLayoutHelper (no registry serves it): the per-layout helper a
// ViewGroup calls before measuring; the children keep the sizes their layouts give.
package com.zhy.autolayout.utils;

import android.view.ViewGroup;

public class AutoLayoutHelper {
    public AutoLayoutHelper(ViewGroup host) {
    }

    /** Sizes are kept as the layouts give them, so there is nothing to adjust. */
    public void adjustChildren() {
    }
}

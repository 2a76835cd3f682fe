// Stand-in for tkrefreshlayout's OnAnimEndListener (no registry serves it): a header calls it
// when its finish animation is over, and TwinklingRefreshLayout then hides the header.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}

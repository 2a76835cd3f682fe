// Stand-in for tkrefreshlayout's TwinklingRefreshLayout (no registry serves it): a FrameLayout
// that holds its content view (e.g. a RecyclerView), shows the header while refreshing and the
// footer while loading more, and calls the listener's onRefresh / onLoadMore when a refresh or a
// load-more starts, from startRefresh() or from a pull past the header height.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;

    /** Height the content moves by while refreshing; a pull past it starts the refresh. */
    private final int headHeight;
    /** The farthest a pull moves the content. */
    private final int maxPullHeight;
    private final int touchSlop;

    private float downY;
    private int pullDirection = PULL_NONE;
    private float pullOffset;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headHeight = (int) (60 * density);
        maxPullHeight = (int) (120 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        if (header != null) {
            View view = header.getView();
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.TOP));
        }
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        if (bottom != null) {
            View view = bottom.getView();
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight, Gravity.BOTTOM));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * Shows the header and calls onRefresh. A call while a refresh runs calls onRefresh again, so
     * a caller that changed what to load gets its new load.
     */
    public void startRefresh() {
        refreshing = true;
        moveContent(headHeight);
        if (headerView != null) {
            headerView.getView().setVisibility(VISIBLE);
            headerView.startAnim(maxPullHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    hideHeader();
                }
            });
        } else {
            hideHeader();
        }
        if (listener != null) {
            listener.onFinishRefresh();
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
        }
        hideFooter();
        if (listener != null) {
            listener.onFinishLoadMore();
        }
    }

    private void startLoadmore() {
        loadingMore = true;
        moveContent(-headHeight);
        if (bottomView != null) {
            bottomView.getView().setVisibility(VISIBLE);
            bottomView.startAnim(maxPullHeight, headHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void hideHeader() {
        if (!refreshing) {
            moveContent(0);
        }
        if (headerView != null) {
            headerView.getView().setVisibility(GONE);
            headerView.reset();
        }
    }

    private void hideFooter() {
        if (!loadingMore) {
            moveContent(0);
        }
        if (bottomView != null) {
            bottomView.getView().setVisibility(GONE);
            bottomView.reset();
        }
    }

    /** The first child that is neither the header nor the footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView())
                    && (bottomView == null || child != bottomView.getView())) {
                return child;
            }
        }
        return null;
    }

    /**
     * The content jumps to the offset at once, with no animation, whereas TwinklingRefreshLayout
     * animates the content to the refresh height and back.
     */
    private void moveContent(float offset) {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private int pullDirectionFor(float dy) {
        if (refreshing || loadingMore) {
            return PULL_NONE;
        }
        View content = getContentView();
        if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && enableLoadmore && (content == null || !content.canScrollVertically(1))) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = PULL_NONE;
                pullOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pullDirection = pullDirectionFor(ev.getY() - downY);
                return pullDirection != PULL_NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = PULL_NONE;
                pullOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pullDirection == PULL_NONE) {
                    pullDirection = pullDirectionFor(dy);
                }
                if (pullDirection != PULL_NONE) {
                    pull(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void pull(float dy) {
        // The content follows the finger at half speed, up to maxPullHeight.
        pullOffset = Math.max(-maxPullHeight, Math.min(maxPullHeight, dy / 2));
        if (pullDirection == PULL_DOWN) {
            pullOffset = Math.max(0, pullOffset);
            float fraction = pullOffset / headHeight;
            moveContent(pullOffset);
            if (headerView != null) {
                headerView.getView().setVisibility(VISIBLE);
                headerView.onPullingDown(fraction, maxPullHeight, headHeight);
            }
            if (listener != null) {
                listener.onPullingDown(this, fraction);
            }
        } else {
            pullOffset = Math.min(0, pullOffset);
            float fraction = -pullOffset / headHeight;
            moveContent(pullOffset);
            if (bottomView != null) {
                bottomView.getView().setVisibility(VISIBLE);
                bottomView.onPullingUp(fraction, maxPullHeight, headHeight);
            }
            if (listener != null) {
                listener.onPullingUp(this, fraction);
            }
        }
    }

    private void release() {
        int direction = pullDirection;
        float fraction = Math.abs(pullOffset) / headHeight;
        pullDirection = PULL_NONE;
        pullOffset = 0;
        if (direction == PULL_DOWN) {
            if (fraction >= 1) {
                startRefresh();
            } else {
                if (headerView != null) {
                    headerView.onPullReleasing(fraction, maxPullHeight, headHeight);
                }
                if (listener != null) {
                    listener.onPullDownReleasing(this, fraction);
                }
                hideHeader();
            }
        } else if (direction == PULL_UP) {
            if (fraction >= 1) {
                startLoadmore();
            } else {
                if (bottomView != null) {
                    bottomView.onPullReleasing(fraction, maxPullHeight, headHeight);
                }
                if (listener != null) {
                    listener.onPullUpReleasing(this, fraction);
                }
                hideFooter();
            }
        }
    }
}

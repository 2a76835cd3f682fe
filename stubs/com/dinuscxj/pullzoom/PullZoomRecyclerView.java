// Stand-in for dinuscxj's PullZoomRecyclerView (no registry serves it): a FrameLayout holding a
// RecyclerView; pulling down while the list is at its top enlarges the zoom view inside the
// header, and letting go puts it back.
package com.dinuscxj.pullzoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PullZoomRecyclerView extends FrameLayout {
    private static final float MAX_SCALE = 1.5f;

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private View zoomView;
    private ViewGroup headerContainer;
    private float downY;
    private boolean zooming;

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    private boolean canZoom() {
        return zoomView != null && headerContainer != null && !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && canZoom()) {
                    zooming = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = Math.max(0, ev.getY() - downY) / 2;
                int height = Math.max(1, headerContainer.getHeight());
                float scale = Math.min(MAX_SCALE, 1 + pulled / height);
                zoomView.setPivotY(0);
                zoomView.setScaleX(scale);
                zoomView.setScaleY(scale);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                zoomView.setScaleX(1);
                zoomView.setScaleY(1);
                zooming = false;
                return true;
            default:
                return true;
        }
    }
}

/*
 * Lets a screen supply its refresh callbacks as two small interfaces while the layout sees a
 * single RefreshListenerAdapter. The refresh listener is called without a null check in each
 * refresh callback, so it must be non-null. The load-more listener is optional and is checked
 * before use.
 */
package com.cyritro.mihuatouplus.adapter;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Passes the layout's refresh callbacks to a PullRefreshListener and, when one is given, its
 * load-more callback to a LoadmoreListener.
 */
public class PullRefreshListenerAdapter extends RefreshListenerAdapter {

    private PullRefreshListener pullRefreshListener;

    private LoadmoreListener loadmoreListener;

    public PullRefreshListenerAdapter(PullRefreshListener pullRefreshListener) {
        // With no load-more listener, pulling up does nothing here.
        this(pullRefreshListener, null);
    }

    public PullRefreshListenerAdapter(PullRefreshListener pullRefreshListener, LoadmoreListener loadmoreListener) {
        this.pullRefreshListener = pullRefreshListener;
        this.loadmoreListener = loadmoreListener;
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
        // The pull fraction is passed on unchanged.
        pullRefreshListener.onPullingDown(refreshLayout, fraction);
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        pullRefreshListener.onRefresh(refreshLayout);
    }

    @Override
    public void onFinishRefresh() {
        pullRefreshListener.onFinishRefresh();
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // Null when the adapter was built with the one-argument constructor; the load-more event
        // is then ignored.
        if (loadmoreListener != null) {
            loadmoreListener.onLoadMore(refreshLayout);
        }
    }
}

package com.cyritro.mihuatouplus.adapter;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The pull-down part of a TwinklingRefreshLayout listener, implemented by the list screens and
 * handed to the layout through PullRefreshListenerAdapter.
 */
public interface PullRefreshListener {

    void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction);

    void onRefresh(TwinklingRefreshLayout refreshLayout);

    void onFinishRefresh();
}

package com.cyritro.mihuatouplus.adapter;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The pull-up (load more) part of a TwinklingRefreshLayout listener.
 */
public interface LoadmoreListener {

    void onLoadMore(TwinklingRefreshLayout refreshLayout);
}

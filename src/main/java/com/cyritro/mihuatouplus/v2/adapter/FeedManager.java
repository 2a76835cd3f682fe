/*
 * Contract for a feed list source. It is given the adapter and a header container, refreshes or
 * loads more on request, and reports when each finishes, and whether more can load, through
 * FeedManagerListener.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.view.ViewGroup;

public interface FeedManager {

    interface FeedManagerListener {
        void onRefreshFinish();

        void onLoadMoreFinish();

        void onLoadMoreEnable(boolean enable);
    }

    void setAdapter(FeedRecyclerAdapter adapter);

    void refresh();

    void loadMore();

    void setFeedManagerListener(FeedManagerListener listener);

    void initHeader(ViewGroup viewGroup);
}

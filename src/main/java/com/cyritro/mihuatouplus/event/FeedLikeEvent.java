package com.cyritro.mihuatouplus.event;

import android.support.annotation.NonNull;

/**
 * Carries one feed id; NonNull marks it as required, though nothing checks it at runtime.
 */
public class FeedLikeEvent {

    private String feedId;


    public FeedLikeEvent(@NonNull String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

}

package com.cyritro.mihuatouplus.event;

/**
 * Carries a single feed id string, fixed at construction.
 */
public class FeedDeleteEvent {

    private String feedId;

    public FeedDeleteEvent(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }
}

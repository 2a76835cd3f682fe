package com.cyritro.mihuatouplus.event;

import com.cyritro.api.newmodel.data.Feed;

/**
 * Wraps one Feed reference, set by the constructor and returned unchanged by getFeed.
 */
public class FeedCreateEvent {

    private Feed feed;

    public FeedCreateEvent(Feed feed) {
        this.feed = feed;
    }

    public Feed getFeed() {
        return feed;
    }
}

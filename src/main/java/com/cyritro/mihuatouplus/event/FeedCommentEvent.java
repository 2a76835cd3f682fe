package com.cyritro.mihuatouplus.event;

import com.cyritro.api.newmodel.data.Feed;

/**
 * Pairs a feed id string with one Feed.Comment object; both are set once in the constructor and
 * read back through getters.
 */
public class FeedCommentEvent {

    private String feedId;
    private Feed.Comment comment;

    public FeedCommentEvent(String feedId, Feed.Comment comment) {
        this.feedId = feedId;
        this.comment = comment;
    }

    public String getFeedId() {
        return feedId;
    }

    public Feed.Comment getComment() {
        return comment;
    }
}

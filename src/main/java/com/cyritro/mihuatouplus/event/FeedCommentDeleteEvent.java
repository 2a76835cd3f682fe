package com.cyritro.mihuatouplus.event;

/**
 * Carries a feed id and a comment id as two strings, fixed at construction with no setters, for
 * subscribers to read.
 */
public class FeedCommentDeleteEvent {

    private String feedId;
    private String commentId;

    public FeedCommentDeleteEvent(String feedId, String commentId) {
        this.feedId = feedId;
        this.commentId = commentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getCommentId() {
        return commentId;
    }
}

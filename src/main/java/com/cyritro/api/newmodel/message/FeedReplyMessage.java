/*
 * Carries the article_id of the feed a reply belongs to. Its overrides always report the message
 * as unread and the push id as "", whatever the JSON holds.
 */
package com.cyritro.api.newmodel.message;

import com.google.gson.annotations.SerializedName;

public class FeedReplyMessage extends BaseMessage {

    @SerializedName("article_id")
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    @Override
    public boolean isReaded() {
        return false;
    }

    @Override
    public String getPushId() {
        return "";
    }
}

/*
 * Response listing feed interactions, where data wraps message_list. Each FeedMessage names the
 * member who acted and the feed involved, with the feed's image and comment text. It also carries
 * a time and an integer type taken from circle_status.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class FeedMessageResponse extends BaseResponse {

    @SerializedName("data")
    private FeedMessageData data;

    public FeedMessageData getData() {
        return data;
    }

    public static class FeedMessageData {
        @SerializedName("message_list")
        private List<FeedMessage> messageList;

        public List<FeedMessage> getMessageList() {
            return messageList;
        }
    }

    public static class FeedMessage {
        @SerializedName("circle_member_id")
        private String memberId;

        /**
         * circle_id is exposed as the feed id, while circle_member_id identifies the member.
         */
        @SerializedName("circle_id")
        private String feedId;

        @SerializedName("circle_article_image")
        private String feedImage;

        @SerializedName("circle_member_name")
        private String memberName;

        @SerializedName("circle_member_image")
        private String memberAvatar;

        @SerializedName("circle_comment")
        private String feedComment;

        @SerializedName("circle_datetime")
        private long feedDatetime;

        /**
         * getMessageType passes this integer through unchanged, leaving its meaning to callers.
         */
        @SerializedName("circle_status")
        private int messageType;

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getMemberName() {
            return memberName;
        }

        public long getFeedDatetime() {
            // circle_datetime is stored in seconds, and the getter scales it to milliseconds. For
            // example, 1700000000 becomes 1700000000000, computed in long.
            return feedDatetime * 1000;
        }

        public String getFeedImage() {
            return feedImage;
        }

        public String getFeedComment() {
            return feedComment;
        }

        public int getMessageType() {
            return messageType;
        }
    }
}

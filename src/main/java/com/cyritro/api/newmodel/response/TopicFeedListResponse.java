/*
 * Maps a topic feed reply, where TopicFeedListData holds a topic's name, id and image plus its
 * feeds from circle_list.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Feed;

import java.util.List;

public class TopicFeedListResponse extends BaseResponse {
    @SerializedName("data")
    private TopicFeedListData data;

    public TopicFeedListData getData() {
        return data;
    }

    public static class TopicFeedListData {
        @SerializedName("topic_name")
        private String topicName;
        @SerializedName("topic_id")
        private String topicId;
        @SerializedName("topic_image")
        private String topicImage;
        /**
         * The JSON key is circle_list although the field is named feeds; the annotation decides
         * what is parsed.
         */
        @SerializedName("circle_list")
        private List<Feed> feeds;

        public String getTopicImage() {
            return topicImage;
        }

        public String getTopicName() {
            return topicName;
        }

        public String getTopicId() {
            return topicId;
        }

        /**
         * Unlike the other getters, it does not return the field directly but passes it through
         * getList, a static method that the enclosing response type inherits.
         */
        public List<Feed> getFeeds() {
            return getList(feeds);
        }
    }
}

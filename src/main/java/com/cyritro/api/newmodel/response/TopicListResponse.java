/*
 * Maps a topic-list reply whose data block wraps the topics parsed from topic_list.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Topic;

import java.util.List;

public class TopicListResponse extends BaseResponse {
    @SerializedName("data")
    private TopicListData data;

    public TopicListData getData() {
        return data;
    }

    public static class TopicListData {
        @SerializedName("topic_list")
        private List<Topic> topics;

        /**
         * Returns the list as parsed, so it is null when topic_list is missing.
         */
        public List<Topic> getTopics() {
            return topics;
        }
    }
}

/*
 * Response whose data object holds a banner list and a topic list. Each banner carries an image, a
 * link URL and share info.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.data.Topic;

import java.util.List;

public class FeedTopicHeaderResponse extends BaseResponse {

    @SerializedName("data")
    private FeedTopicHeaderData data;

    public FeedTopicHeaderData getData() {
        return data;
    }

    public static class FeedTopicHeaderData {
        @SerializedName("circle_banner_list")
        private List<TopicHeaderBannner> bannerList;

        @SerializedName("topic_list")
        private List<Topic> topicList;

        public List<TopicHeaderBannner> getBannerList() {
            // Both getters hand the raw field to getList instead of returning it directly. Any
            // handling of null or empty lists therefore happens in one place, for both lists.
            return getList(bannerList);
        }

        public List<Topic> getTopicList() {
            return getList(topicList);
        }
    }

    public static class TopicHeaderBannner {

        @SerializedName("image")
        private String image;

        @SerializedName("url")
        private String url;

        @SerializedName("share")
        private ShareInfo shareInfo;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }
    }
}

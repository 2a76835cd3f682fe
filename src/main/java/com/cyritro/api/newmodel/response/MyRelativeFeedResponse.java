/*
 * Gson model of a reply whose "data" object holds a message title, a message image and a list of
 * Feed items.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Feed;

import java.util.List;

public class MyRelativeFeedResponse extends BaseResponse {
    @SerializedName("data")
    private MyRelativeFeedData data;

    public MyRelativeFeedData getData() {
        return data;
    }

    public static class MyRelativeFeedData {
        @SerializedName("circle_message_title")
        private String messageTitle;
        @SerializedName("circle_message_image")
        private String messageImage;
        @SerializedName("circle_list")
        private List<Feed> feedList;

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageImage() {
            return messageImage;
        }

        public List<Feed> getFeedList() {
            return feedList;
        }

        /**
         * Returns false only when the title is exactly ""; a title that is null because the key is
         * missing, or a blank such as " ", makes this return true.
         */
        public boolean messageExists() {
            return !"".equals(messageTitle);
        }
    }
}

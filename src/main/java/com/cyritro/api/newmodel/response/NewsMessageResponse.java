/*
 * Gson model of a reply whose "data" object holds a list of NewsMessage entries.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.message.NewsMessage;

import java.util.List;

public class NewsMessageResponse extends BaseResponse {
    @SerializedName("data")
    private NewsMessageData data;

    public NewsMessageData getData() {
        return data;
    }

    public static class NewsMessageData {
        /**
         * Read from the key "notification"; left null when that key is absent.
         */
        @SerializedName("notification")
        private List<NewsMessage> messageList;

        public List<NewsMessage> getMessageList() {
            return messageList;
        }
    }
}

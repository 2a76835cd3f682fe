/*
 * Gson model of a reply whose payload holds three MessageItem groups under the keys
 * system_notification, information and welfare. Each group pairs a title with a list of
 * BaseMessage entries.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.message.BaseMessage;

import java.util.List;

public class MessageHomeResponse extends BaseResponse {
    /**
     * Unannotated, so matched by the field name "data" under Gson's default naming.
     */
    private MessageHomeData data;

    public MessageHomeData getData() {
        return data;
    }

    public static class MessageHomeData {
        @SerializedName("system_notification")
        private MessageItem systemMessage;
        @SerializedName("information")
        private MessageItem newsMessage;
        @SerializedName("welfare")
        private MessageItem activityMessage;

        public MessageItem getSystemMessage() {
            return systemMessage;
        }

        public MessageItem getNewsMessage() {
            return newsMessage;
        }

        public MessageItem getActivityMessage() {
            return activityMessage;
        }
    }

    /**
     * Reused for all three groups; its list comes from the "notification" key and is null when
     * that key is absent.
     */
    public static class MessageItem {
        @SerializedName("title")
        private String title;
        @SerializedName("notification")
        private List<BaseMessage> messageList;

        public String getTitle() {
            return title;
        }

        public List<BaseMessage> getMessageList() {
            return messageList;
        }
    }
}

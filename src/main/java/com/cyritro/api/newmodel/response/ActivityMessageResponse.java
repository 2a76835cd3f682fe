/*
 * Response envelope whose data object holds the notification array. Gson parses that array
 * straight into ActivityMessage items; unlike BaseMessage.parse, no status check chooses the type,
 * so every entry is read as an activity message.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.message.ActivityMessage;

import java.util.List;

public class ActivityMessageResponse extends BaseResponse {

    @SerializedName("data")
    private ActivityMessageData data;

    public ActivityMessageData getData() {
        return data;
    }

    public static class ActivityMessageData {

        @SerializedName("notification")
        private List<ActivityMessage> messageList;

        public List<ActivityMessage> getMessageList() {
            return messageList;
        }
    }
}

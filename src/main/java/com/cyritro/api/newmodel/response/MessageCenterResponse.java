/*
 * Gson model of a reply whose "data" object holds a score string and an integer check-in flag.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class MessageCenterResponse extends BaseResponse {
    @SerializedName("data")
    private MessageCenterData data;

    public MessageCenterData getData() {
        return data;
    }

    public static class MessageCenterData {
        @SerializedName("score")
        private String score;
        @SerializedName("checked_in")
        private int checkedIn;

        public String getScore() {
            return score;
        }

        /**
         * True only when checked_in is exactly 1; a missing key reads as 0 and gives false.
         */
        public boolean hasCheckin() {
            return 1 == checkedIn;
        }
    }
}

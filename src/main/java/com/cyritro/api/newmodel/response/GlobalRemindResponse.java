/*
 * Response with three integer remind values for home, circle and mine, each read from its own
 * *_remind key. The circle value is exposed as getFeed.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class GlobalRemindResponse extends BaseResponse {

    @SerializedName("data")
    private GlobalRemindData data;

    public GlobalRemindData getData() {
        return data;
    }

    public static class GlobalRemindData {
        /**
         * A missing key leaves the int at 0, which looks the same as an explicit 0 from the
         * server.
         */
        @SerializedName("home_remind")
        private int home;

        @SerializedName("circle_remind")
        private int feed;

        @SerializedName("mine_remind")
        private int mine;

        public int getHome() {
            return home;
        }

        public int getFeed() {
            return feed;
        }

        public int getMine() {
            return mine;
        }
    }
}

/*
 * Wraps a viewer count reply whose "data" object carries the count from "see_cnt" as a string, not
 * a number.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class LiveViewerCountResponse extends BaseResponse {
    public static class LiveViewerCountData {
        @SerializedName("see_cnt")
        private String count;

        public String getCount() {
            return count;
        }
    }

    private LiveViewerCountData data;

    public LiveViewerCountData getData() {
        return data;
    }
}

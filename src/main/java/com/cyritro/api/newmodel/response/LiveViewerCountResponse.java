/*
 * Gson model whose payload holds one value, "see_cnt", read as a String rather than a number; the
 * unannotated data field is matched by its field name.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class LiveViewerCountResponse extends BaseResponse {
    private LiveViewerCountData data;

    public LiveViewerCountData getData() {
        return data;
    }

    public static class LiveViewerCountData {
        @SerializedName("see_cnt")
        private String count;

        public String getCount() {
            return count;
        }
    }
}

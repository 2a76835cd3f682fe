/*
 * Response whose data object holds a single url string. Both the wrapper and the url are null if
 * the JSON lacks them.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class DuibaResponse extends BaseResponse {

    @SerializedName("data")
    private DuiBaData data;

    public DuiBaData getData() {
        return data;
    }

    public static class DuiBaData {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

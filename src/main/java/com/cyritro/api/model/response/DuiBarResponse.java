/*
 * Wraps a reply whose "data" object carries one url string; getData returns null when "data" is
 * absent.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class DuiBarResponse extends BaseResponse {
    public static class DuiBaData {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    @SerializedName("data")
    private DuiBaData data;

    public DuiBaData getData() {
        return data;
    }
}

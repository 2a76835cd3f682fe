/*
 * Maps a search-hint reply whose data is an array of title and count pairs, each filled by Gson
 * from the title and count keys.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class SearchHintResponse extends BaseResponse {
    @SerializedName("data")
    private List<SearchHintData> data;

    public List<SearchHintData> getData() {
        return data;
    }

    public static class SearchHintData {
        @SerializedName("title")
        private String title;
        /**
         * Kept as a string as sent, so parse it before any numeric use; a missing key gives null.
         */
        @SerializedName("count")
        private String count;

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }
    }
}

/*
 * Maps a search reply that returns two separate lists, stores under store_list and hairdressers
 * under hairdresser_list.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Hairdresser;
import com.cyritro.api.newmodel.data.Store;

import java.util.List;

public class SearchResultResponse extends BaseResponse {
    @SerializedName("data")
    private SearchResultData data;

    public SearchResultData getData() {
        return data;
    }

    public static class SearchResultData {
        /**
         * Either list is null when its key is absent, independently of the other, so callers must
         * check each one before iterating.
         */
        @SerializedName("store_list")
        private List<Store> storeList;
        @SerializedName("hairdresser_list")
        private List<Hairdresser> hairdresserList;

        public List<Store> getStoreList() {
            return storeList;
        }

        public List<Hairdresser> getHairdresserList() {
            return hairdresserList;
        }
    }
}

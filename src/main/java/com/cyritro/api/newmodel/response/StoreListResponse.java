/*
 * Maps the store-list reply, pairing region items from region_list with stores from store_list in
 * one data block.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.RegionItem;
import com.cyritro.api.newmodel.data.Store;

import java.util.List;

public class StoreListResponse extends BaseResponse {
    @SerializedName("data")
    private StoreListData data;

    public StoreListData getData() {
        return data;
    }

    public static class StoreListData {
        /**
         * Both lists are returned as parsed, so either may be null if its key is missing.
         */
        @SerializedName("region_list")
        private List<RegionItem> regionList;
        @SerializedName("store_list")
        private List<Store> storeList;

        public List<RegionItem> getRegionList() {
            return regionList;
        }

        public List<Store> getStoreList() {
            return storeList;
        }
    }
}

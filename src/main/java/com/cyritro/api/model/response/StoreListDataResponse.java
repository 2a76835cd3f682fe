/*
 * Parses a store list reply into distance and region filter menus plus a list of Store entries.
 * The stores use the Store class from the newmodel package, while the menus come from the common
 * model package.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.DistanceFilterMenu;
import com.cyritro.api.model.data.common.RegionFilterMenu;
import com.cyritro.api.newmodel.data.Store;

import java.util.List;

public class StoreListDataResponse extends BaseResponse {
    private StoreListData data;

    public StoreListData getData() {
        return data;
    }

    /**
     * Like ProjectListData, this is a non-static inner class, so each instance belongs to an
     * enclosing response.
     */
    public class StoreListData {
        @SerializedName("distance")
        private List<DistanceFilterMenu> distanceMenuList;

        @SerializedName("getMemberCity")
        private List<RegionFilterMenu> regionMenuList;

        @SerializedName("AraeStoreList")
        private List<Store> storeList;

        public List<DistanceFilterMenu> getDistanceMenuList() {
            return distanceMenuList;
        }

        public List<RegionFilterMenu> getRegionMenuList() {
            return regionMenuList;
        }

        public List<Store> getStoreList() {
            return storeList;
        }
    }
}

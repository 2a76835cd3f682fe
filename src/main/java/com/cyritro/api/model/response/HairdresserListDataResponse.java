/*
 * Models a hairdresser list reply whose "data" object holds the hairdresser items together with
 * three filter menu lists for level, region and sale count.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.HairdresserItem;
import com.cyritro.api.model.data.common.LevelFilterMenu;
import com.cyritro.api.model.data.common.RegionFilterMenu;
import com.cyritro.api.model.data.common.SaleCountFilterMenu;

import java.util.List;

public class HairdresserListDataResponse extends BaseResponse {

    public class HairdresserListData {
        /**
         * No annotation, so its JSON key is the field name "hairdresserList" itself.
         */
        private List<HairdresserItem> hairdresserList;
        @SerializedName("level")
        private List<LevelFilterMenu> levelList;
        /**
         * Region menus are read from the "getMemberCity" key and returned by getRegionMenuList.
         */
        @SerializedName("getMemberCity")
        private List<RegionFilterMenu> regionMenuList;
        /**
         * Sale count menus are read from the "xiaoliang" key.
         */
        @SerializedName("xiaoliang")
        private List<SaleCountFilterMenu> saleCountMenuList;


        public List<HairdresserItem> getHairdresserList() {
            return hairdresserList;
        }

        public List<LevelFilterMenu> getLevelList() {
            return levelList;
        }

        public List<RegionFilterMenu> getRegionMenuList() {
            return regionMenuList;
        }

        public List<SaleCountFilterMenu> getSaleCountMenuList() {
            return saleCountMenuList;
        }
    }

    /**
     * Matched by the field name "data".
     */
    private HairdresserListData data;

    public HairdresserListData getData() {
        return data;
    }
}

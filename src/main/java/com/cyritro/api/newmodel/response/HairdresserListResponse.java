/*
 * Gson model of a reply whose "data" object holds three lists side by side: hairdressers,
 * categories and regions. Each list is read independently, so one can be present while another is
 * null.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.HairCategory;
import com.cyritro.api.newmodel.data.Hairdresser;
import com.cyritro.api.newmodel.data.RegionItem;

import java.util.List;

public class HairdresserListResponse extends BaseResponse {
    @SerializedName("data")
    private HairdresserListData data;

    public HairdresserListData getData() {
        return data;
    }

    /**
     * Getters return the deserialized lists as they are, so an absent key gives null rather than
     * an empty list.
     */
    public static class HairdresserListData {
        @SerializedName("hairdresser_list")
        private List<Hairdresser> hairdresserList;
        @SerializedName("category_list")
        private List<HairCategory> categoryList;
        @SerializedName("region_list")
        private List<RegionItem> regionList;

        public List<RegionItem> getRegionList() {
            return regionList;
        }

        public List<HairCategory> getCategoryList() {
            return categoryList;
        }

        public List<Hairdresser> getHairdresserList() {
            return hairdresserList;
        }
    }
}

/*
 * Parses a store detail reply. The data object gives the store's id, name, address, phone, score,
 * two coordinate strings, a banner image list and the store's hairdressers as HairdresserItem
 * entries. Gson fills the private fields by reflection, and with no setters, callers only read the
 * result.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.HairdresserItem;

import java.util.List;

public class StoreDetailDataResponse extends BaseResponse {
    private StoreDetailData data;

    public StoreDetailData getData() {
        return data;
    }

    public static class StoreDetailData {
        @SerializedName("store_id")
        private int id;

        @SerializedName("store_name")
        private String name;

        @SerializedName("store_address")
        private String address;

        @SerializedName("store_phone")
        private String phoneNumber;

        /**
         * Because the field is a long, a score with a fractional part in the reply fails the parse
         * instead of being rounded.
         */
        @SerializedName("store_score")
        private long score;

        /**
         * Both coordinates stay strings, so map code must parse them; jd feeds getLongtitude and
         * wd feeds getLatitude.
         */
        @SerializedName("jd")
        private String longtitude;

        @SerializedName("wd")
        private String latitude;

        @SerializedName("store_banner")
        private List<String> bannerList;

        @SerializedName("hairdresserList")
        private List<HairdresserItem> hairdresserList;

        public String getAddress() {
            return address;
        }

        public List<String> getBannerList() {
            return bannerList;
        }

        public List<HairdresserItem> getHairdresserList() {
            return hairdresserList;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public long getScore() {
            return score;
        }

        public String getLongtitude() {
            return longtitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}

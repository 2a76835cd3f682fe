/*
 * Models a hairdresser detail reply, where "data" holds a category list under "type" and a
 * HairdresserInfo object under "hairdresserInfo". HairdresserInfo gathers profile, store,
 * location, comment and work image values, and many of its keys differ from its field names. Flags
 * such as collected and commented arrive as ints rather than booleans, so callers must compare the
 * values themselves. Every getter returns its stored value unchanged.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.Comment;
import com.cyritro.api.model.data.common.HairStyleCategory;

import java.util.List;

public class HairdresserDetailDataResponse extends BaseResponse {
    public static class HairdresserInfo {
        /**
         * Filled from "hair_banner": the annotation, not the field name, decides which JSON value
         * lands here.
         */
        @SerializedName("hair_banner")
        private String avatar;
        /**
         * Int read from "add_time" and returned as-is; no conversion to years or dates happens
         * here.
         */
        @SerializedName("add_time")
        private int career;
        /**
         * Int flag from "is_col"; a missing key gives 0.
         */
        @SerializedName("is_col")
        private int collected;
        @SerializedName("comment_info")
        private Comment comment;
        /**
         * Int flag from "is_comment", likewise 0 when absent.
         */
        @SerializedName("is_comment")
        private int commented;
        /**
         * Distance is kept as a string, so its format and units are whatever the server sends.
         */
        @SerializedName("hair_store_distance")
        private String distance;
        @SerializedName("hair_id")
        private int id;
        @SerializedName("hair_intro")
        private String introduce;
        // Longitude
        @SerializedName("jd")
        private String jd;
        /**
         * Icon strings from "level_icons"; null when the key is missing.
         */
        @SerializedName("level_icons")
        private List<String> levelList;
        @SerializedName("hairdresser_name")
        private String name;
        @SerializedName("phone")
        private String phoneNumber;
        /**
         * Int from "order_num", exposed through getSaleCount.
         */
        @SerializedName("order_num")
        private int saleCount;
        @SerializedName("hair_store_address")
        private String storeAddress;
        @SerializedName("hair_store_name")
        private String storeName;
        // Latitude
        @SerializedName("wd")
        private String wd;
        /**
         * Image strings from "n_img", returned by getWorks; null, not empty, when absent.
         */
        @SerializedName("n_img")
        private List<String> works;

        public String getAvatar() {
            return avatar;
        }

        public int getCareer() {
            return career;
        }

        public int getCollected() {
            return collected;
        }

        public Comment getComment() {
            return comment;
        }

        public int getCommented() {
            return commented;
        }

        public String getDistance() {
            return distance;
        }

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getJd() {
            return jd;
        }

        public List<String> getLevelList() {
            return levelList;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getWd() {
            return wd;
        }

        public List<String> getWorks() {
            return works;
        }
    }

    public static class HairdresserDetailData {
        @SerializedName("type")
        private List<HairStyleCategory> categoryList;
        /**
         * The key "hairdresserInfo" is matched exactly, camel case included, because Gson compares
         * keys case-sensitively.
         */
        @SerializedName("hairdresserInfo")
        private HairdresserInfo detail;

        public List<HairStyleCategory> getCategoryList() {
            return categoryList;
        }

        public HairdresserInfo getDetail() {
            return detail;
        }
    }

    /**
     * No annotation, so with default naming the key is the field name "data".
     */
    private HairdresserDetailData data;

    public HairdresserDetailData getData() {
        return data;
    }
}

/*
 * Maps the store-detail reply into StoreDetailData: banners, name, description, tags, introduce
 * lines, address, phone, coordinates, hairdresser cards, comments, story URL, a VIP card title and
 * share info. Four int flags are exposed only as booleans, which are true for the value 1.
 * getVipCardTitle replaces null with an empty string, and the other getters return fields as
 * parsed.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Comment;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.ShareInfo;

import java.util.List;

public class StoreDetailResponse extends BaseResponse {

    private StoreDetailData data;

    public StoreDetailData getData() {
        return data;
    }

    public static class StoreDetailData {
        @SerializedName("hairdresser_list")
        private List<HairdresserCard> hairdresserList;
        /**
         * The guarantee, coupon, collected and story_exist flags are ints. 1 means yes, and any
         * other value reads as no, including the 0 left by a missing key.
         */
        @SerializedName("guarantee")
        private int guarantee;
        @SerializedName("coupon")
        private int coupon;
        @SerializedName("tags")
        private List<String> tags;
        @SerializedName("desc")
        private String desc;
        @SerializedName("banner_list")
        private List<String> bannerList;
        @SerializedName("store_name")
        private String storeName;
        @SerializedName("introduce")
        private List<String> introduce;
        @SerializedName("address")
        private String address;
        @SerializedName("comment_list")
        private List<Comment> commentList;
        @SerializedName("collected")
        private int collected;
        @SerializedName("store_story_url")
        private String storyUrl;
        @SerializedName("story_exist")
        private int storyExist;
        @SerializedName("phone_number")
        private String phoneNumber;
        @SerializedName("vip_card_title")
        private String vipCardTitle;
        /**
         * Coordinates are doubles here, so a missing key yields 0.0 rather than null.
         */
        @SerializedName("longtitude")
        private double longtitude;
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("share")
        private ShareInfo shareInfo;

        public List<String> getBannerList() {
            return bannerList;
        }

        public String getStoreName() {
            return storeName;
        }

        public boolean isGuarantee() {
            return 1 == guarantee;
        }

        /**
         * Reads the coupon flag: coupon 1 gives true, while 0 gives false.
         */
        public boolean isDiscount() {
            return 1 == coupon;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<String> getIntroduce() {
            return introduce;
        }

        public String getStoryUrl() {
            return storyUrl;
        }

        public boolean isStoryExist() {
            return 1 == storyExist;
        }

        public String getAddress() {
            return address;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * Never returns null: a missing vip_card_title gives an empty string, so the text can be
         * used without a check.
         */
        public String getVipCardTitle() {
            return vipCardTitle == null ? "" : vipCardTitle;
        }

        public List<HairdresserCard> getHairdresserList() {
            return hairdresserList;
        }

        public List<Comment> getCommentList() {
            return commentList;
        }

        public boolean isCollected() {
            return 1 == collected;
        }

        public double getLongtitude() {
            return longtitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }
    }
}

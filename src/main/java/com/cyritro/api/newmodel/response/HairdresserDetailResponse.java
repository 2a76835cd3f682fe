/*
 * Gson model of a reply whose "data" object describes one hairdresser with profile, store,
 * location and contact strings, flags sent as integers, lists of text, comments and works, and a
 * nested price table. Gson fills the nested classes from the JSON tree, so HairdresserPriceTable
 * and HairlengthPriceItem are only ever reached from getData().getPriceTable(). A few getters turn
 * raw values into safer forms: integer flags become booleans, and a null string or null price list
 * becomes an empty one, so callers of those getters need no null checks. Other getters return the
 * raw field, which is null whenever its key is missing.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Comment;
import com.cyritro.api.newmodel.data.LiveRoom;
import com.cyritro.api.newmodel.data.PriceItem;
import com.cyritro.api.newmodel.data.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class HairdresserDetailResponse extends BaseResponse {
    @SerializedName("data")
    private HairdresserDetailData data;

    public HairdresserDetailData getData() {
        return data;
    }

    /**
     * Each field is matched to its JSON key only by the annotation above it, so Java names such as
     * name, storyUrl or priceTable can be renamed freely while the key strings must stay.
     */
    public static class HairdresserDetailData {
        @SerializedName("hairdresser_name")
        private String name;
        @SerializedName("hairdresser_title")
        private String title;
        @SerializedName("hairdresser_avatar")
        private String avatar;
        @SerializedName("store_name")
        private String storeName;
        @SerializedName("store_id")
        private String storeId;
        /**
         * Integer flags such as live and collected stay 0 when their key is missing, because Gson
         * leaves absent primitive fields at their default.
         */
        @SerializedName("live")
        private int live;
        @SerializedName("collected")
        private int collected;
        @SerializedName("desc")
        private String desc;
        @SerializedName("introduce")
        private List<String> introduce;
        @SerializedName("hairdresser_story_url")
        private String storyUrl;
        /**
         * Read through isStoryExist() rather than exposed as a number.
         */
        @SerializedName("story_exist")
        private int storyExist;
        @SerializedName("address")
        private String address;
        @SerializedName("phone_number")
        private String phoneNumber;
        /**
         * Coordinates arrive as strings, so callers must parse them before any numeric use; a
         * missing key gives null, not zero.
         */
        @SerializedName("longtitude")
        private String longtitude;
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("vip_card_title")
        private String vipCardTitle;
        @SerializedName("comment_list")
        private List<Comment> commentList;
        @SerializedName("works")
        private List<String> works;
        @SerializedName("product_price_table")
        private HairdresserPriceTable priceTable;
        @SerializedName("share")
        private ShareInfo shareInfo;
        @SerializedName("live_room")
        private LiveRoom liveRoom;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreId() {
            return storeId;
        }

        public int getLive() {
            return live;
        }

        public int getCollected() {
            return collected;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getIntroduce() {
            return introduce;
        }

        public String getStoryUrl() {
            return storyUrl;
        }

        /**
         * True only for exactly 1: a missing key (0), 2 or -1 all give false.
         */
        public boolean isStoryExist() {
            return 1 == storyExist;
        }

        public String getAddress() {
            return address;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getLongtitude() {
            return longtitude;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * Null becomes "", so text views can take the result directly; a present value is returned
         * unchanged.
         */
        public String getVipCardTitle() {
            return vipCardTitle == null ? "" : vipCardTitle;
        }

        public List<Comment> getCommentList() {
            return commentList;
        }

        public List<String> getWorks() {
            return works;
        }

        public HairdresserPriceTable getPriceTable() {
            return priceTable;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public LiveRoom getLiveRoom() {
            return liveRoom;
        }
    }

    /**
     * Cut, perm and style map to flat price lists, while dye and care are grouped per hair length,
     * each group holding its own price list.
     */
    public static class HairdresserPriceTable {
        @SerializedName("cut")
        private List<PriceItem> cutPriceList;
        @SerializedName("perm")
        private List<PriceItem> permPriceList;
        @SerializedName("dye")
        private List<HairlengthPriceItem> dyeHairlengthList;
        @SerializedName("care")
        private List<HairlengthPriceItem> careHairlengthList;
        @SerializedName("style")
        private List<PriceItem> stylePriceList;

        /**
         * A missing list yields a new empty ArrayList on every call and nothing is stored, so
         * items added to that returned list are lost and two calls give different objects.
         */
        public List<PriceItem> getCutPriceList() {
            return cutPriceList == null ? new ArrayList<PriceItem>() : cutPriceList;
        }

        public List<PriceItem> getPermPriceList() {
            return permPriceList == null ? new ArrayList<PriceItem>() : permPriceList;
        }

        public List<HairlengthPriceItem> getDyeHairlengthList() {
            return dyeHairlengthList == null ? new ArrayList<HairlengthPriceItem>() : dyeHairlengthList;
        }

        public List<HairlengthPriceItem> getCareHairlengthList() {
            return careHairlengthList == null ? new ArrayList<HairlengthPriceItem>() : careHairlengthList;
        }

        public List<PriceItem> getStylePriceList() {
            return stylePriceList == null ? new ArrayList<PriceItem>() : stylePriceList;
        }
    }

    /**
     * One hair-length group; unlike the table getters, getPriceItemList() returns null when
     * "price_list" is missing.
     */
    public static class HairlengthPriceItem {
        @SerializedName("hairlength_name")
        private String hairlengthName;
        @SerializedName("price_list")
        private List<PriceItem> priceItemList;

        public String getHairlengthName() {
            return hairlengthName;
        }

        public List<PriceItem> getPriceItemList() {
            return priceItemList;
        }
    }
}

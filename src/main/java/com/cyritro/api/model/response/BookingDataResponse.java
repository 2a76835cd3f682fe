/*
 * Models a booking summary reply whose "data" object gives store, hairdresser, time, coupon and
 * member details, plus a list of project items, each with a name and two prices. Gson fills each
 * field from the key in its annotation, so a key missing from the reply leaves primitives at zero
 * and references at null. The getters only return the stored values and compute nothing.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingDataResponse extends BaseResponse {
    /**
     * One project line of a booking. Its prices are boxed Float, so an absent price reads as null
     * rather than 0, and unboxing it without a check throws NullPointerException.
     */
    public static class BookingProjectItem {
        @SerializedName("name")
        private String name;
        @SerializedName("original_price")
        private Float originalPrice;
        @SerializedName("price")
        private Float price;

        public String getName() {
            return name;
        }

        public Float getOriginalPrice() {
            return originalPrice;
        }

        public Float getPrice() {
            return price;
        }
    }

    public static class BookingData {
        /**
         * Read from "product_price_true", while totalPrice reads "product_price"; each is parsed
         * on its own and nothing links the two.
         */
        @SerializedName("product_price_true")
        private float actualTotalPrice;
        /**
         * Stored as a long, so a large numeric value from "yy_time" fits without overflow; this
         * class does not fix its unit.
         */
        @SerializedName("yy_time")
        private long bookingDate;
        /**
         * Int from "begin_time", returned unchanged by getBookingHour.
         */
        @SerializedName("begin_time")
        private int bookingHour;
        @SerializedName("subscribe_person")
        private String bookingMemberName;
        /**
         * Declared as int, so a fractional value such as 5.5 under "coupon_money" makes Gson fail
         * the parse instead of rounding.
         */
        @SerializedName("coupon_money")
        private int couponMoney;
        @SerializedName("coupon_name")
        private String couponName;
        @SerializedName("details")
        private List<BookingProjectItem> details;
        @SerializedName("hairdresser_icon")
        private String hairdresserIcon;
        @SerializedName("hairdresser_name")
        private String hairdresserName;
        /**
         * List of icon strings from "level_icons"; null, not empty, when the key is missing.
         */
        @SerializedName("level_icons")
        private List<String> levelList;
        @SerializedName("store_address")
        private String storeAddress;
        @SerializedName("store_name")
        private String storeName;
        @SerializedName("product_price")
        private float totalPrice;

        public long getBookingDate() {
            return bookingDate;
        }

        public int getBookingHour() {
            return bookingHour;
        }

        public String getBookingMemberName() {
            return bookingMemberName;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public String getCouponName() {
            return couponName;
        }

        public List<BookingProjectItem> getDetails() {
            return details;
        }

        public String getHairdresserIcon() {
            return hairdresserIcon;
        }

        public String getHairdresserName() {
            return hairdresserName;
        }

        public List<String> getLevelList() {
            return levelList;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreName() {
            return storeName;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public float getActualTotalPrice() {
            return actualTotalPrice;
        }
    }

    /**
     * No annotation here, so with Gson's default naming the JSON key is the field name "data".
     */
    private BookingData data;

    public BookingData getData() {
        return data;
    }
}

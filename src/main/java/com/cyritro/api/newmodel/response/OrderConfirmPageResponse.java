/*
 * Maps the order-confirmation reply, whose data block Gson fills from the JSON keys in
 * @SerializedName. The block carries the price items, hairdresser card, store, total price,
 * booking time and coupon figures for one order. Every getter returns its field unchanged except
 * getBookingDate, which scales the stored value.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.PriceItem;

import java.util.List;

public class OrderConfirmPageResponse extends BaseResponse {
    @SerializedName("data")
    private OrderConfirmPageData data;

    public OrderConfirmPageData getData() {
        return data;
    }

    public static class OrderConfirmPageData {
        @SerializedName("price_list")
        private List<PriceItem> priceList;
        @SerializedName("hairdresser")
        private HairdresserCard hairdresser;
        @SerializedName("store_name")
        private String storeName;
        @SerializedName("total_price")
        private String totalPrice;
        /**
         * Raw booking_date as sent; read it through getBookingDate, which scales it.
         */
        @SerializedName("booking_date")
        private long bookingDate;
        @SerializedName("booking_hour")
        private int bookingHour;
        /**
         * Coupon counts and amounts are kept as strings, so callers must parse them before any
         * arithmetic; a missing key leaves null.
         */
        @SerializedName("store_coupon_count")
        private String storeCouponCount;
        @SerializedName("store_coupon_money")
        private String storeCouponMoney;
        @SerializedName("currency_coupon_count")
        private String currencyCouponCount;
        @SerializedName("currency_coupon_money")
        private String currencyCouponMoney;
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("store_id")
        private String storeId;

        public HairdresserCard getHairdresser() {
            return hairdresser;
        }

        public String getStoreName() {
            return storeName;
        }

        public List<PriceItem> getPriceList() {
            return priceList;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        /**
         * Scales only positive values by 1000, so 1500000000 becomes 1500000000000. Zero, which is
         * also what a missing key gives, and negatives pass through unchanged, so callers can
         * still test for 0.
         */
        public long getBookingDate() {
            return bookingDate > 0 ? bookingDate * 1000 : bookingDate;
        }

        public int getBookingHour() {
            return bookingHour;
        }

        public String getStoreCouponCount() {
            return storeCouponCount;
        }

        public String getStoreCouponMoney() {
            return storeCouponMoney;
        }

        public String getCurrencyCouponCount() {
            return currencyCouponCount;
        }

        public String getCurrencyCouponMoney() {
            return currencyCouponMoney;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getStoreId() {
            return storeId;
        }
    }
}

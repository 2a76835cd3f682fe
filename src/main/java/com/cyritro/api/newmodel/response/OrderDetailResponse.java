/*
 * Maps the order-detail reply into OrderDetailData, which Gson fills by the JSON keys in
 * @SerializedName. It holds the order identifiers and status, the store name, address, phone and
 * coordinates, the hairdresser card, the price and discount lists, the total cost and sharing
 * info. Two getters scale stored longs by 1000, and getOrderCode replaces null with an empty
 * string. The other getters return fields unchanged, including null for absent keys.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.PriceItem;
import com.cyritro.api.newmodel.data.ShareInfo;

import java.util.List;

public class OrderDetailResponse extends BaseResponse {
    @SerializedName("data")
    private OrderDetailData data;

    public OrderDetailData getData() {
        return data;
    }

    public static class OrderDetailData {
        @SerializedName("order_code")
        private String orderCode;
        @SerializedName("order_status")
        private String orderStatus;
        @SerializedName("store_name")
        private String storeName;
        @SerializedName("hairdresser")
        private HairdresserCard hairdresser;
        @SerializedName("order_sn")
        private String orderSn;
        /**
         * Raw order_date; getOrderDate returns it multiplied by 1000.
         */
        @SerializedName("order_date")
        private long orderDate;
        @SerializedName("store_id")
        private String storeId;
        @SerializedName("store_address")
        private String storeAddress;
        @SerializedName("phone")
        private String phone;
        @SerializedName("longtitude")
        private String longtitude;
        /**
         * Coordinates arrive as strings here, so callers must convert them before any numeric use.
         */
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("booking_date")
        private long bookingDate;
        @SerializedName("price_list")
        private List<PriceItem> priceList;
        @SerializedName("discount_list")
        private List<String> discountList;
        @SerializedName("total_cost")
        private String totalCost;
        @SerializedName("share")
        private ShareInfo share;

        public HairdresserCard getHairdresser() {
            return hairdresser;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getPhone() {
            return phone;
        }

        public String getLongtitude() {
            return longtitude;
        }

        public String getLatitude() {
            return latitude;
        }

        /**
         * Multiplies without a sign check, so 0 stays 0 and 1500000000 becomes 1500000000000.
         * Unlike the confirm-page getter, it also scales negative values.
         */
        public long getBookingDate() {
            return bookingDate * 1000;
        }

        public List<PriceItem> getPriceList() {
            return priceList;
        }

        public List<String> getDiscountList() {
            return discountList;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public long getOrderDate() {
            return orderDate * 1000;
        }

        /**
         * Never returns null: a missing order_code yields an empty string, so callers can call
         * string methods on it directly.
         */
        public String getOrderCode() {
            return orderCode == null ? "" : orderCode;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public ShareInfo getShare() {
            return share;
        }
    }
}

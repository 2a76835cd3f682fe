/*
 * Response whose data object bundles an image, a hairdresser card and a booking's order code,
 * phone, store name, address and date. The getters pass fields through unchanged, apart from two
 * conversions.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.HairdresserCard;

public class ChickenSoupResponse extends BaseResponse {

    @SerializedName("data")
    private ChickenSoupData data;

    public ChickenSoupData getData() {
        return data;
    }

    public static class ChickenSoupData {

        @SerializedName("chicken_soup_image")
        private String image;

        @SerializedName("hairdresser")
        private HairdresserCard hairdresser;

        @SerializedName("order_code")
        private String orderCode;

        @SerializedName("phone")
        private String phone;

        @SerializedName("store_name")
        private String storeName;

        @SerializedName("store_address")
        private String storeAddress;

        @SerializedName("booking_date")
        private long bookingDate;

        public String getImage() {
            return image;
        }

        public HairdresserCard getHairdresser() {
            return hairdresser;
        }

        public String getOrderCode() {
            // An absent order code is returned as "" rather than null.
            return orderCode == null ? "" : orderCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public long getBookingDate() {
            // The booking date arrives in seconds, and multiplying by 1000 gives milliseconds. For
            // example, 1600000000 becomes 1600000000000, computed in long.
            return bookingDate * 1000;
        }
    }
}

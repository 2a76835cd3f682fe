/*
 * Models the cart reply, whose "data" object joins a booking date, a hairdresser's project pricing
 * info and a list of occupied time values.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.cart.BookingDate;
import com.cyritro.api.model.data.cart.HairdresserProjectInfo;

import java.util.List;

public class CartDataResponse extends BaseResponse {
    public static class CartData {
        @SerializedName("appoint_project_hairdress")
        private BookingDate bookingDate;
        @SerializedName("show_hair_price")
        private HairdresserProjectInfo info;
        /**
         * Integer list from "time"; an absent key gives null rather than an empty list.
         */
        @SerializedName("time")
        private List<Integer> occupatedTime;

        public BookingDate getBookingDate() {
            return bookingDate;
        }

        public HairdresserProjectInfo getInfo() {
            return info;
        }

        public List<Integer> getOccupatedTime() {
            return occupatedTime;
        }
    }

    /**
     * Matched by its field name "data", since it carries no annotation.
     */
    private CartData data;

    public CartData getData() {
        return data;
    }
}

/*
 * Wraps a coupon booking reply whose "data" object carries only an order id.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class ActivityCouponBookingResponse extends BaseResponse {
    public static class ActivityCouponBookingData {
        /**
         * If "order_id" is absent from the JSON, the int keeps its default of 0.
         */
        @SerializedName("order_id")
        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }

    @SerializedName("data")
    private ActivityCouponBookingData data;

    public ActivityCouponBookingData getData() {
        return data;
    }
}

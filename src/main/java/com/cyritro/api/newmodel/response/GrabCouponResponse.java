/*
 * Gson model of a reply whose "data" object carries two strings, read through getData() and then
 * the nested getters; data is null if the key is absent.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class GrabCouponResponse extends BaseResponse {
    @SerializedName("data")
    private GrabCouponData data;

    public GrabCouponData getData() {
        return data;
    }

    public static class GrabCouponData {
        @SerializedName("coupon_user_id")
        private String couponUserId;
        /**
         * Field name differs from its JSON key coupon_status, so only the annotation ties the two
         * together.
         */
        @SerializedName("coupon_status")
        private String status;

        public String getStatus() {
            return status;
        }

        public String getCouponUserId() {
            return couponUserId;
        }
    }
}

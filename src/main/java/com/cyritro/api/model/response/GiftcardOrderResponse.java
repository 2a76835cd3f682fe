/*
 * Models a gift card order reply whose "data" object carries the total fee, an order serial and a
 * status code.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class GiftcardOrderResponse extends BaseResponse {
    public static class GiftcardOrder {
        /**
         * The fee arrives as text from "total_fee" and is returned unchanged, with no numeric
         * parsing.
         */
        @SerializedName("total_fee")
        private String totalPrice;

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public int getStatus() {
            return status;
        }

        @SerializedName("order_sn")
        private String orderSn;

        /**
         * Status code from "order_status"; 0 when the key is missing.
         */
        @SerializedName("order_status")
        private int status;
    }

    private GiftcardOrder data;

    public GiftcardOrder getData() {
        return data;
    }
}

/*
 * Wraps a gift card pre-order reply whose "data" object carries only an order id, which stays 0 if
 * "order_id" is missing.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class GiftcardPreOrderResponse extends BaseResponse {
    public static class GiftcardPreOrderData {
        @SerializedName("order_id")
        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }

    @SerializedName("data")
    private GiftcardPreOrderData data;

    public GiftcardPreOrderData getData() {
        return data;
    }
}

/*
 * Models a pre-order reply carrying a member id, an order id, an order serial, a status and a free
 * marker that is read as an int.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class PreOrderDataResponse extends BaseResponse {
    public static class PreOrderData {
        @SerializedName("is_free")
        private int free;
        @SerializedName("member_id")
        private int memberId;
        @SerializedName("order_id")
        private int orderId;
        @SerializedName("order_sn")
        private String orderSn;
        /**
         * Status code, returned raw by getStatus.
         */
        @SerializedName("status")
        private int status;

        public int getMemberId() {
            return memberId;
        }

        public int getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public int getStatus() {
            return status;
        }

        /**
         * True only when "is_free" is exactly 1, so a value of 0, of 2, or a missing key (left at
         * 0) all give false.
         */
        public boolean isFree() {
            return 1 == free;
        }
    }

    private PreOrderData data;

    public PreOrderData getData() {
        return data;
    }
}

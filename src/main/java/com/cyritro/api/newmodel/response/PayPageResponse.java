/*
 * Maps the payment-page reply. Gson fills PayData with an order serial, two money strings and
 * share info from the keys named in @SerializedName, and each getter returns its field unchanged.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;

public class PayPageResponse extends BaseResponse {
    @SerializedName("data")
    private PayData data;

    public PayData getData() {
        return data;
    }

    public static class PayData {
        @SerializedName("order_sn")
        private String orderSn;
        /**
         * money and cost are both kept as strings exactly as sent; nothing here parses or compares
         * them.
         */
        @SerializedName("money")
        private String money;
        @SerializedName("cost")
        private String cost;
        @SerializedName("share")
        private ShareInfo share;

        public String getOrderSn() {
            return orderSn;
        }

        public String getMoney() {
            return money;
        }

        public String getCost() {
            return cost;
        }

        public ShareInfo getShare() {
            return share;
        }
    }
}

/*
 * Maps the VIP-card payment page reply, which uses the same four keys as the general payment page:
 * order serial, money, cost and share info, each returned unchanged.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;

public class VipCardPaymentPageResponse extends BaseResponse {
    @SerializedName("data")
    private VipCardPaymentPageData data;

    public VipCardPaymentPageData getData() {
        return data;
    }

    public static class VipCardPaymentPageData {
        @SerializedName("order_sn")
        private String orderSn;
        /**
         * money and cost stay strings as sent, so any sum or comparison needs them parsed first.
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

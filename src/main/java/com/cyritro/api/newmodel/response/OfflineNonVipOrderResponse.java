/*
 * Gson model of a reply whose "data" object describes one created order: its id, serial string,
 * cost, reduction amount and share info. Only getDiscount() replaces missing input; the other
 * getters return raw fields, null when their key is absent.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;

public class OfflineNonVipOrderResponse extends BaseResponse {
    @SerializedName("data")
    private OfflineNonVipOrderData data;


    public OfflineNonVipOrderData getData() {
        return data;
    }

    public static class OfflineNonVipOrderData {
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("order_sn")
        private String orderSn;
        @SerializedName("cost")
        private String cost;
        /**
         * Filled from the JSON key "derate" despite the field name discount.
         */
        @SerializedName("derate")
        private String discount;
        @SerializedName("share")
        private ShareInfo share;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getCost() {
            return cost;
        }

        /**
         * Both null and "" become "0", so the result can be parsed as a number; e.g. a missing key
         * gives "0", while "5.00" is returned as is.
         */
        public String getDiscount() {
            return null == discount || "".equals(discount) ? "0" : discount;
        }

        public ShareInfo getShare() {
            return share;
        }
    }
}

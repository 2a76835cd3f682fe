/*
 * Gson model for the result of creating a VIP card recharge order. The "data" object gives the
 * card id plus the order number and amount, so a payment step can use them afterwards.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class VipCardRechargeResponse extends BaseResponse {

    @SerializedName("data")
    private VipCardRechargeData data;

    public VipCardRechargeData getData() {
        return data;
    }

    /**
     * All three values are kept as the raw strings the server sent. The order amount is not parsed
     * into a number.
     */
    public static class VipCardRechargeData {
        @SerializedName("vip_card_id")
        private String vipCardId;

        @SerializedName("recharge_order_money")
        private String rechargeOrderMoney;

        @SerializedName("recharge_order_sn")
        private String rechargeOrderSn;

        public String getRechargeOrderMoney() {
            return rechargeOrderMoney;
        }

        public String getRechargeOrderSn() {
            return rechargeOrderSn;
        }

        public String getVipCardId() {
            return vipCardId;
        }
    }

}

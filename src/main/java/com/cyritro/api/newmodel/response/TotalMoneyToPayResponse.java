/*
 * Maps the reply that gives the total to pay: a VIP status, title, amount and price text, plus a
 * platform price and its title. Gson fills all of them from the named keys, and the getters return
 * them unchanged.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class TotalMoneyToPayResponse extends BaseResponse {
    @SerializedName("data")
    private TotalMoneyToPayData data;

    public TotalMoneyToPayData getData() {
        return data;
    }

    public static class TotalMoneyToPayData {
        /**
         * Exposed as a raw int rather than a boolean, so callers compare it against the codes they
         * expect; a missing key gives 0.
         */
        @SerializedName("vip_status")
        private int vipStatus;
        @SerializedName("vip_title")
        private String vipTitle;
        @SerializedName("vip_money")
        private String vipMoney;
        @SerializedName("vip_price_desc")
        private String vipPriceDesc;
        /**
         * These field names drop the platform_ prefix of their keys: priceTitle comes from
         * platform_title and price from platform_price.
         */
        @SerializedName("platform_title")
        private String priceTitle;// 价格名称
        @SerializedName("platform_price")
        private String price;// 价格

        public String getVipTitle() {
            return vipTitle;
        }

        public int getVipStatus() {
            return vipStatus;
        }

        public String getVipMoney() {
            return vipMoney;
        }

        public String getVipPriceDesc() {
            return vipPriceDesc;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceTitle() {
            return priceTitle;
        }
    }
}

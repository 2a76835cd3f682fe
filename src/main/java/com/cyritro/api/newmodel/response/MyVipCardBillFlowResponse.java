/*
 * Gson model of a reply whose "data" object wraps a list of entries, each with a time, an amount
 * string and a title.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class MyVipCardBillFlowResponse extends BaseResponse {
    @SerializedName("data")
    private MyVipCardBillFlowData data;

    public MyVipCardBillFlowData getData() {
        return data;
    }

    public static class MyVipCardBillFlowData {
        @SerializedName("vip_card_detail_list")
        private List<MyVipCardBillFlow> billFlowList;

        public List<MyVipCardBillFlow> getBillFlowList() {
            return billFlowList;
        }
    }

    public static class MyVipCardBillFlow {
        @SerializedName("vip_card_detail_time")
        private long datetime;
        @SerializedName("vip_card_detail_money")
        private String money;
        @SerializedName("vip_card_detail_title")
        private String title;

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored value times 1000, which turns a count of seconds into milliseconds,
         * e.g. 1500 becomes 1500000; a missing key gives 0, and the long type keeps the product
         * from overflowing for any int-sized input.
         */
        public long getDatetime() {
            return datetime * 1000;
        }

        public String getMoney() {
            return money;
        }

    }
}

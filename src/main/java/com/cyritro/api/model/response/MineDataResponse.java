/*
 * Models the personal page reply, whose "data" object gives avatar, name, level icon, coupon
 * count, score and an OrderNotification. OrderNotification holds four order counts, one for each
 * order state. The counts are ints that default to 0, while the score stays a string.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class MineDataResponse extends BaseResponse {
    /**
     * Four counters read from "no_comment", "no_consume", "no_pay" and "refund"; each getter
     * returns its raw int.
     */
    public static class OrderNotification {
        @SerializedName("no_comment")
        private int noComment;
        @SerializedName("no_consume")
        private int noConsume;
        @SerializedName("no_pay")
        private int noPay;
        @SerializedName("refund")
        private int refund;

        public int getNoComment() {
            return noComment;
        }

        public int getNoConsume() {
            return noConsume;
        }

        public int getNoPay() {
            return noPay;
        }

        public int getRefund() {
            return refund;
        }
    }

    public static class MineData {
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("coupon")
        private int coupon;
        @SerializedName("level_icon")
        private String levelIcon;
        @SerializedName("name")
        private String name;
        /**
         * Nested object from "order"; it is null when absent, so it needs a null check before its
         * counters are read.
         */
        @SerializedName("order")
        private OrderNotification order;
        /**
         * Score is kept as text, so it must be parsed before any arithmetic.
         */
        @SerializedName("score")
        private String score;

        public String getAvatar() {
            return avatar;
        }

        public int getCoupon() {
            return coupon;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public String getName() {
            return name;
        }

        public OrderNotification getOrder() {
            return order;
        }

        public String getScore() {
            return score;
        }
    }

    private MineData data;

    public MineData getData() {
        return data;
    }

}

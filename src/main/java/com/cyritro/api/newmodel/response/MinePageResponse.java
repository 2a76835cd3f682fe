/*
 * Gson model of a reply whose "data" object holds a member's name, image, level image, score,
 * several section titles, an order-count block and a distribution block. OrderCountInfo and
 * Distribution are nested types reached through getOrderInfo() and getDistribution(). Only
 * getVipCardTitle() replaces null; every other getter returns the raw field.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;

public class MinePageResponse extends BaseResponse {
    @SerializedName("data")
    private MinePageData data;

    public MinePageData getData() {
        return data;
    }

    /**
     * Several Java names differ from their keys, such as avatar for member_image, badge for
     * member_level_image and feedTitle for circle_title, so the annotations alone decide which key
     * fills which field.
     */
    public static class MinePageData {
        @SerializedName("member_name")
        private String name;
        @SerializedName("member_image")
        private String avatar;
        @SerializedName("member_level_image")
        private String badge;
        @SerializedName("score")
        private String score;
        @SerializedName("live_title")
        private String liveTitle;
        @SerializedName("vip_card_title")
        private String vipCardTitle;
        @SerializedName("coupon_title")
        private String couponTitle;
        @SerializedName("circle_title")
        private String feedTitle;
        /**
         * Null when the "order" key is missing, so callers must check it before reading counts.
         */
        @SerializedName("order")
        private OrderCountInfo orderInfo;
        @SerializedName("distribution")
        private Distribution distribution;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getBadge() {
            return badge;
        }

        public String getScore() {
            return score;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public String getFeedTitle() {
            return feedTitle;
        }

        /**
         * A null title becomes "", and any present value, including an empty one, passes through
         * unchanged.
         */
        public String getVipCardTitle() {
            return vipCardTitle == null ? "" : vipCardTitle;
        }

        public OrderCountInfo getOrderInfo() {
            return orderInfo;
        }

        public Distribution getDistribution() {
            return distribution;
        }
    }

    /**
     * Counts arrive as strings, so "3" and a missing key (null) both need handling before numeric
     * use.
     */
    public static class OrderCountInfo {
        @SerializedName("no_pay")
        private String noPay;
        @SerializedName("no_consume")
        private String noConsume;
        @SerializedName("no_comment")
        private String noComment;

        public String getNoPay() {
            return noPay;
        }

        public String getNoConsume() {
            return noConsume;
        }

        public String getNoComment() {
            return noComment;
        }
    }

    /**
     * Pairs a url with a ShareInfo; either can be null if its key is absent.
     */
    public static class Distribution {
        @SerializedName("url")
        private String url;
        @SerializedName("share")
        private ShareInfo share;

        public String getUrl() {
            return url;
        }

        public ShareInfo getShare() {
            return share;
        }
    }
}

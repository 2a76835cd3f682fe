/*
 * Gson model of a reply whose "data" object gives one card's details: member name and icon, store
 * name, id and image, card number and time text, amount, card id, and two image strings. Every
 * value is read as a String and returned unchanged, so any missing key reads as null.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class MyVipCardDetailResponse extends BaseResponse {
    @SerializedName("data")
    private MyVipCardDetailData data;

    public MyVipCardDetailData getData() {
        return data;
    }

    /**
     * Some Java names differ from their keys, such as vipCardNo for vip_card_number_desc and
     * vipCardTime for vip_card_time_desc, so the annotations decide which key fills each field.
     */
    public static class MyVipCardDetailData {
        @SerializedName("vip_member_name")
        private String memberName;
        @SerializedName("vip_store_name")
        private String storeName;
        @SerializedName("vip_store_id")
        private String storeId;
        @SerializedName("vip_card_number_desc")
        private String vipCardNo;
        @SerializedName("vip_card_time_desc")
        private String vipCardTime;
        @SerializedName("vip_card_money")
        private String vipCardMoney;
        /**
         * Filled from the key vip_icon despite the field name memberAvatar.
         */
        @SerializedName("vip_icon")
        private String memberAvatar;
        @SerializedName("vip_card_id")
        private String vipCardId;
        @SerializedName("vip_store_image")
        private String storeImage;
        @SerializedName("vip_privilege_image")
        private String vipPrivilegeImage;
        @SerializedName("vip_rule_image")
        private String vipRuleImage;

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getVipCardTime() {
            return vipCardTime;
        }

        public String getVipCardId() {
            return vipCardId;
        }

        public String getStoreImage() {
            return storeImage;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getVipCardNo() {
            return vipCardNo;
        }

        public String getVipCardMoney() {
            return vipCardMoney;
        }

        public String getVipPrivilegeImage() {
            return vipPrivilegeImage;
        }

        public String getVipRuleImage() {
            return vipRuleImage;
        }
    }

}

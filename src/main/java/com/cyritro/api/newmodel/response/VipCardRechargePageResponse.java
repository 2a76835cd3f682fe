/*
 * Gson model for the recharge page of a store's VIP card. The response wraps one
 * VipCardRechargeData, which holds the store's name and images, whether the user is already a VIP,
 * and the list of card types on offer. Each VipCardType carries its id, title, discount and price
 * as strings, exactly as the JSON sends them.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

/**
 * The page payload sits under the "data" key. The status fields come from BaseResponse.
 */
public class VipCardRechargePageResponse extends BaseResponse {

    @SerializedName("data")
    private VipCardRechargeData data;

    public VipCardRechargeData getData() {
        return data;
    }

    /**
     * Describes one card tier the user can buy. The discount and money values stay strings, so a
     * caller must parse them before doing any arithmetic.
     */
    public static class VipCardType {
        @SerializedName("vip_card_type_id")
        private String typeId;

        @SerializedName("vip_card_type_title")
        private String typeTitle;

        @SerializedName("vip_card_type_discount")
        private String discount;

        @SerializedName("vip_card_money")
        private String money;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeTitle() {
            return typeTitle;
        }

        public String getDiscount() {
            return discount;
        }

        public String getMoney() {
            return money;
        }
    }

    /**
     * Holds the page contents. Gson fills it from the "data" object, and a key missing from the
     * JSON leaves its field null, or 0 for the int.
     */
    public static class VipCardRechargeData {
        @SerializedName("vip_store_name")
        private String storeName;

        @SerializedName("vip_store_image")
        private String storeImage;

        @SerializedName("vip_card_type_list")
        private List<VipCardType> typeList;

        /**
         * Raw flag from the server, read only through isVip().
         */
        @SerializedName("is_vip")
        private int isVip;

        @SerializedName("vip_privilege_image")
        private String privilegeImage;

        @SerializedName("vip_rule_image")
        private String ruleImage;

        public String getStoreImage() {
            return storeImage;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getPrivilegeImage() {
            return privilegeImage;
        }

        public String getRuleImage() {
            return ruleImage;
        }

        /**
         * Only the value 1 counts as VIP. A value of 0, a missing key (which leaves the default 0)
         * or any other number all give false.
         */
        public boolean isVip(){
            return 1 == isVip;
        }

        /**
         * Returns null when the JSON has no "vip_card_type_list" key.
         */
        public List<VipCardType> getTypeList() {
            return typeList;
        }
    }
}

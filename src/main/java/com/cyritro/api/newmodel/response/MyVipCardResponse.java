/*
 * Gson model of a reply whose "data" object holds a list of cards, each with an id, store image,
 * store name and amount, all read as strings.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class MyVipCardResponse extends BaseResponse {
    @SerializedName("data")
    private MyVipCardData data;

    public MyVipCardData getData() {
        return data;
    }

    public static class MyVipCardData {
        @SerializedName("vip_card_list")
        private List<MyVipCard> cardList;

        public List<MyVipCard> getCardList() {
            return cardList;
        }
    }

    /**
     * Keys share the vip_ prefix used by MyVipCardDetailResponse, so the id returned by getId() is
     * read from the same key as that class's vip_card_id.
     */
    public static class MyVipCard {
        @SerializedName("vip_card_id")
        private String id;
        @SerializedName("vip_store_image")
        private String storeImage;
        @SerializedName("vip_store_name")
        private String storeName;
        @SerializedName("vip_card_money")
        private String cardMoney;

        public String getStoreImage() {
            return storeImage;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getCardMoney() {
            return cardMoney;
        }

        public String getId() {
            return id;
        }
    }
}

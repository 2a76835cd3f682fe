/*
 * Gson mapping of a gift-card list answer: data is an object holding a cards array, each card an
 * id and an image.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftcardListDataResponse extends BaseResponse {
    public static class Giftcard {
        @SerializedName("id")
        private int id;
        @SerializedName("image")
        private String image;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * A missing cards key leaves getCards() null.
     */
    public static class GiftcardListData {
        @SerializedName("cards")
        private List<Giftcard> cards;

        public List<Giftcard> getCards() {
            return cards;
        }
    }

    @SerializedName("data")
    private GiftcardListData data;

    public GiftcardListData getData() {
        return data;
    }
}

/*
 * Gson mapping of the bought gift cards: data is a bare array, each card with an image, two codes,
 * a date, money and a nested state.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftcardPurchasedListDataResponse extends BaseResponse {
    /**
     * id 0 means the card is not used yet; text describes any other state.
     */
    public static class GiftcardPurchasedState {
        /**
         * A state object without id also reads 0, the same as unused.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("text")
        private String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    public static class GiftcardPurchased {
        @SerializedName("image")
        private String image;
        /**
         * The pass code the buyer hands on; cardCode is the one the share link carries.
         */
        @SerializedName("code")
        private String code;
        @SerializedName("card_code")
        private String cardCode;
        /**
         * Kept as Strings; Gson stores a JSON number given here as its text.
         */
        @SerializedName("date")
        private String date;
        @SerializedName("money")
        private String money;
        /**
         * A missing state key makes getState() return null, so the id 0 test only applies once a
         * state is present.
         */
        @SerializedName("state")
        private GiftcardPurchasedState state;

        public String getImage() {
            return image;
        }

        public String getCode() {
            return code;
        }

        public String getCardCode() {
            return cardCode;
        }

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }

        public GiftcardPurchasedState getState() {
            return state;
        }
    }

    @SerializedName("data")
    private List<GiftcardPurchased> data;

    public List<GiftcardPurchased> getData() {
        return data;
    }
}

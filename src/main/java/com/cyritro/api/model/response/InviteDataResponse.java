/*
 * Wraps an invite summary whose "data" object carries a friend count and an income, both ints that
 * default to 0 when absent.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class InviteDataResponse extends BaseResponse {
    public static class InviteData {
        @SerializedName("friendsCount")
        private int friendsCount;
        @SerializedName("income")
        private int income;

        public int getFriendsCount() {
            return friendsCount;
        }

        public int getIncome() {
            return income;
        }
    }

    private InviteData data;

    public InviteData getData() {
        return data;
    }
}

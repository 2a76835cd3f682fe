/*
 * Models a payment info reply carrying cost and money as floats, plus two flags read from
 * "is_new_member" and "isOrder".
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class PayDataResponse extends BaseResponse {
    public static class PayData {
        /**
         * Stored as a float, so a value such as 0.1 carries binary rounding error, and exact
         * equality checks on it can fail.
         */
        @SerializedName("cost")
        private float cost;
        @SerializedName("money")
        private float money;
        @SerializedName("is_new_member")
        private boolean newMember;
        /**
         * A missing "isOrder" key leaves this false.
         */
        @SerializedName("isOrder")
        private boolean order;

        public float getCost() {
            return cost;
        }

        public float getMoney() {
            return money;
        }

        public boolean isNewMember() {
            return newMember;
        }

        public boolean isOrder() {
            return order;
        }
    }

    private PayData data;

    public PayData getData() {
        return data;
    }
}

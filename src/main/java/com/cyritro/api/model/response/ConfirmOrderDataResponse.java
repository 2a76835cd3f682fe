/*
 * Wraps an order confirmation reply whose "data" object carries a single id, which stays 0 if
 * absent.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class ConfirmOrderDataResponse extends BaseResponse {
    public static class ConfirmOrderData {
        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }

    @SerializedName("data")
    private ConfirmOrderData data;

    public ConfirmOrderData getData() {
        return data;
    }
}

/*
 * Parses a wallet reply whose data object carries only the balance, kept as the server's text so
 * nothing is rounded.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class WalletDataResponse extends BaseResponse {
    private WalletData data;

    public WalletData getData() {
        return data;
    }

    public static class WalletData {
        @SerializedName("money")
        private String money;

        public String getMoney() {
            return money;
        }
    }
}

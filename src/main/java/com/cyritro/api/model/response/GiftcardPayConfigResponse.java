/*
 * Wraps a reply whose "data" object is parsed into a WXPayConfigResponse.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class GiftcardPayConfigResponse extends BaseResponse {
    @SerializedName("data")
    private WXPayConfigResponse data;

    public WXPayConfigResponse getData() {
        return data;
    }
}

/*
 * Holds the WeChat Pay app payment parameters parsed from the server. Unlike the other replies
 * here, it does not extend BaseResponse, so these keys are read at the top level of the JSON.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class WXPayConfigResponse {
    @SerializedName("appid")
    private String appId;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("noncestr")
    private String noncestr;

    @SerializedName("prepayid")
    private String prepayId;

    @SerializedName("package")
    private String packageValue;

    @SerializedName("sign")
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

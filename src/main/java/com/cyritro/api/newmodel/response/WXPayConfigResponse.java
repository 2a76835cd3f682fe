/*
 * Gson model for the parameters a WeChat Pay app payment needs: app id, nonce, package, partner
 * id, prepay id, signature and timestamp. The class does not extend BaseResponse, so it carries no
 * code or msg of its own.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;

public class WXPayConfigResponse {

    @SerializedName("appid")
    private String appId;

    @SerializedName("noncestr")
    private String noncestr;

    /**
     * The JSON key "package" is a reserved word in Java, so the field gets a different name and
     * the annotation maps it back.
     */
    @SerializedName("package")
    private String packageValue;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("prepayid")
    private String prepayId;

    @SerializedName("sign")
    private String sign;

    /**
     * Held as a long so that a numeric timestamp in the JSON maps straight onto it.
     */
    @SerializedName("timestamp")
    private long timestamp;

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

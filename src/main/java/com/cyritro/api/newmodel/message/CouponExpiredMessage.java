/*
 * Adds only a title to the shared fields. parse creates it for TYPE_COUPON_EXPIRED.
 */
package com.cyritro.api.newmodel.message;

import com.google.gson.annotations.SerializedName;

public class CouponExpiredMessage extends BaseMessage {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}

/*
 * The original and present prices as text, set by Gson or by the constructor; both getters turn
 * null into "0.00".
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

public class Price {
    @SerializedName("original_price")
    private String originalPrice;

    @SerializedName("present_price")
    private String presentPrice;

    public String getOriginalPrice() {
        return originalPrice == null ? "0.00" : originalPrice;
    }

    public String getPresentPrice() {
        return presentPrice == null ? "0.00" : presentPrice;
    }

    public boolean isDiscount() {
        // Compares the raw strings, so a null presentPrice with a set originalPrice counts as a
        // discount, while a null originalPrice never does.
        return originalPrice != null && !originalPrice.equals(presentPrice);
    }

    public Price(String originalPrice, String presentPrice) {
        this.originalPrice = originalPrice;
        this.presentPrice = presentPrice;
    }
}

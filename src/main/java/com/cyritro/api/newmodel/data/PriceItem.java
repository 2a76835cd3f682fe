/*
 * Holds one price entry that Gson fills from snake_case JSON keys. The getters are read-only, and
 * isDiscount derives a flag by comparing the original, present and pay prices as exact strings.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

public class PriceItem {

    @SerializedName("price_id")
    private String id;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("original_price")
    private String originalPrice;

    @SerializedName("present_price")
    private String presentPrice;

    @SerializedName("pay_price")
    private String payPrice;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public String getPayPrice() {
        // A missing pay price becomes "", and isDiscount relies on that to tell an absent pay
        // price from a set one.
        return payPrice == null ? "" : payPrice;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * 原价与现价不同，且支付价为空或等于现价时为折扣
     */
    public boolean isDiscount() {
        boolean discount = false;
        // If either the original or the present price is null, the flag stays false. Prices are
        // compared as text, so "10" and "10.00" count as different.
        if (originalPrice != null && presentPrice != null) {
            if (!originalPrice.equals(presentPrice)) {
                // Example: original "99" and present "79" with no pay price gives true. The same
                // prices with pay "79" give true, and with pay "69" give false.
                if ("".equals(getPayPrice()))
                    discount = true;
                else
                    discount = getPayPrice().equals(presentPrice);
            } else {
                discount = false;
            }
        }

        return discount;
    }
}

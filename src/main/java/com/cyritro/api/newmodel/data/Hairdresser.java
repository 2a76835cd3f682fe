/*
 * A hairdresser card parsed from JSON, with a nested Price, tags, store name, and a distance in
 * kilometers from which isLocated and getDistance derive their results.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Hairdresser {
    @SerializedName("hairdresser_id")
    private String id;

    @SerializedName("hairdresser_name")
    private String name;

    @SerializedName("hairdresser_title")
    private String title;

    @SerializedName("hairdresser_avatar")
    private String avatar;

    @SerializedName("distance")
    private double distance;

    @SerializedName("store_name")
    private String storeName;

    @SerializedName("price")
    private Price price;

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("price_label")
    private String priceCategory;

    @SerializedName("live")
    private int live;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isLocated() {
        // Any distance above 1e-10 counts as located; 0, which is what a missing key leaves, does
        // not.
        return distance > 1e-10;
    }

    public String getDistance() {
        // Below 1e-7 this gives an empty string. Below 1 the value is shown in whole meters,
        // truncated, so 0.4567 becomes "456m". Otherwise the double prints as is, so 2.5 becomes
        // "2.5km" and 3 becomes "3.0km".
        return distance < 1e-7 ? "" : distance < 1 ? (int) (distance * 1000) + "m" : distance + "km";
    }

    public String getStoreName() {
        return storeName;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isLive() {
        return 1 == live;
    }

    public String getPriceCategory() {
        return priceCategory == null ? "" : priceCategory;
    }

    public Price getPrice() {
        return price;
    }
}

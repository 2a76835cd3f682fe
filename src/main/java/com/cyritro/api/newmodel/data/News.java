/*
 * A news item parsed from JSON with image, title, url, category, share info and a time in seconds.
 * getDatetime multiplies that time by 1000 to give milliseconds, and getCategory turns a missing
 * category into an empty string.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

public class News {
    @SerializedName("news_image")
    private String image;

    @SerializedName("news_title")
    private String title;

    @SerializedName("news_url")
    private String url;

    @SerializedName("news_time")
    private long datetime;

    @SerializedName("news_category")
    private String category;

    @SerializedName("share")
    private ShareInfo share;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public long getDatetime() {
        return datetime * 1000;
    }

    public String getCategory() {
        return category == null ? "" : category;
    }

    public ShareInfo getShare() {
        return share;
    }
}

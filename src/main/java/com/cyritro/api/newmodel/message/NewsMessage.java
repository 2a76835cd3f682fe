/*
 * News notification that BaseMessage.parse builds for TYPE_NEWS. It adds an image, a category
 * name, an article URL and share data to the shared fields.
 */
package com.cyritro.api.newmodel.message;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.newmodel.data.ShareInfo;

public class NewsMessage extends BaseMessage {

    @SerializedName("image")
    private String image;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("news_url")
    private String url;

    @SerializedName("share")
    private ShareInfo shareInfo;

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        // Null becomes "", so callers can load or compare the URL without a null check.
        return url == null ? "" : url;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}

/*
 * Holds one banner entry read from JSON, pairing an image taken from the "n_banner" key with a
 * url.
 */
package com.cyritro.api.model.data.home;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("n_banner")
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}

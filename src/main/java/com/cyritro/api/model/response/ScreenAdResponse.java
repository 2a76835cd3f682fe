/*
 * Parses the screen ad reply into one nested object holding the ad image, its name and a url, all
 * kept as the raw strings the server sent.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

public class ScreenAdResponse extends BaseResponse {
    @SerializedName("data")
    private ScreenAdData data;

    public ScreenAdData getData() {
        return data;
    }

    public static class ScreenAdData {
        /**
         * Bound to n_banner and read through getAdImage.
         */
        @SerializedName("n_banner")
        private String adImage;

        @SerializedName("pic_name")
        private String adName;

        @SerializedName("url")
        private String url;

        public String getAdName() {
            return adName;
        }

        public String getAdImage() {
            return adImage;
        }

        public String getUrl() {
            return url;
        }
    }
}

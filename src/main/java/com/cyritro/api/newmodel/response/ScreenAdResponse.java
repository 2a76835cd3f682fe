/*
 * Maps the screen-ad reply. Gson fills ScreenAdData with an ad name, image, target URL and share
 * info, and the getters return them unchanged.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;

public class ScreenAdResponse extends BaseResponse {
    @SerializedName("data")
    private ScreenAdData data;

    public ScreenAdData getData() {
        return data;
    }

    public static class ScreenAdData {
        @SerializedName("pic_name")
        private String adName;
        /**
         * The image comes from the n_banner key and the name from pic_name. The field names do not
         * follow the keys, so keep the annotations when renaming.
         */
        @SerializedName("n_banner")
        private String adImage;
        @SerializedName("url")
        private String url;
        @SerializedName("share")
        private ShareInfo shareInfo;

        public String getAdName() {
            return adName;
        }

        public String getAdImage() {
            return adImage;
        }

        public String getUrl() {
            return url;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }
    }
}

/*
 * Response for an avatar upload. Its data object holds member_image, exposed as getAvatar, and
 * either level is null if the JSON omits it.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class AvatarUploadResponse extends BaseResponse {

    @SerializedName("data")
    private AvatarUploadData data;

    public AvatarUploadData getData() {
        return data;
    }

    public static class AvatarUploadData {

        @SerializedName("member_image")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}

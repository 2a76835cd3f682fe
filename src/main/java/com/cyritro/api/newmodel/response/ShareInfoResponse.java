/*
 * Maps a reply whose data block holds one share object under the share key, reached through
 * getData().getShareInfo().
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;

public class ShareInfoResponse extends BaseResponse {
    @SerializedName("data")
    private ShareInfoData data;

    /**
     * Null when the reply has no data key.
     */
    public ShareInfoData getData() {
        return data;
    }

    public static class ShareInfoData {
        @SerializedName("share")
        private ShareInfo shareInfo;

        public ShareInfo getShareInfo() {
            return shareInfo;
        }
    }
}

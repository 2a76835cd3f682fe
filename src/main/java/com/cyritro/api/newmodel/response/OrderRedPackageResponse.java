/*
 * Maps a reply whose data block carries only a share object, reached through getData().getShare().
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.ShareInfo;

public class OrderRedPackageResponse extends BaseResponse {
    @SerializedName("data")
    private OrderRedPackageData data;

    /**
     * Null when the reply has no data key, so check it before calling getShare.
     */
    public OrderRedPackageData getData() {
        return data;
    }

    public static class OrderRedPackageData {
        @SerializedName("share")
        private ShareInfo share;

        public ShareInfo getShare() {
            return share;
        }
    }
}

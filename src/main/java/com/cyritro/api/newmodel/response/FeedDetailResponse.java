/*
 * Response for one feed. Its data holds the article, parsed as a Feed, and the article's share
 * info. Each is returned as parsed and is null when its key is missing.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.api.newmodel.data.ShareInfo;

public class FeedDetailResponse extends BaseResponse {

    @SerializedName("data")
    private FeedDetailData data;

    public FeedDetailData getData() {
        return data;
    }

    public static class FeedDetailData {
        @SerializedName("share")
        private ShareInfo shareInfo;

        @SerializedName("article")
        private Feed feed;

        public Feed getFeed() {
            return feed;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }
    }
}

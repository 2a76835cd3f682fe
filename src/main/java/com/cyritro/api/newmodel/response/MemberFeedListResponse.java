/*
 * Gson model of a reply whose "data" object gives one member's avatar, name and level image next
 * to a list of Feed items. Getters return the raw fields, so any missing key reads as null.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Feed;

import java.util.List;

public class MemberFeedListResponse extends BaseResponse {
    @SerializedName("data")
    private MemberFeedData data;

    public MemberFeedData getData() {
        return data;
    }

    public static class MemberFeedData {
        @SerializedName("member_avatar")
        private String memberAvatar;
        @SerializedName("member_name")
        private String memberName;
        @SerializedName("member_level_image")
        private String memberLevelImage;
        /**
         * JSON key is "articles", not a name matching feedList, so only the annotation ties them
         * together.
         */
        @SerializedName("articles")
        private List<Feed> feedList;

        public String getMemberAvatar() {
            return memberAvatar;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberLevelImage() {
            return memberLevelImage;
        }

        public List<Feed> getFeedList() {
            return feedList;
        }
    }
}

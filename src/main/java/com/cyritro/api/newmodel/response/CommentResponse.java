/*
 * Response whose data object carries the commenter's avatar, name, grade, store name and tags,
 * plus a ScoreRule. The ScoreRule holds five integer scores for hairdresser, store, tags, comment
 * text and images. Unlike the other nested types in these responses, its keys are camelCase.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class CommentResponse extends BaseResponse {

    private CommentData data;

    public CommentData getData() {
        return data;
    }

    public static class CommentData {

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("name")
        private String name;

        @SerializedName("grade")
        private String grade;

        @SerializedName("storeName")
        private String storeName;

        @SerializedName("tags")
        private List<String> tags;

        @SerializedName("scoreRule")
        private ScoreRule scoreRule;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getGrade() {
            return grade;
        }

        public String getStoreName() {
            return storeName;
        }

        public List<String> getTags() {
            return tags;
        }

        public ScoreRule getScoreRule() {
            return scoreRule;
        }
    }

    /**
     * Missing keys leave these ints at 0, so a zero score can mean either an explicit 0 or an
     * absent value.
     */
    public static class ScoreRule {

        @SerializedName("hairdresserScore")
        private int hairdresserScore;

        @SerializedName("storeScore")
        private int storeScore;

        @SerializedName("tagScore")
        private int tagScore;

        @SerializedName("commentScore")
        private int commentScore;

        @SerializedName("imageScore")
        private int imageScore;

        public int getHairdresserScore() {
            return hairdresserScore;
        }

        public int getStoreScore() {
            return storeScore;
        }

        public int getTagScore() {
            return tagScore;
        }

        public int getCommentScore() {
            return commentScore;
        }

        public int getImageScore() {

            return imageScore;
        }
    }
}

/*
 * Holds a parsed score reply. The data object gives the member's name, avatar, badge, current
 * score and level percentage, two lists of strings for level icons and percentages, and a score
 * history grouped by time. Each ScoreDetail carries one add_time value and the ScoreDetailItem
 * entries under it, and each entry has a title and a score. Every value arrives as text, so
 * callers parse numbers themselves.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreDetailDataResponse extends BaseResponse {
    private ScoreDetailData data;

    public ScoreDetailData getData() {
        return data;
    }

    public static class ScoreDetailData {
        @SerializedName("Score")
        private String score;

        @SerializedName("Percentage")
        private String levelPercent;

        @SerializedName("truename")
        private String memberName;

        @SerializedName("head_img")
        private String avatar;

        @SerializedName("dengji")
        private String badge;

        @SerializedName("tupian")
        private List<String> levelIconList;

        @SerializedName("Percentage_img")
        private List<String> levelPercentList;

        @SerializedName("Integral_details")
        private List<ScoreDetail> scoreDetailList;

        public String getMemberName() {
            return memberName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBadge() {
            return badge;
        }

        public List<String> getLevelPercentList() {
            return levelPercentList;
        }

        public List<String> getLevelIconList() {
            return levelIconList;
        }

        public String getScore() {
            return score;
        }

        public String getLevelPercent() {
            return levelPercent;
        }

        public List<ScoreDetail> getScoreDetailList() {
            return scoreDetailList;
        }
    }

    /**
     * One group in the score history; the datetime text is kept as sent and never parsed here.
     */
    public static class ScoreDetail {
        @SerializedName("add_time")
        private String datetime;

        @SerializedName("list")
        private List<ScoreDetailItem> itemList;

        public String getDatetime() {
            return datetime;
        }

        public List<ScoreDetailItem> getItemList() {
            return itemList;
        }
    }

    public static class ScoreDetailItem {
        @SerializedName("title")
        private String title;

        @SerializedName("score")
        private String score;

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }
    }
}

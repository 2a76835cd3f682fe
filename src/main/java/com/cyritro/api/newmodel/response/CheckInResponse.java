/*
 * Check-in response whose nested data object carries the score, the check_in_day value and an
 * image URL. All three are kept as the strings sent, with no conversion to numbers, and a missing
 * key leaves null.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

public class CheckInResponse extends BaseResponse {

    @SerializedName("data")
    private CheckinData data;

    public CheckinData getData() {
        return data;
    }

    public static class CheckinData {

        @SerializedName("score")
        private String score;

        @SerializedName("check_in_day")
        private String checkInday;

        @SerializedName("chicken_soup_image")
        private String image;

        public String getCheckInday() {
            return checkInday;
        }

        public String getScore() {
            return score;
        }

        public String getImage() {
            return image;
        }
    }
}

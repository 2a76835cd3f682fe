/*
 * Wraps a list of live rooms, each with a room id, host name and avatar, cover, title, play url
 * and hairdresser id, all read as strings.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveListResponse extends BaseResponse {
    public static class LiveRoom {
        @SerializedName("headpic")
        private String avatar;
        @SerializedName("frontcover")
        private String cover;
        /**
         * This id is a String while HairdresserInfo's id is an int, so comparing the two needs a
         * conversion.
         */
        @SerializedName("hair_id")
        private String hairdresserId;
        /**
         * Read from "playurl" and handed back untouched by getLiveUrl.
         */
        @SerializedName("playurl")
        private String liveUrl;
        @SerializedName("nickname")
        private String name;
        @SerializedName("room_id")
        private String roomId;
        @SerializedName("title")
        private String title;

        public String getRoomId() {
            return roomId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getHairdresserId() {
            return hairdresserId;
        }
    }

    private List<LiveRoom> data;

    public List<LiveRoom> getData() {
        return data;
    }
}

/*
 * A live room entry parsed from JSON: room id, host nickname and avatar, cover image, title, play
 * url and linked hairdresser id, all kept as strings and only read through getters.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

public class LiveRoom {
    @SerializedName("room_id")
    private String roomId;

    @SerializedName("nickname")
    private String name;

    @SerializedName("headpic")
    private String avatar;

    @SerializedName("frontcover")
    private String cover;

    @SerializedName("title")
    private String title;

    /**
     * Bound to playurl; getLiveUrl returns it unchanged.
     */
    @SerializedName("playurl")
    private String liveUrl;

    @SerializedName("hair_id")
    private String hairdresserId;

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

/*
 * A member's review read from JSON: int ratings for store and hairdresser, tag and image lists,
 * text, and a time in seconds that getDatetime formats. Some getters turn null into empty values
 * so callers can skip null checks.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Comment {

    @SerializedName("anonymous")
    private int anonymous;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("member_name")
    private String name;

    @SerializedName("tags")
    private List<String> tags;

    @SerializedName("store_star")
    private int storeStar;

    @SerializedName("hairdresser_star")
    private int hairdresserStar;

    @SerializedName("content")
    private String content;

    @SerializedName("images")
    private List<String> images;

    @SerializedName("datetime")
    private long datetime;

    public String getMemberId() {
        return memberId;
    }

    public String getAvatar() {
        // Null and empty both come back as "", so one isEmpty check covers both cases.
        return avatar != null && !"".equals(avatar) ? avatar : "";
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        // The empty list is new on each call and not stored, so adding to it changes nothing in
        // this object.
        return tags == null ? new ArrayList<String>() : tags;
    }

    public int getStoreStar() {
        return storeStar;
    }

    public int getHairdresserStar() {
        return hairdresserStar;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getDatetime() {
        // Seconds times 1000 gives the milliseconds Date expects; the output uses the default time
        // zone.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return dateformat.format(new Date(datetime * 1000));
    }

    public boolean isAnonymous() {
        return 1 == anonymous;
    }
}

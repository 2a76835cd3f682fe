/*
 * Gson mapping of a hairdresser under hairdresser_ keys, with every field held as a String; absent
 * keys leave null.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

/**
 * The short form of a hairdresser that cards and order pages show.
 */
public class HairdresserCard {
    /**
     * A String here, unlike HotHairdresser's int hair_id.
     */
    @SerializedName("hairdresser_id")
    private String id;

    @SerializedName("hairdresser_name")
    private String name;

    @SerializedName("hairdresser_title")
    private String title;

    @SerializedName("hairdresser_avatar")
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }
}

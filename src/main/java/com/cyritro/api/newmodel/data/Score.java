/*
 * Carries one score record from JSON: its channel, value and title as strings, plus a date stored
 * in seconds that getDate formats as a day string.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Score {

    @SerializedName("score_channel")
    private String channel;

    @SerializedName("score")
    private String score;

    @SerializedName("score_title")
    private String title;

    @SerializedName("date")
    private long datetime;

    public String getTitle() {
        return title;
    }

    public String getChannel() {
        return channel;
    }

    public String getScore() {
        return score;
    }

    public String getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Date takes milliseconds, so the seconds are multiplied by 1000. For example, 86400
        // becomes 86400000, which formats to 1970-01-02 when the JVM default zone is UTC.
        return format.format(new Date(1000*datetime));
    }
}

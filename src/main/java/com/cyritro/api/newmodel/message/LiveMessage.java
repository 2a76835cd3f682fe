/*
 * Adds a title and a nested LiveRoom object to the shared message fields. BaseMessage.parse builds
 * it for TYPE_LIVE.
 */
package com.cyritro.api.newmodel.message;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.newmodel.data.LiveRoom;

public class LiveMessage extends BaseMessage {

    @SerializedName("title")
    private String title;

    @SerializedName("live_room")
    private LiveRoom liveRoom;

    public String getTitle() {
        return title;
    }

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }
}

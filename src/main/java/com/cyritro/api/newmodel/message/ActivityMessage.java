/*
 * Adds an activity's end flag, status text, image, id, page URL and share data to the shared
 * message fields. BaseMessage.parse builds it when status is TYPE_ACTIVITY.
 */
package com.cyritro.api.newmodel.message;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.newmodel.data.ShareInfo;

public class ActivityMessage extends BaseMessage {

    @SerializedName("is_end")
    private int finish;

    @SerializedName("activity_status_text")
    private String stateText;

    @SerializedName("image")
    private String image;

    @SerializedName("activity_id")
    private String activityId;

    @SerializedName("activity_url")
    private String activityUrl;

    @SerializedName("share")
    private ShareInfo share;

    public boolean isFinish() {
        // True only when is_end is 1. Any other value, or a missing key, reads as not finished.
        return 1 == finish;
    }

    public String getStateText() {
        return stateText;
    }

    public String getImage() {
        return image;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityUrl() {
        // Returns "" instead of null, so callers can use the URL without a null check.
        return activityUrl == null ? "" : activityUrl;
    }

    public ShareInfo getShare() {
        return share;
    }
}

/*
 * Base type for notification messages: it holds the fields every message shares and turns a raw
 * JSON object into the matching subtype. parse reads status, matches it against the eight TYPE_
 * constants, and has Gson rebuild the whole object as that subclass. That fills the subtype's
 * fields and these shared fields in one pass.
 */
package com.cyritro.api.newmodel.message;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMessage {

    public static final int TYPE_NEWS = 1;

    public static final int TYPE_LIVE = 2;

    public static final int TYPE_COUPON_EXPIRED = 3;

    public static final int TYPE_BOOKING_TIME_UP = 4;

    public static final int TYPE_ACTIVITY = 5;

    public static final int TYPE_BOOKING_SUCCESS = 6;

    public static final int TYPE_REFUND_SUCCESS = 7;

    public static final int TYPE_FEED_REPLY = 8;

    @SerializedName("date_time")
    private long datetime;

    @SerializedName("content")
    private String content;

    @SerializedName("status")
    private int status;

    @SerializedName("push_id")
    private String pushId;

    @SerializedName("is_read")
    private int isReaded;

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public boolean isReaded() {
        // Only 1 counts as read. setReaded changes only this object's field.
        return 1 == isReaded;
    }

    public void setReaded() {
        this.isReaded = 1;
    }

    public String getPushId() {
        return pushId;
    }

    public long getDatetime() {
        // The stored value is in seconds. For example, 1500000000 becomes 1500000000000 ms, and
        // the product is computed in long.
        return datetime*1000;
    }

    public static BaseMessage parse(JSONObject jo) {
        try {
            // A missing status key throws JSONException, which is printed and turned into a null
            // return.
            int status = Integer.parseInt(jo.getString("status"));
            String json = jo.toString();

            // The object is serialized back to text and re-parsed by Gson for the chosen class. A
            // status outside 1 to 8 matches no case and falls through to return null.
            switch (status) {
                case TYPE_NEWS:
                    return new Gson().fromJson(json, NewsMessage.class);
                case TYPE_LIVE:
                    return new Gson().fromJson(json, LiveMessage.class);
                case TYPE_COUPON_EXPIRED:
                    return new Gson().fromJson(json, CouponExpiredMessage.class);
                case TYPE_BOOKING_TIME_UP:
                    return new Gson().fromJson(json, BookingTimeUpMessage.class);
                case TYPE_ACTIVITY:
                    return new Gson().fromJson(json, ActivityMessage.class);
                case TYPE_BOOKING_SUCCESS:
                    return new Gson().fromJson(json, BookingSuccessMessage.class);
                case TYPE_REFUND_SUCCESS:
                    return new Gson().fromJson(json, RefundSuccessMessage.class);
                case TYPE_FEED_REPLY:
                    return new Gson().fromJson(json, FeedReplyMessage.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }
}

/*
 * Describes one store as Gson parses it and turns the raw fields into display values. The integer
 * flags become booleans, the tag list is capped at two entries, and the distance in kilometres
 * becomes a metre or kilometre label.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class Store {

    @SerializedName("store_id")
    private String id;

    @SerializedName("store_name")
    private String name;

    @SerializedName("store_image")
    private String image;

    @SerializedName("guarantee")
    private int guarantee;

    @SerializedName("coupon")
    private int coupon;

    @SerializedName("trading_area")
    private String area;

    @SerializedName("desc")
    private String description;

    @SerializedName("tags")
    private List<String> tags;

    /**
     * 单位,km
     */
    @SerializedName("distance")
    private float distance;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isGuarantee() {
        // Only 1 counts as true. Any other value, including the 0 left by a missing key, gives
        // false.
        return guarantee == 1;
    }

    public boolean hasCoupon() {
        return coupon == 1;
    }

    public String getArea() {
        return area;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        // For longer lists this returns a subList view of the first two tags, not a copy, so
        // writes to the result reach the stored list.
        return tags.size() > 2 ? tags.subList(0, 2) : tags;
    }

    public String getDistance() {
        String str;
        // Near-zero distances give "". Under 1 km the label shows whole metres, truncated, so
        // 0.4567 gives "456m". From 1 km up it shows one decimal, so 12.34 gives "12.3km".
        if (distance < 0.0001) {
            str = "";
        } else if (distance < 1) {
            str = String.format(Locale.CHINA, "%dm", (int) (distance * 1000));
        } else {
            str = String.format(Locale.CHINA, "%.1fkm", distance);
        }

        return str;
    }
}

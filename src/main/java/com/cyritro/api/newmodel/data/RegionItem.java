/*
 * Pairs a region id with its display name. Gson sets them from region_id and region_name, or the
 * two-argument constructor does, and getters read them back.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

public class RegionItem {

    @SerializedName("region_id")
    private String id;

    @SerializedName("region_name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RegionItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}

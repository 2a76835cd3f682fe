/*
 * Gson mapping of a hair category under category_ keys; the id is a String, and absent keys leave
 * null.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

public class HairCategory {
    @SerializedName("category_id")
    private String id;

    @SerializedName("category_name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

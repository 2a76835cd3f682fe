/*
 * Gson mapping of a topic under topic_ keys, all held as Strings.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

public class Topic {
    @SerializedName("topic_name")
    private String name;

    @SerializedName("topic_image")
    private String image;

    @SerializedName("topic_id")
    private String id;

    /**
     * Builds a topic locally, outside of Gson parsing.
     */
    public Topic(String name, String image, String id) {
        // Each argument is stored as given, without null checks.
        this.name = name;
        this.image = image;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }
}

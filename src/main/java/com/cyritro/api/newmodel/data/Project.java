/*
 * Holds a project's id, image, name, description and tag list. Gson fills them from the project_*
 * and tags keys, or the constructor sets them, and the class exposes them through getters only.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Project {

    @SerializedName("project_id")
    private String id;

    @SerializedName("project_image")
    private String image;

    @SerializedName("project_name")
    private String name;

    @SerializedName("project_description")
    private String description;

    @SerializedName("tags")
    private List<String> tags;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Keeps the given list reference as it is, with no null checks, so a null tags argument comes
     * back from getTags as null.
     */
    public Project(String id, String image, String name, String description, List<String> tags) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.description = description;
        this.tags = tags;
    }
}

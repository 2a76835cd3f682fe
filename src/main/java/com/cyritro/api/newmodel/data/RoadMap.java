/*
 * Wraps the roadmap JSON array as a list of Version objects, returned exactly as Gson parsed it.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.Version;

import java.util.List;

public class RoadMap {

    @SerializedName("roadmap")
    private List<Version> roadmap;

    public List<Version> getRoadmap() {
        return roadmap;
    }
}

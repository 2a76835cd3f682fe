package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.HairStyleProject;

import java.util.List;

/**
 * The member's collected projects; data is a bare array.
 */
public class CollectProjectDataResponse extends BaseResponse {
    @SerializedName("data")
    private List<HairStyleProject> data;

    public List<HairStyleProject> getData() {
        return data;
    }
}

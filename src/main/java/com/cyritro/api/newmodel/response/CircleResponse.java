/*
 * Gson reads the data field directly as a list of Feed items, and getData returns it as parsed.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Feed;

import java.util.List;

/**
 * Hair Circle Response
 */

public class CircleResponse extends BaseResponse {

    @SerializedName("data")
    private List<Feed> data;

    public List<Feed> getData() {
        return data;
    }
}

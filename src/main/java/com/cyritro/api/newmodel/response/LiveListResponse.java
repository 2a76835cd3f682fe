/*
 * Gson model whose "data" key holds a JSON array of LiveRoom objects, left null when absent.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.LiveRoom;

import java.util.List;

public class LiveListResponse extends BaseResponse {
    @SerializedName("data")
    private List<LiveRoom> data;

    public List<LiveRoom> getData() {
        return data;
    }
}

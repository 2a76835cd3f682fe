/*
 * Gson model whose "data" key is read as a List of Integer; a missing key leaves it null.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class HourOccupyResponse extends BaseResponse {
    @SerializedName("data")
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }
}

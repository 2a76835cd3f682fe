/*
 * Gson model whose "data" key holds a JSON array read straight into a List of Hairdresser, left
 * null when the key is absent.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Hairdresser;

import java.util.List;

public class HairdresserCollectionResponse extends BaseResponse {
    @SerializedName("data")
    private List<Hairdresser> data;

    public List<Hairdresser> getData() {
        return data;
    }
}

/*
 * Maps a reply whose data is a JSON array of stores, returned as parsed, so getData is null when
 * the key is absent.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Store;

import java.util.List;

public class StoreCollectionResponse extends BaseResponse {
    @SerializedName("data")
    private List<Store> data;

    public List<Store> getData() {
        return data;
    }
}

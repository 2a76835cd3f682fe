/*
 * Unlike StoreListDataResponse, the data key here holds a bare list of Store entries with no
 * filter menus.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.newmodel.data.Store;

import java.util.List;

public class StoreListLimitResponse extends BaseResponse {
    @SerializedName("data")
    private List<Store> data;

    public List<Store> getData() {
        return data;
    }
}

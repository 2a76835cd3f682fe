/*
 * Response whose data field is a JSON array that Gson reads directly into HairCategory objects.
 * The list is returned without filtering or copying.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.HairCategory;

import java.util.List;

public class CategoryListResponse extends BaseResponse {

    @SerializedName("data")
    private List<HairCategory> data;

    public List<HairCategory> getData() {
        return data;
    }
}

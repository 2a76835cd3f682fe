package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class SearchHotWordsResponse extends BaseResponse {
    /**
     * The hot keywords, in the order the server ranks them.
     */
    @SerializedName("data")
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}

/*
 * Gson model whose "data" key holds a JSON array of News objects, left null when absent.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.News;

import java.util.List;

public class NewsResponse extends BaseResponse {
    @SerializedName("data")
    private List<News> data;

    public List<News> getData() {
        return data;
    }
}

/*
 * Maps a reply whose data is a JSON array of scores, returned as parsed, so getData yields null
 * when the key is absent.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Score;

import java.util.List;

public class ScoreListResponse extends BaseResponse {
    @SerializedName("data")
    private List<Score> data;

    public List<Score> getData() {
        return data;
    }
}

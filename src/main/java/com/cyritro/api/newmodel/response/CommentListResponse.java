/*
 * Response whose data array becomes a list of Comment objects, returned exactly as parsed.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Comment;

import java.util.List;

public class CommentListResponse extends BaseResponse {

    @SerializedName("data")
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }
}

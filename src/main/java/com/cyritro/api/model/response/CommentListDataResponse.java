/*
 * Wraps a reply whose "data" field is a plain list of Comment objects.
 */
package com.cyritro.api.model.response;

import com.cyritro.api.model.data.common.Comment;

import java.util.List;

public class CommentListDataResponse extends BaseResponse {
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }
}

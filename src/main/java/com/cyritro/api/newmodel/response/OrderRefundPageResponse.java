/*
 * Gson mapping of the refund page answer; a missing data key leaves getData() null.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class OrderRefundPageResponse extends BaseResponse {
    /**
     * The refund reasons to choose from.
     */
    @SerializedName("data")
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}

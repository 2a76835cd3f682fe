/*
 * Maps a reply whose data is a JSON array of orders, read through a getter that never returns
 * null.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Order;

import java.util.Collections;
import java.util.List;

public class OrderListResponse extends BaseResponse {
    @SerializedName("data")
    private List<Order> data;

    public List<Order> getData() {
        // Returns a shared immutable empty list when data is absent, so callers can iterate over
        // it but must not add to it.
        return data == null ? Collections.<Order>emptyList() : data;
    }
}

/*
 * Wraps a reply whose "data" field is a plain list of Order objects.
 */
package com.cyritro.api.model.response;

import com.cyritro.api.model.data.Order;

import java.util.List;

public class OrderListDataResponse extends BaseResponse {
    private List<Order> data;

    public List<Order> getData() {
        return data;
    }
}

/*
 * Wraps a reply whose "data" field is a plain list of Coupon objects.
 */
package com.cyritro.api.model.response;

import com.cyritro.api.model.data.Coupon;

import java.util.List;

public class CouponAvailableListDataResponse extends BaseResponse {
    private List<Coupon> data;

    public List<Coupon> getData() {
        return data;
    }
}

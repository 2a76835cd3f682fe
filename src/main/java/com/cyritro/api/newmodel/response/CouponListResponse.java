package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Coupon;

import java.util.List;

public class CouponListResponse extends BaseResponse {

    @SerializedName("data")
    private List<Coupon> data;

    public List<Coupon> getData() {
        return data;
    }
}

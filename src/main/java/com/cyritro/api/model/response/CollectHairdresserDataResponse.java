package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.HairdresserItem;

import java.util.List;

/**
 * The member's collected hairdressers; data is a bare array.
 */
public class CollectHairdresserDataResponse extends BaseResponse {
    @SerializedName("data")
    private List<HairdresserItem> data;

    public List<HairdresserItem> getData() {
        return data;
    }
}

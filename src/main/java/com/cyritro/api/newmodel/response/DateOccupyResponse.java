/*
 * Response whose data array holds timestamps in seconds. getData builds a new list converted to
 * milliseconds on every call.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class DateOccupyResponse extends BaseResponse {

    @SerializedName("data")
    private List<Long> data;

    public List<Long> getData() {
        return convertMillSecond(data);
    }

    /**
     * A null list stays null and null entries stay null, so [60, null] becomes [60000, null]. The
     * stored field is never changed, so repeated calls never scale twice.
     */
    private List<Long> convertMillSecond(List<Long> secondList) {
        if(secondList != null) {
            List<Long> millSecList = new ArrayList<>(secondList.size());
            for(int i = 0; i < secondList.size(); i++) {
                Long second = secondList.get(i);
                millSecList.add(second != null ? Long.valueOf(1000L * second) : null);
            }
            secondList = millSecList;
        }
        return secondList;
    }
}

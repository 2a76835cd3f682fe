/*
 * Parses work entries grouped by date. Here data is a bare list, and each WorkListItem pairs one
 * date string with the list of strings under works.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkListDataResponse extends BaseResponse {
    private List<WorkListItem> data;

    public List<WorkListItem> getData() {
        return data;
    }

    public static class WorkListItem {
        @SerializedName("date")
        private String date;

        @SerializedName("works")
        private List<String> works;

        public String getDate() {
            return date;
        }

        public List<String> getWorks() {
            return works;
        }
    }
}

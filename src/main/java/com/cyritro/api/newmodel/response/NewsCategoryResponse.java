/*
 * Gson model of a reply whose "data" object holds a list of categories, each pairing a name with
 * an id, both read as strings.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class NewsCategoryResponse extends BaseResponse {
    @SerializedName("data")
    private NewsCategoryData data;

    public NewsCategoryData getData() {
        return data;
    }

    public static class NewsCategoryData {
        @SerializedName("category_list")
        private List<NewsCategory> categoryList;

        public List<NewsCategory> getCategoryList() {
            return categoryList;
        }
    }

    /**
     * The id arrives as a String, so a numeric id must be parsed by callers; a missing key gives
     * null.
     */
    public static class NewsCategory {
        @SerializedName("category_name")
        private String categoryName;
        @SerializedName("category_id")
        private String categoryId;

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryId() {
            return categoryId;
        }
    }
}

/*
 * Models a hairdressing project detail reply, where "data" pairs a ProjectDetail under
 * "getHairdproject" with hairdresser items under "getCanDoHairdressList". ProjectDetail keeps
 * collectCount as a string but saleCount as an int, so only the first needs parsing before use as
 * a number. Its collected and commented flags are ints that read 0 when missing.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.HairdresserItem;

import java.util.List;

public class ProjectDetailDataResponse extends BaseResponse {
    public static class ProjectDetail {
        @SerializedName("n_banner")
        private List<String> bannerList;
        /**
         * Text from "project_praise_num"; parse it before adding to it or comparing it.
         */
        @SerializedName("project_praise_num")
        private String collectCount;
        /**
         * Int from "is_col", left at 0 when absent.
         */
        @SerializedName("is_col")
        private int collected;
        @SerializedName("is_comment")
        private int commented;
        @SerializedName("project_icon")
        private String cover;
        /**
         * Project id from "project_id"; 0 when the key is absent.
         */
        @SerializedName("project_id")
        private int id;
        @SerializedName("project_desc")
        private String introduce;
        @SerializedName("project_name")
        private String name;
        @SerializedName("sales_volume")
        private int saleCount;
        /**
         * Int from "project_type_id", exposed through getType.
         */
        @SerializedName("project_type_id")
        private int type;

        public List<String> getBannerList() {
            return bannerList;
        }

        public String getCollectCount() {
            return collectCount;
        }

        public int getCollected() {
            return collected;
        }

        public int getCommented() {
            return commented;
        }

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getType() {
            return type;
        }

        public String getIntroduce() {
            return introduce;
        }
    }

    public class ProjectDetailData {
        @SerializedName("getHairdproject")
        private ProjectDetail detail;
        /**
         * List from "getCanDoHairdressList"; null, not empty, when the key is missing.
         */
        @SerializedName("getCanDoHairdressList")
        private List<HairdresserItem> hairdresserItemList;

        public ProjectDetail getDetail() {
            return detail;
        }

        public List<HairdresserItem> getHairdresserItemList() {
            return hairdresserItemList;
        }
    }

    /**
     * No annotation, so with default naming the key is the field name "data".
     */
    private ProjectDetailData data;

    public ProjectDetailData getData() {
        return data;
    }
}

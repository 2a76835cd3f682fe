/*
 * Maps the project-list reply. ProjectListData carries a category name, the hair-length options
 * and the projects, each filled by Gson from its named key. HairLength is a separate nested type
 * with a public constructor, so entries can be built in code as well as parsed.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Project;

import java.util.List;

public class ProjectListResponse extends BaseResponse {
    @SerializedName("data")
    private ProjectListData data;

    public ProjectListData getData() {
        return data;
    }

    public static class ProjectListData {
        @SerializedName("category_name")
        private String categoryName;
        /**
         * Parsed HairLength entries; null when hair_length_list is absent.
         */
        @SerializedName("hair_length_list")
        private List<HairLength> hairlengthList;
        @SerializedName("project_list")
        private List<Project> projectList;

        public List<HairLength> getHairlengthList() {
            return hairlengthList;
        }

        public List<Project> getProjectList() {
            return projectList;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }

    public static class HairLength {
        @SerializedName("hair_length_id")
        private String id;
        @SerializedName("hair_length_name")
        private String name;

        /**
         * Gson does not need this constructor, because parsed entries get id and name from
         * hair_length_id and hair_length_name.
         */
        public HairLength(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

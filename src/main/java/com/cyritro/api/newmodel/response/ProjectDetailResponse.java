/*
 * Maps the project-detail reply. Gson fills ProjectDetailData from the keys in @SerializedName
 * with the project's id, name, description, image list, tags, introduce lines and story URL, plus
 * the face-shape, makeup and collocation texts. Every getter returns its field as parsed, so a
 * list field is null rather than empty when its key is missing.
 */
package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

import java.util.List;

public class ProjectDetailResponse extends BaseResponse {
    @SerializedName("data")
    private ProjectDetailData data;

    public ProjectDetailData getData() {
        return data;
    }

    public static class ProjectDetailData {
        @SerializedName("project_id")
        private String projectId;
        @SerializedName("project_name")
        private String projectName;
        /**
         * The field and getter share this spelling while the JSON key is project_description; keep
         * the annotation if renaming them.
         */
        @SerializedName("project_description")
        private String projectDesctiption;
        /**
         * Java names differ from the keys here (imageList from project_image_list, storyUrl from
         * project_story_url), so search by key when tracing a server field.
         */
        @SerializedName("project_image_list")
        private List<String> imageList;
        @SerializedName("tags")
        private List<String> tags;
        @SerializedName("introduce")
        private List<String> introduce;
        @SerializedName("project_story_url")
        private String storyUrl;
        @SerializedName("face_shape")
        private String faceShape;
        @SerializedName("makeup")
        private String makeup;
        @SerializedName("collocation")
        private String collocation;

        public List<String> getImageList() {
            return imageList;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProjectDesctiption() {
            return projectDesctiption;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<String> getIntroduce() {
            return introduce;
        }

        public String getStoryUrl() {
            return storyUrl;
        }

        public String getFaceShape() {
            return faceShape;
        }

        public String getMakeup() {
            return makeup;
        }

        public String getCollocation() {
            return collocation;
        }
    }
}

/*
 * Models the home screen reply, whose "data" object bundles banners, style categories, hot
 * hairdressers, hot style projects and a red bag flag. Each list stays null when its key is
 * missing.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.HairStyleCategory;
import com.cyritro.api.model.data.common.HairStyleProject;
import com.cyritro.api.model.data.home.Banner;
import com.cyritro.api.model.data.home.HotHairdresser;

import java.util.List;

public class HomeDataResponse extends BaseResponse {
    public class HomeData {
        @SerializedName("carousel_figure")
        private List<Banner> bannerList;
        @SerializedName("type")
        private List<HairStyleCategory> categoryList;
        /**
         * Keys differ in case: this one is "hot_hair_stylist" while projectList uses
         * "Hot_hair_style", and Gson matches keys case-sensitively.
         */
        @SerializedName("hot_hair_stylist")
        private List<HotHairdresser> hairdresserList;
        /**
         * 1: 已经领取过新人红包
         * 0: 新人且未领取
         */
        @SerializedName("hongbao")
        private int hasGotRedBag;
        @SerializedName("Hot_hair_style")
        private List<HairStyleProject> projectList;

        public List<Banner> getBannerList() {
            return bannerList;
        }

        public List<HairStyleCategory> getCategoryList() {
            return categoryList;
        }

        public List<HotHairdresser> getHairdresserList() {
            return hairdresserList;
        }

        /**
         * Returns the raw int, so a reply with no "hongbao" key reads as 0, the same value as the
         * documented second case.
         */
        public int getHasGotRedBag() {
            return hasGotRedBag;
        }

        public List<HairStyleProject> getProjectList() {
            return projectList;
        }
    }

    private HomeData data;

    public HomeData getData() {
        return data;
    }
}

/*
 * Gson reads the project list reply into this model. BaseResponse holds the shared envelope. The
 * data object carries the category list, the project list and three filter menus, each bound to a
 * server key through @SerializedName. Getters return the parsed lists as they are, so any list the
 * reply leaves out stays null.
 */
package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.data.common.HairLengthFilterMenu;
import com.cyritro.api.model.data.common.HairStyleCategory;
import com.cyritro.api.model.data.common.HairStyleProject;
import com.cyritro.api.model.data.common.SaleCountFilterMenu;
import com.cyritro.api.model.data.common.SexFilterMenu;

import java.util.List;

public class ProjectListDataResponse extends BaseResponse {
    private ProjectListData data;

    public ProjectListData getData() {
        return data;
    }

    /**
     * ProjectListData is a non-static inner class, so each instance is tied to an enclosing
     * ProjectListDataResponse, although nothing here reads that outer instance.
     */
    public class ProjectListData {
        @SerializedName("hairdprojectTypeList")
        private List<HairStyleCategory> categoryList;

        @SerializedName("getHairdprojectList")
        private List<HairStyleProject> projectList;

        @SerializedName("hair_len")
        private List<HairLengthFilterMenu> hairlengthMenuList;

        @SerializedName("xiaoliang")
        private List<SaleCountFilterMenu> saleCountMenuList;

        @SerializedName("sex")
        private List<SexFilterMenu> sexMenuList;

        public List<HairStyleCategory> getCategoryList() {
            return categoryList;
        }

        public List<HairStyleProject> getProjectList() {
            return projectList;
        }

        public List<HairLengthFilterMenu> getHairlengthMenuList() {
            return hairlengthMenuList;
        }

        public List<SaleCountFilterMenu> getSaleCountMenuList() {
            return saleCountMenuList;
        }

        public List<SexFilterMenu> getSexMenuList() {
            return sexMenuList;
        }
    }
}

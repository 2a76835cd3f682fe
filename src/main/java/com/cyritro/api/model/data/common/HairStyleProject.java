/*
 * Style project summary whose person and praise counts arrive as strings and are returned
 * unparsed, so numeric use needs conversion.
 */
package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

public class HairStyleProject {
  @SerializedName("project_id") private int id;
  @SerializedName("project_name") private String name;
  @SerializedName("project_icon") private String icon;
  /**
   * saleCount reads project_person_num, and collectCount reads project_praise_num.
   */
  @SerializedName("project_person_num") private String saleCount;
  @SerializedName("project_praise_num") private String collectCount;

  public String getCollectCount() {
    return collectCount;
  }

  public String getIcon() {
    return icon;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getSaleCount() {
    return saleCount;
  }
}

package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the sex_ keys onto FilterMenu; absent keys leave null or zero.
 */
public class SexFilterMenu implements FilterMenu {
  @SerializedName("sex_id") private int id;
  @SerializedName("sex_name") private String name;
  @SerializedName("sex_img") private String icon;

  public String getIcon() {
    return icon;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}

package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the region_ keys onto FilterMenu; absent keys leave null or zero.
 */
public class RegionFilterMenu implements FilterMenu {
  @SerializedName("region_id") private int id;
  @SerializedName("region_name") private String name;
  @SerializedName("region_img") private String icon;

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

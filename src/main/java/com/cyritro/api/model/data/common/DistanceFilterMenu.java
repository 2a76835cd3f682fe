package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the distance_ keys onto FilterMenu; absent keys leave null or zero.
 */
public class DistanceFilterMenu implements FilterMenu {
  @SerializedName("distance_id") private int id;
  @SerializedName("distance_name") private String name;
  @SerializedName("distance_img") private String icon;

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

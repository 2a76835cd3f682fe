package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * A hair-style project type, as the "type" lists of the v1 home, project list and hairdresser
 * detail hold it; absent keys leave null or zero.
 */
public class HairStyleCategory {
  @SerializedName("type_id") private int id;
  @SerializedName("type_name") private String name;
  @SerializedName("type_icon") private String icon;

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getIcon() {
    return icon;
  }
}

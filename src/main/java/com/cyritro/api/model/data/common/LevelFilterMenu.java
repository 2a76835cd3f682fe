/*
 * FilterMenu option for a level, filled by Gson from level_id, level_name and level_img; id reads
 * 0 when missing.
 */
package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

public class LevelFilterMenu implements FilterMenu {
  @SerializedName("level_id") private int id;
  @SerializedName("level_name") private String name;
  @SerializedName("level_img") private String icon;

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

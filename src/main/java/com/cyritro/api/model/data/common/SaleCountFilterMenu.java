package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * Maps the sale_volume_ keys onto FilterMenu; absent keys leave null or zero.
 */
public class SaleCountFilterMenu implements FilterMenu {
  @SerializedName("sale_volume_id") private int id;
  @SerializedName("sale_volume_name") private String name;
  @SerializedName("sale_volume_img") private String icon;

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

/*
 * FilterMenu option for hair length, filled by Gson from hair_len_img, hair_len_id and
 * hair_len_name; id reads 0 when missing.
 */
package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

public class HairLengthFilterMenu implements FilterMenu {
  @SerializedName("hair_len_img") private String icon;
  @SerializedName("hair_len_id") private int id;
  @SerializedName("hair_len_name") private String name;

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

package com.cyritro.api.model.data.home;

import com.google.gson.annotations.SerializedName;

/**
 * A hairdresser of the v1 home page's "hot_hair_stylist" list, under the same hair_ keys as
 * HairdresserItem; absent keys leave null or zero.
 */
public class HotHairdresser {
  @SerializedName("hair_id") private int id;
  @SerializedName("hair_name") private String name;
  @SerializedName("hair_icon") private String avatar;

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getAvatar() {
    return avatar;
  }
}

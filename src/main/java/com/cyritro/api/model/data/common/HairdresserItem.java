/*
 * Hairdresser list entry bound by Gson. distance stays the raw hair_distance string, while
 * saleCount is an int from hair_order_num and is 0 when absent.
 */
package com.cyritro.api.model.data.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HairdresserItem {
  @SerializedName("hair_id") private int id;
  @SerializedName("hair_address") private String address;
  @SerializedName("hair_name") private String name;
  @SerializedName("hair_icon") private String avatar;
  @SerializedName("hair_distance") private String distance;
  @SerializedName("hair_order_num") private int saleCount;
  /**
   * levelList is null when level_icons is missing.
   */
  @SerializedName("level_icons") private List<String> levelList;

  public String getAddress() {
    return address;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getDistance() {
    return distance;
  }

  public int getId() {
    return id;
  }

  public List<String> getLevelList() {
    return levelList;
  }

  public String getName() {
    return name;
  }

  public int getSaleCount() {
    return saleCount;
  }
}

/*
 * Order summary, bound by Gson to keys such as order_id, store_name and order_status, or built in
 * code through the all-field constructor. Fields are set only there, and getters return the stored
 * values and list references as they are.
 */
package com.cyritro.api.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {
  @SerializedName("store_address") private String address;
  @SerializedName("hair_banner") private String avatar;
  @SerializedName("yy_time") private String date;
  @SerializedName("order_id") private int id;
  /**
   * levelIconList and projectList hold strings from level_icons and order_detail_name, and each
   * stays null when its key is missing.
   */
  @SerializedName("level_icons") private List<String> levelIconList;
  @SerializedName("hairdresser_name") private String name;
  /**
   * price keeps total_money as a string; nothing here parses it.
   */
  @SerializedName("total_money") private String price;
  @SerializedName("order_detail_name") private List<String> projectList;
  /**
   * stateCode holds the raw order_status integer, with no mapping done here.
   */
  @SerializedName("order_status") private int stateCode;
  @SerializedName("store_name") private String storeName;

  /**
   * Argument order is address, avatar, date, id, levelIconList, name, price, projectList,
   * stateCode, storeName; swapping adjacent strings still compiles.
   */
  public Order(String address, String avatar, String date, int id, List<String> levelIconList, String name, String price,
               List<String> projectList, int stateCode, String storeName) {
    this.address = address;
    this.avatar = avatar;
    this.date = date;
    this.id = id;
    this.levelIconList = levelIconList;
    this.name = name;
    this.price = price;
    this.projectList = projectList;
    this.stateCode = stateCode;
    this.storeName = storeName;
  }

  public String getAddress() {
    return address;
  }

  public String getAvatar() {
    return avatar;
  }

  public String getDate() {
    return date;
  }

  public int getId() {
    return id;
  }

  public List<String> getLevelIconList() {
    return levelIconList;
  }

  public String getName() {
    return name;
  }

  public String getPrice() {
    return price;
  }

  public List<String> getProjectList() {
    return projectList;
  }

  public int getStateCode() {
    return stateCode;
  }

  public String getStoreName() {
    return storeName;
  }
}

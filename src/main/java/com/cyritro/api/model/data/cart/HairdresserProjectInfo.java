/*
 * Hairdresser detail for the cart, bound by Gson. It carries profile fields plus two menus:
 * cut_list entries as ProjectInfoItem, and exclude_cut_category_list as nested CartCategoryItem
 * trees.
 */
package com.cyritro.api.model.data.cart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HairdresserProjectInfo {
  @SerializedName("hair_id") private int id;
  @SerializedName("hair_name") private String name;
  @SerializedName("hair_icon") private String avatar;
  @SerializedName("hair_address") private String address;
  /**
   * saleCount reads hair_order_num and is 0 when absent.
   */
  @SerializedName("hair_order_num") private int saleCount;
  @SerializedName("level_icons") private List<String> levelList;
  /**
   * Both menu lists and levelList stay null when their keys are missing.
   */
  @SerializedName("exclude_cut_category_list") private List<CartCategoryItem> otherCategoryList;
  @SerializedName("cut_list") private List<ProjectInfoItem> cutList;

  public String getAddress() {
    return address;
  }

  public String getAvatar() {
    return avatar;
  }

  public List<CartCategoryItem> getOtherCategoryList() {
    return otherCategoryList;
  }

  public List<ProjectInfoItem> getCutList() {
    return cutList;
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

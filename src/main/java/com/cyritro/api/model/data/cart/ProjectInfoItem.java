/*
 * Priced project entry where id reads price_id, not project_id. Prices are boxed Float, so missing
 * keys give null, and unboxing that null throws NullPointerException.
 */
package com.cyritro.api.model.data.cart;

import com.google.gson.annotations.SerializedName;

public class ProjectInfoItem {
  @SerializedName("price_id") private int id;
  @SerializedName("original_price") private Float originalPrice;
  @SerializedName("price") private Float price;
  @SerializedName("project_id") private int projectId;
  @SerializedName("project_name") private String name;
  @SerializedName("status") private int status;

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public Float getOriginalPrice() {
    return originalPrice;
  }

  public Float getPrice() {
    return price;
  }

  public int getProjectId() {
    return projectId;
  }

  public int getStatus() {
    return status;
  }
}

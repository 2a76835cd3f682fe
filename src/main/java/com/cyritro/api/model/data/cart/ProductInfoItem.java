/*
 * Priced product entry where projectId reads product_id. Prices are boxed Float, so a missing
 * price stays null rather than 0, and unboxing that null into a float throws NullPointerException.
 */
package com.cyritro.api.model.data.cart;

import com.google.gson.annotations.SerializedName;

public class ProductInfoItem {
  @SerializedName("status") private int status;
  @SerializedName("id") private int id;
  @SerializedName("original_price") private Float originalPrice;
  @SerializedName("price") private Float price;
  @SerializedName("product_id") private int projectId;
  @SerializedName("product_name") private String name;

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

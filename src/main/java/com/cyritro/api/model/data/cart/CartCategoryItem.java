/*
 * Three-level Gson model for a category menu: a category holds hair-length groups, and each group
 * holds priced products. Prices are primitive floats, so missing price keys read as 0. A product's
 * status is the only field changed after parsing, through setStatus.
 */
package com.cyritro.api.model.data.cart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartCategoryItem {
  @SerializedName("category_id") private int id;
  @SerializedName("category_name") private String name;
  @SerializedName("original_price_min") private float minOriginalPrice;
  @SerializedName("price_min") private float minPrice;
  /**
   * Stays null when hairlength_list is absent, so iterating it needs a null check.
   */
  @SerializedName("hairlength_list") private List<CartHairlengthItem> hairlengthList;

  public List<CartHairlengthItem> getHairlengthList() {
    return hairlengthList;
  }

  public float getMinOriginalPrice() {
    return minOriginalPrice;
  }

  public float getMinPrice() {
    return minPrice;
  }

  public String getName() {
    return name;
  }

  public int getId() {
    return id;
  }

  /**
   * One hair-length group keyed by hairlength_id, with its products from price_list.
   */
  public static class CartHairlengthItem {
    @SerializedName("hairlength_id") private int id;
    @SerializedName("hairlength_name") private String name;
    @SerializedName("price_list") private List<CartProductItem> productList;

    public String getName() {
      return name;
    }

    public List<CartProductItem> getProductList() {
      return productList;
    }

    public int getId() {
      return id;
    }
  }

  /**
   * One product price: id comes from product_id and priceId from price_id.
   */
  public static class CartProductItem {
    @SerializedName("price") private float price;
    @SerializedName("original_price") private float originalPrice;
    @SerializedName("price_id") private int priceId;
    @SerializedName("product_id") private int id;
    @SerializedName("product_name") private String name;
    @SerializedName("status") private short status;

    public int getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public float getOriginalPrice() {
      return originalPrice;
    }

    public float getPrice() {
      return price;
    }

    public int getPriceId() {
      return priceId;
    }

    public short getStatus() {
      return status;
    }

    /**
     * Changes status in place on the parsed object, so every holder of this reference sees the new
     * value.
     */
    public void setStatus(short status) {
      this.status = status;
    }
  }

}

/*
 * Groups ProductInfoItem lists under the JSON keys long, medium and short. The field names differ
 * from those keys because long and short are Java keywords.
 */
package com.cyritro.api.model.data.cart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HairLengthCategory {
  @SerializedName("long") private List<ProductInfoItem> longLength;
  @SerializedName("medium") private List<ProductInfoItem> mediumLength;
  @SerializedName("short") private List<ProductInfoItem> shortLength;

  public List<ProductInfoItem> getLongLength() {
    return longLength;
  }

  public List<ProductInfoItem> getMediumLength() {
    return mediumLength;
  }

  public List<ProductInfoItem> getShortLength() {
    return shortLength;
  }
}

/*
 * Gson-mapped coupon whose two getters fall back between paired fields, so either of two JSON
 * shapes fills them.
 */
package com.cyritro.api.model.data;

import com.google.gson.annotations.SerializedName;

public class Coupon {
  /**
   * The key "deadline" fills expiration, and "expiration_time" fills deadline; getDeadline relies
   * on this pairing.
   */
  @SerializedName("deadline") private String expiration;
  @SerializedName("expiration_time") private String deadline;
  @SerializedName("id") private int id;
  @SerializedName("coupon_banner") private String image;
  @SerializedName("name") private String name;
  @SerializedName("hairporoject_type_id") private int type;
  @SerializedName("cid") private int cid;
  @SerializedName("is_free_coupon") private int free;
  @SerializedName("v_money") private String money;
  @SerializedName("value") private String value;
  @SerializedName("coupon_activity_log_id") private int activityTypeId;

  public String getDeadline() {
    // Returns the expiration_time value when present, else the deadline key's value; null only if
    // both are absent.
    return deadline != null ? deadline : expiration;
  }

  public int getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  public int getCid() {
    return cid;
  }

  public int getFree() {
    return free;
  }

  public String getMoney() {
    // v_money wins over value; if both are absent the result is null.
    return money != null ? money : value;
  }

  public int getActivityTypeId() {
    return activityTypeId;
  }
}

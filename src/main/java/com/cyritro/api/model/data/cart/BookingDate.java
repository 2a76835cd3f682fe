/*
 * Booking slot that maps begin_time to a long and yy_time to an int; each reads 0 when its key is
 * missing.
 */
package com.cyritro.api.model.data.cart;

import com.google.gson.annotations.SerializedName;

public class BookingDate {
  @SerializedName("begin_time") private long bookingDatetime;
  @SerializedName("yy_time") private int bookingHour;

  public long getBookingDatetime() {
    return bookingDatetime;
  }

  public int getBookingHour() {
    return bookingHour;
  }
}

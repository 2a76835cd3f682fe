/*
 * Adds an order id and title to the shared message fields. BaseMessage.parse builds it for
 * TYPE_BOOKING_SUCCESS.
 */
package com.cyritro.api.newmodel.message;

import com.google.gson.annotations.SerializedName;

public class BookingSuccessMessage extends BaseMessage {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("title")
    private String title;


    public String getTitle() {
        return title;
    }

    public String getOrderId() {
        return orderId;
    }
}

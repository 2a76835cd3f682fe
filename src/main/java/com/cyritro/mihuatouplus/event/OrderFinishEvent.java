package com.cyritro.mihuatouplus.event;

/**
 * Carries one order id string, set in the constructor and read through getOrderId.
 */
public class OrderFinishEvent {

    private String  orderId;

    public OrderFinishEvent(String  orderId) {
        this.orderId = orderId;
    }

    public String  getOrderId() {
        return orderId;
    }

}

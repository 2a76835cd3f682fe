package com.cyritro.mihuatouplus.event;

/**
 * Carries a single order id string, fixed at construction and exposed by a getter.
 */
public class RefundConfirmEvent {

    private String orderId;

    public RefundConfirmEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}

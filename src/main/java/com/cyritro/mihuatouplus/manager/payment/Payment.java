/*
 * Contract for a payment method: call config, optionally call setPaymentCallback, then call pay;
 * the callback reports success, failure and completion.
 */
package com.cyritro.mihuatouplus.manager.payment;

public interface Payment<T extends PaymentConfig> {

    interface PaymentCallback {

        void onPaySuccess();

        void onPayFinish();

        void onPayFail();
    }

    void setPaymentCallback(PaymentCallback callback);

    void config(T config);

    void pay();

}

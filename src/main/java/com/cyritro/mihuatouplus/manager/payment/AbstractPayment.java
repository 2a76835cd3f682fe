/*
 * Decides from the configured amount whether a payment needs a provider at all, and leaves the
 * provider call to the subclass's doPayment. config must be called before pay, because pay reads
 * config without a null check.
 */
package com.cyritro.mihuatouplus.manager.payment;

import com.cyritro.mihuatouplus.event.SignalCenter;

public abstract class AbstractPayment<C extends PaymentConfig> implements Payment<C> {

    protected C config;

    protected PaymentCallback paymentCallback;

    @Override
    public void pay() {

        // Throws on a non-numeric amount string. "NaN" parses, but it fails both comparisons below
        // and so lands in the fail branch.
        double moneyNumber = Double.parseDouble(config.getMoney());

        // Amounts at or below 0.0001 skip the provider: "0.00005" and "0" both count as paid at
        // once.
        if(moneyNumber > 0.0001d){
            doPayment(config);
        }else if (moneyNumber >= 0) {
            SignalCenter.send(config.successEvent());

            if(paymentCallback != null){
                paymentCallback.onPaySuccess();
                paymentCallback.onPayFinish();
            }
        } else {
            if(paymentCallback != null){
                paymentCallback.onPayFail();
                paymentCallback.onPayFinish();
            }
        }
    }

    protected abstract void doPayment(C config);

    @Override
    public final void setPaymentCallback(PaymentCallback callback) {
        this.paymentCallback = callback;
    }

    @Override
    public void config(C config) {
        this.config = config;

    }
}

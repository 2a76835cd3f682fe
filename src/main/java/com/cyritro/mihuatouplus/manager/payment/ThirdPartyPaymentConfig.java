/*
 * Holds the token, order number and amount shared by the Alipay and WeChat configs. Subclasses
 * read token and orderSn directly, reach money only through getMoney, and name the channel that
 * WeixinPayment passes to the SDK call.
 */
package com.cyritro.mihuatouplus.manager.payment;

import android.support.annotation.NonNull;

import io.reactivex.Single;

public abstract class ThirdPartyPaymentConfig<T> implements PaymentConfig<T> {

    protected String token;
    protected String orderSn;
    private String money;

    public ThirdPartyPaymentConfig(@NonNull String token, @NonNull String orderSn, @NonNull String money) {
        this.token = token;
        this.orderSn = orderSn;
        this.money = money;
    }

    @Override
    public abstract Single<T> config();

    @Override
    public String getMoney() {
        return money;
    }

    public abstract String getPaymentChannel();
}

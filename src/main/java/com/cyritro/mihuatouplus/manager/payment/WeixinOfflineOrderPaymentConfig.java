package com.cyritro.mihuatouplus.manager.payment;

import android.support.annotation.NonNull;

public class WeixinOfflineOrderPaymentConfig extends WeixinOrderPaymentConfig {

    public WeixinOfflineOrderPaymentConfig(@NonNull String token, @NonNull String orderSn, @NonNull String money) {
        super(token, orderSn, money);
    }

    @Override
    public String getPaymentChannel() {
        return "OFFLINE_ORDER_PAYMENT";
    }
}

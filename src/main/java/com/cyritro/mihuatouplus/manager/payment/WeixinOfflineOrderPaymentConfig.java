/*
 * A WeChat order payment that reuses the order fetch and the order events unchanged, and differs
 * only in reporting the offline order channel.
 */
package com.cyritro.mihuatouplus.manager.payment;

import android.support.annotation.NonNull;

import com.cyritro.mihuatouplus.Constant;

public class WeixinOfflineOrderPaymentConfig extends WeixinOrderPaymentConfig {

    public WeixinOfflineOrderPaymentConfig(@NonNull String token, @NonNull String orderSn, @NonNull String money) {
        super(token, orderSn, money);
    }

    @Override
    public String getPaymentChannel() {
        return Constant.PayType.OFFLINE_ORDER_PAYMENT;
    }
}

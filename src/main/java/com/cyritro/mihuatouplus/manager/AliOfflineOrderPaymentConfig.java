/*
 * Alipay payment configuration for merchant-scanned offline orders. It passes the token, order
 * number and amount to the parent unchanged. It overrides the payment channel with the offline
 * order constant, and the success and failure events with the offline non-VIP event types. Each
 * event method builds a new instance on every call.
 */
package com.cyritro.mihuatouplus.manager;

import android.support.annotation.NonNull;

import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.event.OfflineNonVipPayFailEvent;
import com.cyritro.mihuatouplus.event.OfflineNonVipPaySuccessEvent;
import com.cyritro.mihuatouplus.manager.payment.AliOrderPaymentConfig;

/**
 * 商家扫码支付支付宝支付订单配置
 */

public class AliOfflineOrderPaymentConfig extends AliOrderPaymentConfig {

    public AliOfflineOrderPaymentConfig(@NonNull String token,
                                        @NonNull String orderSn,
                                        @NonNull String money) {
        super(token, orderSn, money);
    }

    @Override
    public String getPaymentChannel() {
        return Constant.PayType.OFFLINE_ORDER_PAYMENT;
    }

    @Override
    public Object successEvent() {
        return new OfflineNonVipPaySuccessEvent();
    }

    @Override
    public Object failEvent() {
        return new OfflineNonVipPayFailEvent();
    }

}

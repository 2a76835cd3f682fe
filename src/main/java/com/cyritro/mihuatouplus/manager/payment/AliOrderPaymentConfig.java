/*
 * Supplies Alipay order payments. config fetches the order string for the token, order number and
 * amount through Api3, on the io scheduler, and delivers it on the main thread for AliPayment to
 * pass to the Alipay SDK. Success and failure map to the order pay events, and the channel is the
 * order payment type.
 */
package com.cyritro.mihuatouplus.manager.payment;

import android.support.annotation.NonNull;

import com.cyritro.api.Api3;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.event.OrderPayFailEvent;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 封装支付宝订单的配置
 */
public class AliOrderPaymentConfig extends ThirdPartyPaymentConfig<String> {

    public AliOrderPaymentConfig(@NonNull String token, @NonNull String orderSn, @NonNull String money) {
        super(token, orderSn, money);
    }

    @Override
    public Single<String> config() {
        // The amount is passed as the raw yuan string, unlike the WeChat configs, which convert it
        // to fen first.
        return Api3.fetchAliPayConfig(token, orderSn, getMoney())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Object successEvent() {
        return new OrderPaySuccessEvent();
    }

    @Override
    public Object failEvent() {
        return new OrderPayFailEvent();
    }

    @Override
    public String getPaymentChannel() {
        return Constant.PayType.ORDER_PAYMENT;
    }
}

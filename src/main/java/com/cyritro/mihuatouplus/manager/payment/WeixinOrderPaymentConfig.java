/*
 * Supplies WeChat order payments. config converts the amount to fen and fetches the WeChat pay
 * parameters for the order, on the io scheduler, and delivers them on the main thread for
 * WeixinPayment. Success and failure map to the order events. The channel is the order payment
 * type, which the offline subclass overrides.
 */
package com.cyritro.mihuatouplus.manager.payment;

import android.support.annotation.NonNull;

import com.cyritro.api.Api3;
import com.cyritro.api.newmodel.response.WXPayConfigResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.event.OrderPayFailEvent;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 封装微信订单的配置
 */
public class WeixinOrderPaymentConfig extends ThirdPartyPaymentConfig<WXPayConfigResponse> {

    public WeixinOrderPaymentConfig(@NonNull String token, @NonNull String orderSn, @NonNull String money) {
        super(token, orderSn, money);
    }

    @Override
    public Single<WXPayConfigResponse> config() {
        // Rounding absorbs floating-point error: "12.34" times 100 is 1233.9999999999998, which
        // rounds to 1234 where truncating would give 1233.
        double money = Double.parseDouble(getMoney());
        // 元转换为分
        String weixinMoney = Integer.toString((int) Math.round(money * 100));
        return Api3.fetchWXPayConfig(token, orderSn, weixinMoney)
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

/*
 * Supplies WeChat payments for VIP card recharge. config converts the amount from yuan to fen and
 * fetches pay parameters through the recharge endpoint, on the io scheduler, with results on the
 * main thread. Success and failure map to the recharge events, and the channel is the recharge pay
 * type, which WeixinPayment passes to the SDK call.
 */
package com.cyritro.mihuatouplus.manager.payment;

import android.support.annotation.NonNull;

import com.cyritro.api.Api3;
import com.cyritro.api.newmodel.response.WXPayConfigResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.event.VipCardRechargeFailEvent;
import com.cyritro.mihuatouplus.event.VipCardRechargeSuccessEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WeixinRechargePaymentConfig extends ThirdPartyPaymentConfig<WXPayConfigResponse> {

    public WeixinRechargePaymentConfig(@NonNull String token, @NonNull String orderSn, @NonNull String money) {
        super(token, orderSn, money);
    }

    @Override
    public Single<WXPayConfigResponse> config() {
        // Example: "0.1" times 100 is 10.000000000000002, which rounds to "10"; Math.round returns
        // a long that is then narrowed to int.
        double money = Double.parseDouble(getMoney());
        // 元转换为分
        String weixinMoney = Integer.toString((int) Math.round(money * 100));
        return Api3.fetchVipCardRechargeWeixinPayConfig(token, orderSn, weixinMoney)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Object successEvent() {
        return new VipCardRechargeSuccessEvent();
    }

    @Override
    public Object failEvent() {
        return new VipCardRechargeFailEvent();
    }

    @Override
    public String getPaymentChannel() {
        return Constant.PayType.VIP_RECHARGE;
    }
}

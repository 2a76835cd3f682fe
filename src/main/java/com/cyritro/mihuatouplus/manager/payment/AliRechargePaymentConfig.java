/*
 * Supplies Alipay payments for VIP card recharge. config fetches the order string for the token,
 * order number and amount through the recharge endpoint, on the io scheduler, and delivers it on
 * the main thread. Success and failure map to the recharge events, and the channel is the recharge
 * pay type.
 */
package com.cyritro.mihuatouplus.manager.payment;

import android.support.annotation.NonNull;

import com.cyritro.api.Api3;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.event.VipCardRechargeFailEvent;
import com.cyritro.mihuatouplus.event.VipCardRechargeSuccessEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AliRechargePaymentConfig extends ThirdPartyPaymentConfig<String> {

    public AliRechargePaymentConfig(@NonNull String token, @NonNull String orderSn, @NonNull String money) {
        super(token, orderSn, money);
    }

    @Override
    public Single<String> config() {
        // As in the order config, the amount is sent as the yuan string without conversion.
        return Api3.fetchVipCardRechargeAliPayConfig(token, orderSn, getMoney())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public VipCardRechargeSuccessEvent successEvent() {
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

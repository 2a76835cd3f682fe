package com.cyritro.mihuatouplus.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.event.GiftCardPaySuccessEvent;
import com.cyritro.mihuatouplus.event.OfflineNonVipPayFailEvent;
import com.cyritro.mihuatouplus.event.OfflineNonVipPaySuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.VipCardRechargeFailEvent;
import com.cyritro.mihuatouplus.event.VipCardRechargeSuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat Pay answers. The pay channel (Constant.PayType) comes back as extData and picks
 * who is told: PayActivity's receiver for an order, the channel's success or fail event for the
 * others, as AliPayment sends them. Every answer ends with finish().
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String channel = ((PayResp) resp).extData;
            boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
            if (Constant.PayType.ORDER_PAYMENT.equals(channel)) {
                Intent intent = new Intent("com.cyritro.mihuatouplus");
                intent.putExtra("wechatResult", resp.errCode);
                sendBroadcast(intent);
            } else if (Constant.PayType.VIP_RECHARGE.equals(channel)) {
                SignalCenter.send(paid ? new VipCardRechargeSuccessEvent() : new VipCardRechargeFailEvent());
            } else if (Constant.PayType.OFFLINE_ORDER_PAYMENT.equals(channel)) {
                // The events of the Alipay offline config, which the offline pay screen waits for.
                SignalCenter.send(paid ? new OfflineNonVipPaySuccessEvent() : new OfflineNonVipPayFailEvent());
            } else if (Constant.PayType.GIFT_CARD_PAYMENT.equals(channel) && paid) {
                SignalCenter.send(new GiftCardPaySuccessEvent());
            }
        }

        finish();
    }
}

package com.cyritro.mihuatouplus.helper.util;

import com.cyritro.api.newmodel.response.WXPayConfigResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Calls into the WeChat SDK (IWXAPI from WXAPIFactory).
 */
public class WXSDKUtil {

    /**
     * Hands the server's payment parameters to WeChat. The pay channel (Constant.PayType) travels
     * as extData, so the payment answer can tell what was paid. Returns false when WeChat did not
     * take the request (for example when it is not installed).
     */
    public static boolean requestWXPay(IWXAPI api, WXPayConfigResponse config, String payChannel) {
        PayReq request = new PayReq();
        request.appId = config.getAppId();
        request.partnerId = config.getPartnerId();
        request.prepayId = config.getPrepayId();
        request.nonceStr = config.getNoncestr();
        request.timeStamp = String.valueOf(config.getTimestamp());
        request.packageValue = config.getPackageValue();
        request.sign = config.getSign();
        request.extData = payChannel;
        return api.sendReq(request);
    }
}

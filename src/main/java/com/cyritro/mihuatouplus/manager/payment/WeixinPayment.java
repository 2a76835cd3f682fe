/*
 * Runs a WeChat payment. The constructor creates and registers the WeChat API, and doPayment
 * fetches the pay parameters from the config and hands them, with the config's channel, to
 * WXSDKUtil.requestWXPay. doPayment sends no success or fail event and calls neither onPaySuccess
 * nor onPayFail; the callback gets onPayFinish from the observer's onFinish. Token and member
 * errors send an Activity context to the login screen, and other errors show a toast.
 */
package com.cyritro.mihuatouplus.manager.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.WXPayConfigResponse;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.helper.util.WXSDKUtil;
import com.cyritro.mihuatouplus.v2.activity.LoginChooseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Single;

public class WeixinPayment extends AbstractPayment<ThirdPartyPaymentConfig<WXPayConfigResponse>> {

    private Context context;
    private IWXAPI msgApi;
    private LifecycleTransformer<WXPayConfigResponse> transformer;

    /**
     * Does nothing for a non-Activity context; otherwise it opens the login chooser and finishes
     * the current screen.
     */
    private void goToLogin() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivity(new Intent(activity, LoginChooseActivity.class));
            activity.finish();
        }
    }

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public WeixinPayment(Context context, LifecycleTransformer<WXPayConfigResponse> transformer) {
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");

        msgApi.registerApp("YOUR_WEIXIN_APP_ID");

        this.context = context;
        this.transformer = transformer;
    }

    @Override
    protected void doPayment(ThirdPartyPaymentConfig<WXPayConfigResponse> config) {

        Single<WXPayConfigResponse> payConfigSingle = config.config();
        // config must return a non-null Single here, since it is composed directly.
        payConfigSingle.compose(transformer).subscribe(new ResponseObserver<WXPayConfigResponse>() {
            @Override
            public void onResponse(@NonNull WXPayConfigResponse response) {
                WXSDKUtil.requestWXPay(msgApi, response, config.getPaymentChannel());
            }

            @Override
            public void onTokenInvalid(String message) {
                goToLogin();
            }

            @Override
            public void onCodeError(int code, String message) {
                // Shows the server's message as it is.
                showToast(message);
            }

            @Override
            public void onException(Throwable e) {
                // A missing member is handled like an invalid token and sent to login.
                if(e instanceof MemberNotFoundException){
                    goToLogin();
                } else {
                    showToast("支付失败");
                }
            }

            @Override
            public void onFinish() {
                if (paymentCallback != null) {
                    paymentCallback.onPayFinish();
                }
            }
        });

    }
}

/*
 * Authorizes a hairdresser through WeChat login. onCreate reads HAIRDRESSER_ID from the intent,
 * registers with SignalCenter and sends a WeChat auth request. The result arrives as a
 * WeixinAuthHairdresser event in onWeixinAuthHairdresser, which posts the returned code and the id
 * to the server. The activity finishes on success, on an exception or on a missing code.
 * Registration comes before the request and is undone only in onDestroy, so the event can reach
 * this activity while it is waiting.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.WeixinAuthHairdresser;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class HairdresserAuthActivity extends BaseActivity {

    private IWXAPI api;

    /**
     * Kept from onCreate so the event handler can send it together with the auth code.
     */
    private String hairdresserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hairdresser_auth);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.registerApp("YOUR_WEIXIN_APP_ID");

        // Registers this instance for the @Subscribe handler below before weixinLogin runs.
        SignalCenter.on(this);

        Intent intent = getIntent();
        hairdresserId = intent.getStringExtra("HAIRDRESSER_ID");
        // Without an id, no WeChat request is sent; the activity shows an error toast and closes.
        if (hairdresserId != null) {
            weixinLogin();
        } else {
            showToast("参数错误");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so events stop reaching this activity after it is destroyed.
        SignalCenter.off(this);
    }

    @Subscribe
    public void onWeixinAuthHairdresser(WeixinAuthHairdresser event) {
        String code = event.getCode();
        // A null code means no authorization was returned. The activity shows a failure toast and
        // closes without calling the server.
        if (code != null) {
            // The request runs on the io scheduler and its callbacks run on the main thread. It is
            // disposed at DESTROY, so callbacks never touch a destroyed activity.
            Api3.hairdresserAuth(code, hairdresserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        // A server error code shows its message but leaves the activity open,
                        // unlike onException and onResponse.
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("授权失败");
                        finish();
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) {
                        showToast("授权成功");
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
        } else {
            showToast("授权失败");
            finish();
        }
    }

    private void weixinLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Formats to the fixed string "wechat_sdk_demo_test#auth_hairdresser". WeChat returns the
        // state along with the auth result.
        req.state = String.format(Locale.CHINA, "wechat_sdk_demo_test#%s", "auth_hairdresser");
        api.sendReq(req);
    }


}

/*
 * Offers a choice between phone login and WeChat login. Phone login is handed to
 * Router.goToLoginActivity. WeChat login shows a loading HUD and sends a SendAuth request through
 * the WeChat API registered in onCreate. The result arrives later as a WeixinAuth event on the
 * SignalCenter bus, which this activity listens to between onCreate and onDestroy, and its code is
 * exchanged with Api3 for login data. A LoginSuccessEvent from either path closes this screen.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.WeixinAuth;
import com.cyritro.mihuatouplus.helper.util.DeviceUtil;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.router.Router;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class LoginChooseActivity extends BaseActivity{


    private IWXAPI api;


    private KProgressHUD hud;


    @OnClick({R.id.phone_login_button, R.id.weixin_login_button})
    protected void clickLoginButton(View view){
        switch (view.getId()){
            case R.id.phone_login_button:
                Router.goToLoginActivity(this);
                break;
            case R.id.weixin_login_button:
                // The HUD is shown before the auth request and is dismissed only in onWeixinAuth,
                // either after the login request finishes or when the event carries no code.
                hud.show();
                weixinLogin();
                break;
        }
    }

    @OnClick(R.id.back_arrow)
    protected void back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_login_choose);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this,"YOUR_WEIXIN_APP_ID",false);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        // Registering on the bus lets onWeixinAuth and onLogin receive events; onDestroy
        // unregisters to match.
        SignalCenter.on(this);

        hud = HUDBuilder.newLoadingHUD(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SignalCenter.off(this);
    }

    @Subscribe
    public void onWeixinAuth(WeixinAuth event) {
        String code = event.getCode();
        // A null code means no authorization code came back, so no request is made and the HUD is
        // simply dismissed.
        if (code != null) {
            String rid = JPushInterface.getRegistrationID(getApplicationContext());
            //检查手机是否绑定过微信,若未绑定，则跳转绑定手机view
            Api3.loginWithWeixin(code,rid,DeviceUtil.getDeviceInfo(),null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<LoginResponse>() {
                        @Override
                        public void onTokenInvalid(String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void onCodeError(int code, String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void onException(Throwable e) {
                            showToast("请求失败");
                        }

                        @Override
                        public void onResponse(@NonNull LoginResponse response) {
                            Member member = Member.getInstance(LoginChooseActivity.this);
                            member.save(response.getData());
                            // An empty phone number in the saved member leads to the bind-phone
                            // screen with the new token. The login event is still sent and this
                            // screen still closes afterwards.
                            if ("".equals(member.getPhoneNumber())){
                                Router.goToBindPhoneActivity(LoginChooseActivity.this,member.getToken());
                            }
                            SignalCenter.send(new LoginSuccessEvent());
                            finish();
                        }

                        @Override
                        public void onFinish() {
                            // The HUD is dismissed here rather than in each result callback.
                            hud.dismiss();
                        }
                    });
        }else {
            hud.dismiss();
        }
    }


    @Subscribe
    public void onLogin(LoginSuccessEvent event){
        finish();
    }


    /**
     * Builds a WeChat authorization request with the snsapi_userinfo scope and a fixed state
     * string, and hands it to the WeChat app through api.
     */
    private void weixinLogin(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}

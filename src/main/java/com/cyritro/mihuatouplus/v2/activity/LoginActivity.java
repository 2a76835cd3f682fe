/*
 * Runs phone-number sign-in: the user asks for an SMS code, then submits the phone number and code
 * to log in. sendSMSCode and login both validate input, call Api3 on an io thread, deliver results
 * on the main thread and drop them once the activity is destroyed. onCreate must bind views and
 * build the CountDownHandler before any click, since sendSMSCode reads handler. The handler
 * reports back through onCountDowning and onCountDownFinish to restyle the code button. On success
 * the member data is saved, a LoginSuccessEvent is sent and the screen closes.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.handler.CountDownHandler;
import com.cyritro.mihuatouplus.helper.util.DeviceUtil;
import com.cyritro.mihuatouplus.helper.util.Validate;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity
        implements CountDownHandler.CountDownListener{


    @BindView(R.id.code_input)
    protected EditText codeInput;
    @BindView(R.id.phone_input)
    protected EditText phoneInput;
    @BindView(R.id.code_btn)
    protected TextView codeButton;


    @BindView(R.id.title_bar_right_text)
    protected TextView skipButton;
    @BindView(R.id.title_bar_text)
    protected TextView titleBarView;

    @BindView(R.id.login_button)
    protected TextView loginButton;


    //    tool
    private CountDownHandler handler;

    @OnClick(R.id.code_btn)
    protected void sendSMSCode(){
        // While a countdown runs, taps on the code button are ignored, which limits code requests
        // to one per countdown.
        if (! handler.isCountDowning()){
            String cellphone = phoneInput.getText().toString();
            if (Validate.isPhoneNumber(cellphone)){
                // The countdown starts before the request is sent, so it runs even if the request
                // later fails.
                handler.startCountDown();
                Api3.sendVerificationCode(cellphone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                        .subscribe(new ResponseObserver<BaseResponse>() {
                            // Token and network failures are not shown to the user for this
                            // request; only server error messages and the success message are.
                            @Override
                            public void onTokenInvalid(String msg) {

                            }

                            @Override
                            public void onCodeError(int code, String msg) {
                                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable e) {

                            }

                            @Override
                            public void onResponse(@NonNull BaseResponse response) {
                                Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }else {
                Toast.makeText(this,"手机号格式不正确",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.login_button)
    protected void login(){
        String code = codeInput.getText().toString();
        String phoneNumber = phoneInput.getText().toString();
        if (! Validate.isPhoneNumber(phoneNumber)){
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        }else {
            // Only an empty code is rejected here; any non-empty code is sent, and the server
            // decides whether it matches.
            if("".equals(code)){
                Toast.makeText(this,"请填写验证码",Toast.LENGTH_SHORT).show();
            }else {
                // The JPush registration ID and the device info travel with the phone number and
                // code in the login request.
                String rid = JPushInterface.getRegistrationID(getApplicationContext());
                Api3.loginWithPhoneNumber(phoneNumber,code,rid, DeviceUtil.getDeviceInfo())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                        .subscribe(new ResponseObserver<LoginResponse>() {
                            @Override
                            public void onTokenInvalid(String msg) {

                            }

                            @Override
                            public void onCodeError(int code, String msg) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable e) {
                                Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(@NonNull LoginResponse response) {
                                // Saving the member before sending LoginSuccessEvent means that
                                // anything reacting to the event runs after the new login data has
                                // been handed to Member.
                                Member.getInstance(getActivity()).save(response.getData());
                                SignalCenter.send(new LoginSuccessEvent());
                                finish();
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }
        }
    }

    @OnClick(R.id.clear_btn)
    protected void clear(){
        phoneInput.setText("");
    }

    /**
     * Both the back arrow and the skip text close the screen without logging in.
     */
    @OnClick({R.id.back_arrow, R.id.title_bar_right_text})
    protected void back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_login);
        ButterKnife.bind(this);

        skipButton.setText("跳过");
        titleBarView.setText("手机号登录");
        skipButton.setTextColor(ContextCompat.getColor(this, R.color.textGray));

        // CountDownHandler is given 60 and this activity as its listener; onCountDowning renders
        // whatever count it reports, so a count of 42 becomes "42s".
        handler = new CountDownHandler(60);
        handler.setCountDownListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops the handler from calling back into this activity's views
        // after destruction.
        if (handler != null) {
            handler.setCountDownListener(null);
            handler = null;
        }
        super.onDestroy();
    }

    //    CountDown
    @Override
    public void onCountDownFinish() {
        // Restores the button's idle label and black background once the countdown ends, so a new
        // code can be requested.
        codeButton.setText("获取验证码");
        codeButton.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onCountDowning(int count) {
        // During the countdown the button shows the remaining seconds on a light gray background.
        codeButton.setText(count + "s");
        codeButton.setBackgroundColor(Color.parseColor("#c3c3c3"));
    }
}

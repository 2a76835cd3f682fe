/*
 * Binds a phone number to the logged-in member, reusing the login layout with changed labels. The
 * user asks for an SMS code and then submits the number and the code. The server binds the number
 * using the member token. A 60-step CountDownHandler blocks repeat code requests, and this
 * activity, as its listener, relabels the code button on each tick and at the end. A successful
 * bind saves the returned member data, broadcasts LoginSuccessEvent and closes the screen. Back
 * and the title-bar skip button both just finish.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.handler.CountDownHandler;
import com.cyritro.mihuatouplus.helper.util.Validate;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BindPhoneActivity extends BaseActivity implements CountDownHandler.CountDownListener {

    @BindView(R.id.title_bar_text) protected TextView titleBar;
    @BindView(R.id.title_bar_right_text) protected TextView skipButton;
    @BindView(R.id.phone_input) protected EditText phoneInputView;
    @BindView(R.id.code_input) protected EditText codeInputView;
    @BindView(R.id.login_button) protected TextView confirmButton;
    @BindView(R.id.code_btn) protected TextView codeButton;

    /**
     * Clears only the phone field; the code field is left as is.
     */
    @OnClick(R.id.clear_btn) protected void clear() {
        phoneInputView.setText("");
    }

    @OnClick({R.id.back_button, R.id.title_bar_right_text}) protected void back() {
        finish();
    }

    /**
     * Ignored while a countdown runs. The countdown starts before the request is sent, so a failed
     * send still makes the user wait it out.
     */
    @OnClick(R.id.code_btn) protected void sendSMSCode() {
        if (handler.isCountDowning()) {
            return;
        }
        final String phoneNumber = phoneInputView.getText().toString();
        // An invalid number shows a toast and sends nothing.
        if (Validate.isPhoneNumber(phoneNumber)) {
            handler.startCountDown();
            Api3.sendVerificationCode(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        public void onTokenInvalid(String message) {

                        }

                        @Override
                        public void onCodeError(int code, String message) {
                            showToast(message);
                        }

                        @Override
                        public void onException(Throwable e) {

                        }

                        @Override
                        public void onResponse(@NonNull BaseResponse response) {
                            showToast(response.getMsg());
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
        else {
            showToast("手机号格式不正确");
        }
    }

    /**
     * Checks the phone format first, then only that the code is non-empty; the code itself is
     * checked by the server.
     */
    @OnClick(R.id.login_button) protected void bind() {
        final String code = codeInputView.getText().toString();
        final String phoneNumber = phoneInputView.getText().toString();

        if (!Validate.isPhoneNumber(phoneNumber)) {
            showToast("手机号格式不正确");
        }
        else if ("".equals(code)) {
            showToast("请填写验证码");
        }
        else {
            // If no member is stored, the chain fails with MemberNotFoundException, which
            // onException turns into a redirect to login.
            Member.getInstance(this)
                    .exist()
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Member, SingleSource<LoginResponse>>() {
                        @Override
                        public SingleSource<LoginResponse> apply(@NonNull Member member) throws Exception {
                            return Api3.bindPhoneNumber(phoneNumber, code, member.getToken());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<LoginResponse>() {
                        @Override
                        public void onTokenInvalid(String message) {
                            // A rejected token sends the user to login instead of showing an
                            // error.
                            goToLogin();
                        }

                        @Override
                        public void onCodeError(int code, String message) {
                            showToast(message);
                        }

                        @Override
                        public void onException(Throwable e) {
                            if (e instanceof MemberNotFoundException) {
                                goToLogin();
                            }
                            else {
                                showToast("请求失败");
                            }
                        }

                        @Override
                        public void onResponse(@NonNull LoginResponse response) {
                            // Stores the member data returned by the bind call, then announces the
                            // login so other screens can refresh before this one closes.
                            Member.getInstance(getActivity())
                                    .save(response.getData());
                            SignalCenter.send(new LoginSuccessEvent());
                            finish();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    /**
     * Created in onCreate and nulled in onDestroy; sendSMSCode depends on it being set.
     */
    private CountDownHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_login);
        ButterKnife.bind(this);
        skipButton.setText("跳过");
        titleBar.setText("手机绑定");
        confirmButton.setText("确认绑定");
        skipButton.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        skipButton.setVisibility(View.VISIBLE);
        // 60 is the countdown length, shown as the remaining seconds on the code button.
        handler = new CountDownHandler(60);
        handler.setCountDownListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener keeps later countdown ticks from touching this activity's views
        // after it is destroyed.
        if (handler != null) {
            handler.setCountDownListener(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCountDownFinish() {
        codeButton.setText("获取验证码");
        // Restores the idle look: the original label on an opaque black background.
        codeButton.setBackgroundColor(0xff000000);
    }

    @Override
    public void onCountDowning(int second) {
        codeButton.setText(second + "s");
        // Shows the remaining count, e.g. "42s", on a gray background while requests are blocked.
        codeButton.setBackgroundColor(Color.parseColor("#c3c3c3"));
    }
}

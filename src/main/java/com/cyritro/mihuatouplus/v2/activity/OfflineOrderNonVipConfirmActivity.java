/*
 * Collects an amount from the user, creates an offline non-member order for the hairdresser named
 * in the intent, and opens the pay screen with the returned order details. pay() first validates
 * the input and resolves the current member. It then calls Api3 on the io scheduler and delivers
 * the result on the main thread, showing the loading HUD before the request and hiding it in
 * doFinally. The order id, serial, cost and share info from a successful response are kept in
 * fields. The Weixin and Ali click handlers later read the serial and cost from those fields, so
 * those values are only set after a successful pay(). Both payment objects report back through
 * this activity's PaymentCallback, where onPayFinish hides the HUD.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.OfflineNonVipOrderResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.manager.ActivityStackManager;
import com.cyritro.mihuatouplus.manager.AliOfflineOrderPaymentConfig;
import com.cyritro.mihuatouplus.manager.payment.AliPayment;
import com.cyritro.mihuatouplus.manager.payment.Payment;
import com.cyritro.mihuatouplus.manager.payment.WeixinOfflineOrderPaymentConfig;
import com.cyritro.mihuatouplus.manager.payment.WeixinPayment;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.component.PaymentDialog;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

/**
 * The activity acts as its own PaymentDialog listener and as the callback for both payment objects
 * built in onCreate.
 */
public class OfflineOrderNonVipConfirmActivity extends BaseActivity implements PaymentDialog.OnPaymentClickListener, Payment.PaymentCallback {

    @BindView(R.id.money_input)
    protected EditText moneyInput;
    @BindView(R.id.title_bar_text)
    protected TextView titleBar;
    private KProgressHUD hud;
    private AliPayment aliPayment;
    private WeixinPayment weixinPayment;
    /**
     * Read from the HAIRDRESSER_ID extra in onCreate, or null if that extra is absent. It is
     * passed unchanged to the order request and to the VIP card route.
     */
    private String hairdresserId;
    /**
     * Set only by a successful order response in pay(). Until then, null is what the payment
     * configs built from these fields receive.
     */
    private String orderId;
    private String offlineOrderSn, offlineOrderMoney;
    private ShareInfo shareInfo;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.input_clear)
    protected void clearMoneyInput() {
        moneyInput.setText("");
    }

    @OnClick(R.id.vip_card_active)
    protected void onVipCardClick() {
        // Sends the same hairdresser id with the offline VIP card channel constant.
        Router.goToVipCardRechargeActivity(this, null, hairdresserId, Constant.VipCardChannel.OFFLINE_VIP_CARD);
    }

    @OnClick(R.id.pay_button)
    protected void pay() {
        final String money = moneyInput.getText().toString();
        // Emptiness is checked first and money format second. Either failure shows a toast and
        // returns before the HUD is shown, so no request is sent.
        if (StringUtil.isEmpty(money)) {
            showToast("请输入金额");
            return;
        }

        if (!StringUtil.isMoneyFormat(money)) {
            showToast("输入金额格式不正确");
            return;
        }

        // The HUD is shown before the chain starts, and only the doFinally below hides it.
        hud.show();
        // A failed member lookup travels down this chain and reaches onException, which sends a
        // MemberNotFoundException to login.
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<OfflineNonVipOrderResponse>>() {
                    @Override
                    public SingleSource<OfflineNonVipOrderResponse> apply(Member member) throws Exception {
                        // This runs on the io scheduler set just above, which keeps the network
                        // call off the main thread; money is the text that was already validated.
                        return Api3.genOfflineNonVipOrder(member.getToken(), money, hairdresserId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<OfflineNonVipOrderResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs however the chain ends: success, error, or the destroy-time cut-off
                        // added by the lifecycle binding above. The HUD therefore never stays up.
                        hud.dismiss();
                    }
                }).subscribe(new ResponseObserver<OfflineNonVipOrderResponse>() {
            @Override
            public void onTokenInvalid(String message) {
                // An invalid token is handled the same way as a missing member: the user is sent
                // to login.
                goToLogin();
            }

            @Override
            public void onCodeError(int code, String message) {
                showToast(message);
            }

            @Override
            public void onException(Throwable e) {
                // Only a missing member leads to login. Any other exception shows a toast.
                if (e instanceof MemberNotFoundException) {
                    goToLogin();
                } else {
                    showToast("请求失败");
                }
            }

            @Override
            public void onResponse(OfflineNonVipOrderResponse response) throws JSONException {
                // Order id, serial, cost and share info are stored in fields before navigating.
                // The payment handlers build their configs from these fields after this callback.
                OfflineNonVipOrderResponse.OfflineNonVipOrderData data = response.getData();
                orderId = data.getOrderId();
                offlineOrderSn = data.getOrderSn();
                offlineOrderMoney = data.getCost();
                shareInfo = data.getShare();

                // The discount is passed only to the pay screen and is not kept in a field.
                String discountMoney = data.getDiscount();

                //跳转至线下非会员支付界面
                goToOfflineNonVipPayActivity(discountMoney);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reads the fields filled in onResponse, so it must run after them.
     */
    private void goToOfflineNonVipPayActivity(String discountMoney) {
        Router.goToOfflineNonVipPayActivity(getActivity(),orderId, offlineOrderSn, offlineOrderMoney, discountMoney, shareInfo);
    }

    /**
     * Cancel only dismisses the dialog. Choosing a method calls back into this activity through
     * setPaymentListener(this).
     */
    private void showPaymentDialog() {
        final PaymentDialog dialog = new PaymentDialog(this);
        dialog.setPaymentListener(this);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_order_non_vip_confirm);
        ButterKnife.bind(this);

        hairdresserId = getIntent().getStringExtra("HAIRDRESSER_ID");
        // Each payment is bound to the activity lifecycle until DESTROY and reports to this
        // activity as its callback.
        aliPayment = new AliPayment(getActivity(), RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
        aliPayment.setPaymentCallback(this);

        weixinPayment = new WeixinPayment(getActivity(), RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
        weixinPayment.setPaymentCallback(this);

        // One HUD, created here, is shared by pay() and both payment handlers, so none of them may
        // run before onCreate.
        hud = HUDBuilder.newLoadingHUD(this).setLabel("数据加载中");

        // Registration with SignalCenter is paired with SignalCenter.off in onDestroy.
        SignalCenter.on(this);
        ActivityStackManager.getInstance().push(this);

        titleBar.setText("线上支付");
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no signal is delivered during teardown.
        SignalCenter.off(this);
        super.onDestroy();
    }


    @Override
    public void onWeixinPayClick() {
        // No scheduler or lifecycle binding is applied to this subscription, unlike the one in
        // pay().
        Member.getInstance(getActivity())
                .exist()
                .subscribe(new SingleObserver<Member>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Member member) {
                        // The HUD is shown only once a member is found, and onPayFinish hides it.
                        hud.show();
                        // Uses the serial and cost from the last successful order response.
                        WeixinOfflineOrderPaymentConfig config = new WeixinOfflineOrderPaymentConfig(member.getToken(), offlineOrderSn, offlineOrderMoney);
                        weixinPayment.config(config);
                        weixinPayment.pay();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Only a missing member is handled. Other errors are dropped, and the HUD
                        // was never shown in that case.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        }
                    }
                });

    }

    @Override
    public void onAliPayClick() {

        Member.getInstance(getActivity())
                .exist()
                .subscribe(new SingleObserver<Member>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Member member) {
                        // The same steps as the Weixin handler, with the Ali config and payment
                        // object.
                        hud.show();
                        AliOfflineOrderPaymentConfig config = new AliOfflineOrderPaymentConfig(member.getToken(), offlineOrderSn, offlineOrderMoney);
                        aliPayment.config(config);
                        aliPayment.pay();
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        }
                    }
                });
    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFail() {

    }

    /**
     * Hides the HUD shown by either payment handler. Success and failure add nothing beyond this.
     */
    @Override
    public void onPayFinish() {
        hud.dismiss();
    }
}

/*
 * Shows the payment screen for an offline order for a non-VIP member. It reads the order id,
 * serial, amount, discount and share info from the launching Intent, then renders the discount
 * label and the price. The radio handler stores the chosen method in payment. pay() either posts a
 * success event for an amount below 0.001, or resolves the logged-in member and passes their
 * token, the order serial and the amount to the WeChat or Alipay payment object, which reports
 * back through the PaymentCallback methods. An OfflineNonVipPaySuccessEvent received through
 * SignalCenter routes to the next screen, so the activity registers on the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.OfflineNonVipPaySuccessEvent;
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
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class OfflineNonVipPayActivity extends BaseActivity implements Payment.PaymentCallback {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;
    @BindView(R.id.discount_info)
    protected TextView discountInfoView;
    @BindView(R.id.pay_price)
    protected TextView payPriceView;
    @BindView(R.id.wallet_pay_radio)
    protected ImageView walletPayRadioImageView;
    @BindView(R.id.weixin_pay_radio)
    protected ImageView weixinPayRadioImageView;
    @BindView(R.id.ali_pay_radio)
    protected ImageView aliPayRadioImageView;

    /**
     * Loading HUD that is shown just before a WeChat or Alipay payment starts and is dismissed
     * only by onPayFinish.
     */
    private KProgressHUD hud;

    /**
     * Both payment objects are built once in onCreate, bound to the DESTROY event, and use this
     * activity as their callback; pay() gives them a new config on each tap.
     */
    private AliPayment aliPayment;
    private WeixinPayment weixinPayment;

    /**
     * Filled from Intent extras in onCreate; orderId and shareInfo are only passed on to the
     * Router after a success event.
     */
    private String orderId;
    private ShareInfo shareInfo;
    private String offlineOrderSn;
    /**
     * Kept as the raw extra string: pay() parses it for the zero check, sends it unchanged in the
     * payment configs, and renderBottom formats it with StringUtil.moneyfy.
     */
    private String offlineOrderMoney;
    private String discountMoney;

    // 支付方式（-1未选择，0钱包，1微信支付，2支付宝）
    private int payment = -1;

    @OnClick(R.id.back_arrow)
    protected void back(){
        finish();
    }

    /**
     * The amount is parsed again on every tap, so the zero-amount shortcut and the method switch
     * both work from the Intent value.
     */
    @OnClick(R.id.pay_button)
    protected void pay(){

        try {
            double money = Double.parseDouble(offlineOrderMoney);
            // 1/1000d is 0.001, below which nothing is charged; for example "0" or "0.0005" posts
            // the success event without contacting any payment provider, while "12.50" goes on to
            // the method switch.
            if(money < 1/1000d){
                if(money >= 0d){
                    // This activity is registered on SignalCenter, so the event reaches its own
                    // onOfflineOrderPaySuccess and opens the next screen.
                    SignalCenter.send(new OfflineNonVipPaySuccessEvent());
                }
            }else{
                switch (payment){
                    case -1:
                        showToast("请选择支付方式");
                        break;
                    case 0:
                        break;
                    case 1:
                        // The member must exist because its token goes into the config; when none
                        // is found, MemberNotFoundException sends the user to login instead.
                        Member.getInstance(getActivity()).exist().subscribe(new SingleObserver<Member>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull Member member) {
                                // The HUD is shown before pay() so it covers the whole payment,
                                // and onPayFinish closes it.
                                hud.show();
                                WeixinOfflineOrderPaymentConfig config = new WeixinOfflineOrderPaymentConfig(member.getToken(), offlineOrderSn, offlineOrderMoney);
                                // Config is set before pay() on every tap, so each attempt carries
                                // the current token, serial and amount.
                                weixinPayment.config(config);
                                weixinPayment.pay();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if(e instanceof MemberNotFoundException) {
                                    goToLogin();
                                }
                            }
                        });
                        break;
                    case 2:
                        Member.getInstance(getActivity()).exist().subscribe(new SingleObserver<Member>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull Member member) {
                                hud.show();
                                AliOfflineOrderPaymentConfig config = new AliOfflineOrderPaymentConfig(member.getToken(), offlineOrderSn, offlineOrderMoney);
                                aliPayment.config(config);
                                aliPayment.pay();
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if(e instanceof MemberNotFoundException) {
                                    goToLogin();
                                }
                            }
                        });
                        break;
                }
            }
        }catch(NumberFormatException e){

        }
    }

    /**
     * A single handler serves all three rows: it stores the method code and sets exactly one radio
     * image to full. For example, tapping ali_pay sets payment to 2 and empties the other two
     * radios.
     */
    @OnClick({R.id.wallet_pay, R.id.weixin_pay, R.id.ali_pay})
    protected void weixinPay(View v){
        switch (v.getId()){
            case R.id.wallet_pay:
                payment = 0;
                walletPayRadioImageView.setImageResource(R.mipmap.zz_radio_full);
                weixinPayRadioImageView.setImageResource(R.mipmap.zz_radio_empty);
                aliPayRadioImageView.setImageResource(R.mipmap.zz_radio_empty);
                break;
            case R.id.weixin_pay:
                payment = 1;
                walletPayRadioImageView.setImageResource(R.mipmap.zz_radio_empty);
                weixinPayRadioImageView.setImageResource(R.mipmap.zz_radio_full);
                aliPayRadioImageView.setImageResource(R.mipmap.zz_radio_empty);
                break;
            case R.id.ali_pay:
                payment = 2;
                walletPayRadioImageView.setImageResource(R.mipmap.zz_radio_empty);
                weixinPayRadioImageView.setImageResource(R.mipmap.zz_radio_empty);
                aliPayRadioImageView.setImageResource(R.mipmap.zz_radio_full);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, and the bind must happen before titleBar
        // and the other views are used.
        setContentView(R.layout.activity_offline_non_vip_pay);

        ActivityStackManager.getInstance().push(this);

        ButterKnife.bind(this);

        titleBar.setText("支付");

        hud = HUDBuilder.newLoadingHUD(this).setLabel("数据加载中");

        // Registered here so that success events posted from pay() or sent on the bus reach
        // onOfflineOrderPaySuccess; onDestroy removes this registration.
        SignalCenter.on(this);

        // 初始化支付宝支付
        aliPayment = new AliPayment(getActivity(), RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
        // Setting the callback routes success, failure and finish events from Alipay to the three
        // overrides below; the WeChat object gets the same callback a few lines later.
        aliPayment.setPaymentCallback(this);

        // 初始化微信支付
        weixinPayment = new WeixinPayment(getActivity(), RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
        weixinPayment.setPaymentCallback(this);

        // Extras are read before renderBottom because it formats discountMoney and
        // offlineOrderMoney.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("ORDER_ID");
        shareInfo = (ShareInfo) intent.getParcelableExtra("SHARE_INFO");
        offlineOrderSn = intent.getStringExtra("ORDER_SN");
        offlineOrderMoney = intent.getStringExtra("PAY_PRICE");
        discountMoney = intent.getStringExtra("DISCOUNT_MONEY");

        renderBottom();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no bus event reaches an activity that is
        // being destroyed.
        SignalCenter.off(this);
        super.onDestroy();
    }

    private void renderBottom(){
        try{
            // The discount is shown only when it parses above 0.001; for example "5" displays
            // "随机立减 5 元", while "0" or a non-numeric string hides the label.
            if(Double.parseDouble(discountMoney) > 1 / 1000d){
                discountInfoView.setText(String.format(Locale.CHINA, "随机立减 %s 元", discountMoney));
                discountInfoView.setVisibility(View.VISIBLE);
            }else{
                discountInfoView.setVisibility(View.GONE);
            }
        }catch(NumberFormatException e){
            discountInfoView.setVisibility(View.GONE);
        }

        // The price is formatted whatever happened with the discount branch above.
        payPriceView.setText(StringUtil.moneyfy(offlineOrderMoney));
    }

    /**
     * Delivered by SignalCenter, including the event posted by pay() for a zero amount.
     */
    @Subscribe
    public void onOfflineOrderPaySuccess(OfflineNonVipPaySuccessEvent event){
        Router.goToChickenSoupActivity(this, orderId, shareInfo);
    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFail() {
        // A failed payment only shows a toast; the HUD is still closed by onPayFinish.
        showToast("支付失败");
    }

    @Override
    public void onPayFinish() {
        hud.dismiss();
    }
}

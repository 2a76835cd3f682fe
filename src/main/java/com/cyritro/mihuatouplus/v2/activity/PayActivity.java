/*
 * Shows the payment screen for one order and carries out the chosen payment method. onCreate takes
 * the order id from the launching intent or saved state, subscribes to SignalCenter and registers
 * the WeChat API, then fetchRemoteData loads the order number and cost that pay() needs. For
 * Alipay, payWithAlipay fetches a signed order string and runs PayTask on a worker thread, and
 * mHandler turns the result into a success or fail event. For WeChat Pay, a fetched config is
 * handed to WXSDKUtil, and the result comes back as a broadcast to dynamicReceiver, which is
 * registered only between onStart and onStop. A success event sends the user on to the next screen
 * through onPaySuccess.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.PayPageResponse;
import com.cyritro.api.newmodel.response.WXPayConfigResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberHandler;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.OrderPayFailEvent;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.WXSDKUtil;
import com.cyritro.mihuatouplus.manager.ActivityStackManager;
import com.cyritro.mihuatouplus.router.Router;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Map;

public class PayActivity extends BaseActivity {
    @BindView(R.id.title_bar_text)
    protected TextView titleBar;
    @BindView(R.id.wallet_pay)
    protected ViewGroup walletPayLayout;
    @BindView(R.id.wallet_pay_radio)
    protected ImageView walletPayRadioImageView;
    @BindView(R.id.weixin_pay)
    protected ViewGroup weixinPayLayout;
    @BindView(R.id.weixin_pay_radio)
    protected ImageView weixinPayRadioImageView;
    @BindView(R.id.ali_pay)
    protected ViewGroup aliPayLayout;
    @BindView(R.id.ali_pay_radio)
    protected ImageView aliPayRadioImageView;
    @BindView(R.id.pay_button)
    protected TextView payButton;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    // -1: none selected, 0: wallet, 1: WeChat Pay, 2: Alipay
    private int payment = -1;

    private IWXAPI msgApi;
    /**
     * Tags the Message that carries an Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private IntentFilter dynamic_filter;

    private KProgressHUD hud;
    private String orderId;
    private String orderSn;
    private String cost;
    private ShareInfo shareInfo;

    /**
     * Created as a field initializer on the main thread, so it handles messages on the main looper
     * and can show toasts there. Alipay results from the worker thread are turned into
     * SignalCenter events here, and onPaySuccess or onPayFail reacts to them.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        SignalCenter.send(new OrderPaySuccessEvent());
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        SignalCenter.send(new OrderPayFailEvent());
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.cyritro.mihuatouplus")) {
                // If the extra is missing it defaults to 0, so a broadcast without it counts as
                // success.
                int wechatResult = intent.getIntExtra("wechatResult", 0);
                if (wechatResult == 0) {// 支付成功
                    Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
                    // This path finishes the screen directly and posts no OrderPaySuccessEvent,
                    // unlike the Alipay path.
                    finish();
                } else {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zz_activity_pay);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().push(this);

        titleBar.setText("支付");

        hud = HUDBuilder.newLoadingHUD(this);


        // The intent extra takes priority. The saved bundle is only read when the activity is
        // recreated without the extra.
        orderId = getIntent().getStringExtra("ORDER_ID");
        if (orderId == null) {
            orderId = savedInstanceState.getString("ORDER_ID");
        }

        // Must come before any payment starts, so that the @Subscribe handlers receive success and
        // fail events. onDestroy undoes it.
        SignalCenter.on(this);

        msgApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");


        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    /**
     * Android calls the PersistableBundle overloads only for activities declared persistable. The
     * single-argument overrides further down cover the usual save and restore.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        orderId = savedInstanceState.getString("ORDER_ID");
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("ORDER_ID", orderId);
        fetchRemoteData();
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dynamic_filter = new IntentFilter();
        dynamic_filter.addAction("com.cyritro.mihuatouplus");
        // The receiver is registered again on every onStart and removed in onStop, so WeChat
        // results that arrive while the screen is stopped are not received here.
        registerReceiver(dynamicReceiver, dynamic_filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(dynamicReceiver);
    }

    /**
     * The token and order fields come from the caller, and cost is passed on as the original
     * decimal string. The response is the order string that the Alipay SDK consumes.
     */
    private void payWithAlipay(String token, String orderSn, String cost) {
        hud.show();
        Api3.fetchAliPayConfig(token, orderSn, cost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<String, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<String>() {

                    @Override
                    public void onTokenInvalid(String message) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int statusCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("支付失败");
                    }


                    @Override
                    public void onResponse(@NonNull final String response) {
                        // payV2 blocks until the Alipay flow returns, so it runs on its own
                        // thread. The result goes back to the main thread through mHandler.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(response, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onFinish() {
                        hud.dismiss();

                    }
                });
    }

    /**
     * Member.exist() supplies the logged-in member, or fails with MemberNotFoundException, which
     * onException sends to login. The pay-page request is then made on the io scheduler, and its
     * fields are stored for pay() to use.
     */
    private void fetchRemoteData() {
        hud.show();
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<PayPageResponse>>() {
                    @Override
                    public SingleSource<PayPageResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchPayPageData(member.getToken(), orderId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<PayPageResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<PayPageResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int statusCode, String message) {
                        showToast(message);
                        // Without valid order data the screen cannot pay, so it closes.
                        finish();

                    }

                    @Override
                    public void onException(Throwable e) {
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull PayPageResponse response) {

                        PayPageResponse.PayData payData = response.getData();

                        // Until these fields are set, cost stays null and both payment branches of
                        // pay() ignore the click.
                        orderSn = payData.getOrderSn();
                        cost = payData.getCost();
                        shareInfo = payData.getShare();
                        payButton.setText(String.format(Locale.CHINA, "确认支付 ¥%s", cost));
                    }

                    @Override
                    public void onFinish() {
                        hud.dismiss();
                    }
                });

    }


    @Subscribe
    public void onPaySuccess(OrderPaySuccessEvent event) {
        hud.dismiss();

        // The share info loaded by fetchRemoteData goes with the order id to the next screen. It
        // is null if the data never arrived.
        Router.goToChickenSoupActivity(this, orderId, shareInfo);
        finish();
    }

    @Subscribe
    public void onPayFail(OrderPayFailEvent event) {
        hud.dismiss();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        orderId = savedInstanceState.getString("ORDER_ID");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("ORDER_ID", orderId);
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.wallet_pay, R.id.weixin_pay, R.id.ali_pay})
    protected void weixinPay(View view) {
        switch (view.getId()) {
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
            default:
                break;
        }
    }

    @OnClick(R.id.pay_button)
    protected void pay() {
        if (-1 == payment) {
            showToast("请选择付款方式");
            return;
        }

        // The wallet option (0) makes no request here, and the click just returns.
        if (0 == payment) {
            return;
        }

        if (1 == payment) {
            if (cost == null) {
                return;
            }
            Member.getInstance(this).proceedIfLogin(new MemberHandler() {
                @Override
                public void onLogin(Member member) {
                    // WeChat Pay takes the amount in integer cents. For example, "12.34" × 100
                    // gives 1233.9999999999998, and rounding turns it into "1234", where
                    // truncating would give 1233.
                    double moneyNumber = Double.parseDouble(cost);
                    String weixinMoney = Long.toString(Math.round(moneyNumber * 100));
                    // A cost of 0.0001 or less, such as "0.00", skips the payment provider and
                    // posts success straight away, which leads to onPaySuccess.
                    if (moneyNumber > 0.0001) {
                        hud.show();
                        Api3.fetchWXPayConfig(member.getToken(), orderSn, weixinMoney)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycle.<WXPayConfigResponse, ActivityEvent>bindUntilEvent(PayActivity.this.lifecycle(),
                                        ActivityEvent.DESTROY))
                                .subscribe(new ResponseObserver<WXPayConfigResponse>() {

                                    @Override
                                    public void onTokenInvalid(String message) {
                                        goToLogin();
                                    }

                                    @Override
                                    public void onCodeError(int statusCode, String message) {
                                        showToast(message);
                                    }

                                    @Override
                                    public void onException(Throwable e) {
                                        showToast("支付失败");
                                    }


                                    @Override
                                    public void onResponse(@NonNull WXPayConfigResponse response) {
                                        // The result of the WeChat payment arrives later as a
                                        // broadcast to dynamicReceiver, not through this observer.
                                        WXSDKUtil.requestWXPay(msgApi, response, Constant.PayType.ORDER_PAYMENT);
                                    }

                                    @Override
                                    public void onFinish() {
                                        hud.dismiss();
                                    }
                                });

                    } else {
                        SignalCenter.send(new OrderPaySuccessEvent());
                    }
                }

                @Override
                public void onNotLogin() {
                    goToLogin();
                }
            });
            return;
        }

        if (2 == payment) {
            if (cost == null) {
                return;
            }
            Member.getInstance(this).proceedIfLogin(new MemberHandler() {
                @Override
                public void onLogin(Member member) {
                    // The same threshold as the WeChat branch: a zero cost is treated as already
                    // paid.
                    if (Double.parseDouble(cost) > 0.0001) {
                        hud.show();
                        payWithAlipay(member.getToken(), orderSn, cost);
                    } else {
                        SignalCenter.send(new OrderPaySuccessEvent());
                    }
                }

                @Override
                public void onNotLogin() {
                    goToLogin();
                }
            });

            return;
        }
    }


    /**
     * Holds the result map returned by Alipay. Keys other than resultStatus, result and memo are
     * ignored, and any missing key leaves its field null.
     */
    public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {

            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }

        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }
}

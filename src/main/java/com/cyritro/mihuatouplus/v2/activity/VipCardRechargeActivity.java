/*
 * Shows the screen where a member opens or tops up a membership card for a store or a hairdresser,
 * and runs the order and payment steps. onCreate reads the store, hairdresser and channel extras
 * and starts fetchRemoteData. That call loads the page for the logged-in member, fills in the
 * store views and adds one option row per card type to vipCardTypeLayout. Tapping a row marks it
 * through selectCardType. The confirm button then asks the server for a recharge order, whose
 * number, amount and card id are kept in fields until a payment choice in PaymentDialog uses them.
 * A VipCardRechargeSuccessEvent arriving through SignalCenter opens the card's detail page;
 * registration happens in onCreate and is removed in onDestroy.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.VipCardRechargePageResponse;
import com.cyritro.api.newmodel.response.VipCardRechargeResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.VipCardRechargeSuccessEvent;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.manager.payment.AliPayment;
import com.cyritro.mihuatouplus.manager.payment.AliRechargePaymentConfig;
import com.cyritro.mihuatouplus.manager.payment.Payment;
import com.cyritro.mihuatouplus.manager.payment.WeixinPayment;
import com.cyritro.mihuatouplus.manager.payment.WeixinRechargePaymentConfig;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.component.PaymentDialog;
import com.cyritro.mihuatouplus.view.DiscountBadgeView;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VipCardRechargeActivity extends BaseActivity implements PaymentDialog.OnPaymentClickListener, Payment.PaymentCallback {

    /**
     * Store id from the STORE_ID extra; the page request prefers it over hairdresserId, and it is
     * also sent when creating the order.
     */
    private String storeId;

    /**
     * Hairdresser id from the HAIRDRESSER_ID extra; the page request sends it only when storeId is
     * empty, but the order request always sends it.
     */
    private String hairdresserId;

    // 服务器返回的充值订单号
    private String rechargeOrderSn;
    // 服务器返回的充值订单金额
    private String rechargeOrderMoney;

    /**
     * Card id returned with the last recharge order; it stays null until confirmRecharge gets a
     * response and is what onRechargeSuccess opens.
     */
    private String vipCardId;

    /**
     * Payment helpers built in onCreate and bound to the activity until DESTROY; both report back
     * here through PaymentCallback, and each must be given a config built from the current order
     * fields before pay is called.
     */
    private AliPayment aliPayment;
    private WeixinPayment weixinPayment;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.right_btn)
    protected ImageView rightButton;

    @BindView(R.id.store_image)
    protected ImageView storeImageView;

    @BindView(R.id.store_name)
    protected TextView storeNameView;

    @BindView(R.id.privilege_image)
    protected ImageView privilegeImageView;

    @BindView(R.id.vip_card_option_layout)
    protected ViewGroup vipCardTypeLayout;

    @BindView(R.id.confirm_button)
    protected TextView confirmButton;

    /**
     * Shared loading indicator: shown by confirmRecharge and by the two pay click handlers, hidden
     * by the order observer's onFinish and by onPayFinish.
     */
    private KProgressHUD hud;

    private int time = 1;
    /**
     * Channel from the VipCardChannel extra, defaulting to UNKNOWN, passed unchanged to the order
     * request.
     */
    private int channel = Constant.VipCardChannel.UNKNOWN;
    /**
     * Position of the selected option row, with -1 meaning none; selectCardType uses it to repaint
     * the old row, and confirmRecharge will not order while it is negative.
     */
    private int typeOptionIndex = -1;
    /**
     * Starts empty so confirm does nothing before the page loads; onResponse replaces it with the
     * server list, and rows are added in list order, so list index i matches child i of
     * vipCardTypeLayout as long as that layout holds only these rows.
     */
    private List<VipCardRechargePageResponse.VipCardType> typeList = new ArrayList<>();

    /**
     * Bound to the back arrow; closes the screen without any other cleanup.
     */
    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_recharge);
        // Views must be bound before the title, the right button and the later callbacks touch
        // them.
        ButterKnife.bind(this);
        titleBar.setText("办理会员");
        rightButton.setImageResource(R.mipmap.icon_question);
        rightButton.setVisibility(View.VISIBLE);

        // Registers this activity for @Subscribe events such as VipCardRechargeSuccessEvent;
        // paired with SignalCenter.off in onDestroy.
        SignalCenter.on(this);

        hud = HUDBuilder.newLoadingHUD(this);
        // 获取传递过来的数据
        Intent intent = getIntent();
        storeId = intent.getStringExtra("STORE_ID");
        hairdresserId = intent.getStringExtra("HAIRDRESSER_ID");
        channel = intent.getIntExtra("VipCardChannel", Constant.VipCardChannel.UNKNOWN);
        // The request is asynchronous and its result is handled on the main thread after onCreate
        // returns, so the payment helpers below exist before any order or dialog can appear.
        fetchRemoteData();

        aliPayment = new AliPayment(getActivity(), RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
        aliPayment.setPaymentCallback(this);
        weixinPayment = new WeixinPayment(getActivity(), RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
        weixinPayment.setPaymentCallback(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching an activity that is
        // being destroyed.
        SignalCenter.off(this);
        super.onDestroy();
    }

    /**
     * Runs when a VipCardRechargeSuccessEvent is posted; opens the detail page for the card from
     * the latest order and changes the button to the recharge label, since the member now has a
     * card.
     */
    @Subscribe
    public void onRechargeSuccess(VipCardRechargeSuccessEvent event) {
        showToast("充值成功");
        Router.goToMyVipCardDetailActivity(this, vipCardId);
        confirmButton.setText("立即充值");
    }

    /**
     * Member.exist() yields the logged-in member or fails with MemberNotFoundException; the API
     * call runs on the io scheduler, the result is handled on the main thread, and the chain stops
     * at DESTROY so no view is touched afterwards.
     */
    private void fetchRemoteData() {
        Member.getInstance(this)
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<VipCardRechargePageResponse>>() {
                    @Override
                    public SingleSource<VipCardRechargePageResponse> apply(@NonNull Member member) throws Exception {
                        // For example, with a store id present the hairdresser argument is sent as
                        // null; only when storeId is empty is the page requested by hairdresserId.
                        return Api3.fetchVipCardRecharge(member.getToken(), storeId, StringUtil.isEmpty(storeId) ? hairdresserId : null);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<VipCardRechargePageResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<VipCardRechargePageResponse>() {
                    // Invalid-token and error-code results are ignored on this page; only thrown
                    // exceptions give feedback.
                    @Override public void onTokenInvalid(String message) {}

                    @Override public void onCodeError(int code, String message) {}

                    @Override
                    public void onException(Throwable e) {
                        // A missing member goes to login; any other failure only shows a
                        // failed-request toast.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull VipCardRechargePageResponse response) throws JSONException {
                        final VipCardRechargePageResponse.VipCardRechargeData data = response.getData();

                        typeList = data.getTypeList();
                        // 渲染门店信息
                        ImageLoader
                                .with(getActivity())
                                .load(data.getStoreImage())
                                .into(storeImageView);
                        storeNameView.setText(data.getStoreName());
                        ImageLoader
                                .with(getActivity())
                                .load(data.getPrivilegeImage())
                                .into(privilegeImageView);

                        // Must run after typeList is assigned, because renderCardType builds its
                        // rows from that field.
                        renderCardType();

                        // The label depends on whether the member already has a card: recharge for
                        // existing members, open for new ones.
                        confirmButton.setText(data.isVip() ? "立即充值" : "立即开通");

                        // The question icon gets its handler only once the page has loaded; the
                        // rule image from this response is shown as a one-item image list titled
                        // with the rules caption.
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> arrayList = new ArrayList<String>(1);
                                arrayList.add(data.getRuleImage());
                                Router.goToImageListActivity(getActivity(), "规则", arrayList);
                            }
                        });
                    }

                    @Override public void onFinish() {}
                });
    }

    /**
     * Repaints the previously selected row in its unselected colours and the new row in the
     * selected ones; tapping the current row does nothing. Each row must keep its title TextView
     * as child 0 and the DiscountBadgeView as child 1, or the casts fail.
     */
    private void selectCardType(int index) {
        if (typeOptionIndex != index) {
            // Skipped on the first selection, when the index is still -1 and there is no old row
            // to reset.
            if (typeOptionIndex >= 0) {
                ViewGroup typeOptionView = (ViewGroup) vipCardTypeLayout.getChildAt(typeOptionIndex);
                typeOptionView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.vipCardTypeOptionBgColor));
                TextView typeTitleView = (TextView) typeOptionView.getChildAt(0);
                typeTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textMainColor));
                DiscountBadgeView discountBadgeView = (DiscountBadgeView) typeOptionView.getChildAt(1);
                discountBadgeView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.golden));
                discountBadgeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textMainColor));
            }
            // Updated before painting, so a later tap resets this row.
            typeOptionIndex = index;

            ViewGroup typeOptionView = (ViewGroup) vipCardTypeLayout.getChildAt(index);
            typeOptionView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.golden));
            TextView typeTitleView = (TextView) typeOptionView.getChildAt(0);
            typeTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            DiscountBadgeView discountBadgeView = (DiscountBadgeView) typeOptionView.getChildAt(1);
            discountBadgeView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
            discountBadgeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * Inflates one row per card type without attaching it, fills in the title and discount badge,
     * then appends it to vipCardTypeLayout. Every row starts unselected with a golden badge.
     */
    private void renderCardType() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (int i = 0; i < typeList.size(); i++) {
            final VipCardRechargePageResponse.VipCardType type = typeList.get(i);
            ViewGroup typeOptionView = (ViewGroup) inflater.inflate(R.layout.item_vip_card_option, vipCardTypeLayout, false);
            // A final copy of the loop index is needed so each click listener selects its own row.
            final int idx = i;
            typeOptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCardType(idx);
                }
            });

            TextView typeTitleView = (TextView) typeOptionView.getChildAt(0);
            typeTitleView.setText(type.getTypeTitle());

            DiscountBadgeView discountBadgeView = (DiscountBadgeView) typeOptionView.getChildAt(1);
            discountBadgeView.setText(type.getDiscount());
            // AutoUtils scales the 18 and 29 design sizes to the current screen height.
            discountBadgeView.setFontSize(AutoUtils.getPercentHeightSize(18));
            discountBadgeView.setLineHeight(AutoUtils.getPercentHeightSize(29));
            discountBadgeView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.golden));

            vipCardTypeLayout.addView(typeOptionView);
        }
    }

    @OnClick(R.id.confirm_button)
    protected void confirmRecharge() {
        // With an empty list nothing happens and no message is shown; the size check also keeps
        // typeList.get in bounds. With three types, index -1 shows the choose-a-type toast, while
        // index 2 passes and starts the order.
        if (typeList.size() > 0 && typeList.size() > typeOptionIndex) {
            if (typeOptionIndex >= 0) {
                // Shown before the request; onFinish hides it however the request ends.
                hud.show();
                Member.getInstance(getActivity())
                        .exist()
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Member, SingleSource<VipCardRechargeResponse>>() {
                            @Override
                            public SingleSource<VipCardRechargeResponse> apply(@NonNull Member member) throws Exception {
                                // The index is read on the io thread when the request runs, so it
                                // uses the row selected at that moment.
                                VipCardRechargePageResponse.VipCardType type = typeList.get(typeOptionIndex);
                                return Api3.rechargeVipCard(member.getToken(), type.getTypeId(), storeId, hairdresserId, channel);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.<VipCardRechargeResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                        .subscribe(new ResponseObserver<VipCardRechargeResponse>() {
                            @Override public void onTokenInvalid(String message) {}

                            @Override public void onCodeError(int code, String message) {}

                            @Override
                            public void onException(Throwable e) {
                                // Only a missing member is handled; other failures leave no
                                // message apart from the hidden indicator.
                                if (e instanceof MemberNotFoundException) {
                                    goToLogin();
                                }
                            }

                            @Override
                            public void onResponse(@NonNull VipCardRechargeResponse response) throws JSONException {
                                VipCardRechargeResponse.VipCardRechargeData data = response.getData();

                                // These overwrite any earlier order, so the payment handlers
                                // always use the latest one.
                                rechargeOrderSn = data.getRechargeOrderSn();
                                rechargeOrderMoney = data.getRechargeOrderMoney();
                                vipCardId = data.getVipCardId();

                                // The dialog opens only once an order exists, and it is the only
                                // place here that sets this activity as payment listener.
                                showPaymentDialog();
                            }

                            @Override
                            public void onFinish() {
                                hud.dismiss();
                            }
                        });
            } else {
                Toast.makeText(getActivity(), "请选择要充值的会员卡类型", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new dialog for each order; cancelling only dismisses it and keeps the order fields,
     * so a later confirm creates a fresh order.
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

    /**
     * Checks the member again, then builds a Weixin config from the member token and the stored
     * order number and amount before paying; onPayFinish hides the indicator.
     */
    @Override
    public void onWeixinPayClick() {
        Member.getInstance(getActivity())
                .exist()
                .subscribe(new SingleObserver<Member>() {
                    @Override public void onSubscribe(@NonNull Disposable d) {}

                    @Override
                    public void onSuccess(@NonNull Member member) {
                        hud.show();
                        WeixinRechargePaymentConfig config = new WeixinRechargePaymentConfig(member.getToken(), rechargeOrderSn, rechargeOrderMoney);
                        weixinPayment.config(config);
                        weixinPayment.pay();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        }
                    }
                });
    }

    /**
     * Same steps as the Weixin handler, but with the Ali config and helper.
     */
    @Override
    public void onAliPayClick() {
        Member.getInstance(getActivity())
                .exist()
                .subscribe(new SingleObserver<Member>() {
                    @Override public void onSubscribe(@NonNull Disposable d) {}

                    @Override
                    public void onSuccess(@NonNull Member member) {
                        hud.show();
                        AliRechargePaymentConfig config = new AliRechargePaymentConfig(member.getToken(), rechargeOrderSn, rechargeOrderMoney);
                        aliPayment.config(config);
                        aliPayment.pay();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        }
                    }
                });
    }

    /**
     * Success and failure trigger nothing here; the callbacks are only used to hide the loading
     * indicator in onPayFinish.
     */
    @Override public void onPaySuccess() {}

    @Override public void onPayFail() {}

    @Override
    public void onPayFinish() {
        hud.dismiss();
    }

}

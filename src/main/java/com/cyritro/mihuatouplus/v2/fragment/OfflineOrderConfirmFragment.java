/*
 * Shows an offline order's confirmation page and either confirms the order for payment or sends
 * the user to open or top up a VIP card. getInstance puts the page data into the fragment
 * arguments, onCreate reads it back, and onCreateView binds the views, builds the loading HUD and
 * calls render. render fills in the balance, coupon and cost views and picks what the confirm
 * button does. Only its pay branch calls confirmOrder, which needs the HUD from onCreateView. It
 * looks up the current member, calls Api3.confirmOrder off the main thread, and on success routes
 * to the VIP card pay screen.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.OfflineOrderConfirmPageResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.json.JSONException;

public class OfflineOrderConfirmFragment extends RxFragment {
    /**
     * Argument key shared by getInstance, which writes the parcelable page data, and onCreate,
     * which reads it; both sides must use the same key.
     */
    private static final String DATA_KEY = "DATA_KEY";

    @BindView(R.id.balance_money)
    protected TextView balanceView;

    @BindView(R.id.card_layout)
    protected ViewGroup cardLayout;

    @BindView(R.id.confirm_button)
    protected TextView confirmButton;

    @BindView(R.id.cost_money)
    protected TextView costMoneyView;

    @BindView(R.id.coupon_desc)
    protected TextView couponDescView;

    @BindView(R.id.coupon_layout)
    protected View couponLayout;

    @BindView(R.id.coupon_title)
    protected TextView couponTitleView;

    /**
     * Channel value passed to the recharge route by both of render's non-pay branches, so the
     * recharge screen receives this flow's channel.
     */
    private final int vipCardChannel = Constant.VipCardChannel.OFFLINE_ORDER_FLOW;

    /**
     * Created in onCreateView; confirmOrder shows it before the request and ResponseObserver's
     * onFinish dismisses it.
     */
    private KProgressHUD hud;

    /**
     * Filled in onCreate from the arguments; stays null if no data was stored under DATA_KEY, and
     * then onCreateView skips rendering.
     */
    private OfflineOrderConfirmPageResponse.OfflineOrderConfirmPageData data;

    /**
     * Keeps the data in the arguments Bundle rather than a field, so the system can restore it
     * when it recreates the fragment.
     */
    public static OfflineOrderConfirmFragment getInstance(OfflineOrderConfirmPageResponse.OfflineOrderConfirmPageData data) {
        OfflineOrderConfirmFragment fragment = new OfflineOrderConfirmFragment();

        Bundle args = new Bundle();
        args.putParcelable(DATA_KEY, data);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through getInstance; getArguments returns null for a fragment built
        // any other way.
        data = getArguments().getParcelable(DATA_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_order_confirm, container, false);
        ButterKnife.bind(this, view);

        ViewCompat.setElevation(cardLayout, 1.5f);

        // The HUD is built before render runs, because render's pay button reaches confirmOrder,
        // which calls hud.show().
        hud = HUDBuilder.newLoadingHUD(getActivity());

        if (data != null)
            render(data);
        return view;
    }

    /**
     * Confirms orderId on behalf of the signed-in member, sending the member's token, name, sex
     * and phone number with it.
     */
    private void confirmOrder(final String orderId) {
        hud.show();

        Member.getInstance(getActivity())
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(Member member) throws Exception {
                        return Api3.confirmOrder(member.getToken(), orderId, member.getName(), member.getSex(), member.getPhoneNumber(), "");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onCodeError(int code, String message) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseResponse response) throws JSONException {
                        Router.goToVipCardPayActivity(getActivity(), orderId);
                    }

                    @Override
                    public void onFinish() {
                        hud.dismiss();
                    }

                    @Override
                    public void onTokenInvalid(String message) {
                        Router.goToChooseLoginActivity(getActivity());
                    }

                    @Override
                    public void onException(Throwable e) {
                        // When the member lookup fails with MemberNotFoundException, the user goes
                        // to login; any other exception gets a generic failure Toast.
                        if (e instanceof MemberNotFoundException) {
                            Router.goToChooseLoginActivity(getActivity());
                        } else {
                            Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Fills the views from data and sets the click listeners. It needs bound views, so it only
     * works after onCreateView. It is public, and calling it again replaces the earlier listeners.
     */
    public void render(final OfflineOrderConfirmPageResponse.OfflineOrderConfirmPageData data) {
        balanceView.setText(data.getCardMoney());

        // With 2 coupons, the title is formatted with the count 2. With a count of 0 or less, it
        // shows the plain "choose coupon" text.
        if (data.getCurrencyCouponCount() > 0) {
            couponTitleView.setText(String.format(Locale.CHINA, "已选择%d张通用优惠券", data.getCurrencyCouponCount()));
            couponTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mainGreen));
        } else {
            couponTitleView.setText("选择优惠券");
            couponTitleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.mainGreen));
        }

        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listener captures the data passed to render, so the coupon picker gets this
                // order's store and order ids.
                Router.goToChooseCommonCoupon(getActivity(), data.getStoreId(), data.getOrderId());
            }
        });

        couponDescView.setText(data.getCurrencyCouponMoney());
        // Cost goes through StringUtil.moneyfy; the balance and coupon money are set as given.
        costMoneyView.setText(StringUtil.moneyfy(data.getCost()));

        // VIP with enough money gets the pay button, which calls confirmOrder. VIP without enough
        // money gets the top-up button. Non-VIP gets the open-card button. Both non-pay buttons
        // route to recharge with the same arguments.
        if (data.isVip()) {
            if (data.isMoneyEnough()) {
                confirmButton.setText("去支付");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmOrder(data.getOrderId());
                    }
                });
            } else {
                confirmButton.setText("去充值");
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Router.goToVipCardRechargeActivity(getActivity(), data.getStoreId(), data.getHairdresserId(), vipCardChannel);
                    }
                });
            }
        } else {
            confirmButton.setText("去开通");
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.goToVipCardRechargeActivity(getActivity(), data.getStoreId(), data.getHairdresserId(), vipCardChannel);
                }
            });
        }

    }
}

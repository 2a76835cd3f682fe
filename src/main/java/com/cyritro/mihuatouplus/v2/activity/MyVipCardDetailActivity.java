/*
 * Loads one VIP card's details for the signed-in member and fills the screen with them, and loads
 * them again whenever a recharge succeeds. onCreate reads the card id from the intent, registers
 * with SignalCenter and starts fetchRemoteData. The fetch checks for a member, requests the card
 * with the member's token and vipCardId, and hands the data to render on the main thread. render
 * stores storeId, which the recharge and store taps need before they do anything, while the
 * bill-flow tap needs only vipCardId. onDestroy unregisters, and the RxLifecycle binding drops any
 * result that arrives after destroy.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.MyVipCardDetailResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.VipCardRechargeSuccessEvent;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.router.Router;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

/**
 * One VIP card of the member: holder, store, number, validity and balance, with the card's
 * privilege and rule pictures. From here the bill flow, a recharge and the store open.
 */
public class MyVipCardDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.vip_member_avatar)
    protected CircleImageView memberAvatarView;

    @BindView(R.id.vip_member_name)
    protected TextView memberNameView;

    @BindView(R.id.vip_store_image)
    protected ImageView storeImageView;

    @BindView(R.id.vip_store_name)
    protected TextView storeNameView;

    @BindView(R.id.vip_card_no)
    protected TextView cardNoView;

    @BindView(R.id.vip_card_time)
    protected TextView cardTimeView;

    @BindView(R.id.vip_card_money)
    protected TextView cardMoneyView;

    @BindView(R.id.vip_privilege_image)
    protected ImageView privilegeImageView;

    @BindView(R.id.vip_rule_image)
    protected ImageView ruleImageView;

    /**
     * Read once in onCreate from the intent; it is null if the extra is absent, and is sent as is
     * both to the detail request and to the bill flow.
     */
    private String vipCardId;

    /**
     * Set from the response; null until it arrives, and then the store and recharge taps do
     * nothing.
     */
    private String storeId;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.vip_bill_flow)
    protected void goToBillFlow() {
        // Works even before the details arrive, since only vipCardId is passed.
        Router.goToMyVipCardBillFlowActivity(this, vipCardId);
    }

    @OnClick(R.id.vip_recharge)
    protected void goToRecharge() {
        if (storeId != null) {
            Router.goToVipCardRechargeActivity(this, storeId, Constant.VipCardChannel.CARD_PACKAGE);
        }
    }

    @OnClick(R.id.vip_store)
    protected void goToStore() {
        if (storeId != null) {
            Router.goToStoreDetailActivity(this, storeId, null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_card_detail);
        ButterKnife.bind(this);
        titleBar.setText("会员卡详情");

        vipCardId = getIntent().getStringExtra(Constant.VipCard.ID);

        // Registration lets onRechargeSuccess receive events; onDestroy must undo it.
        SignalCenter.on(this);
        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRechargeSuccess(VipCardRechargeSuccessEvent event) {
        // A recharge changes the balance, so the card is fetched again and render replaces every
        // field.
        fetchRemoteData();
    }

    private void fetchRemoteData() {
        // exist() yields the current Member or fails, with MemberNotFoundException among the
        // failures handled below. The request is built on the io scheduler and its result is
        // observed on the main thread, where the views are touched. Binding until DESTROY stops
        // delivery once the activity is gone.
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<MyVipCardDetailResponse>>() {
                    @Override
                    public SingleSource<MyVipCardDetailResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchMyVipCardDetail(member.getToken(), vipCardId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<MyVipCardDetailResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        // An invalid token sends the user to login, as a missing member does in
                        // onException.
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // No member means no token to send, so the user logs in; every other
                        // failure only shows a toast.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull MyVipCardDetailResponse response) {
                        render(response.getData());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void render(MyVipCardDetailResponse.MyVipCardDetailData data) {
        // Set before the views so the store and recharge taps work once this returns.
        storeId = data.getStoreId();

        ImageLoader.with(this).load(data.getMemberAvatar()).into(memberAvatarView);
        memberNameView.setText(data.getMemberName());
        ImageLoader.with(this).load(data.getStoreImage()).blank(R.mipmap.blank).into(storeImageView);
        storeNameView.setText(data.getStoreName());
        cardNoView.setText(data.getVipCardNo());
        cardTimeView.setText(data.getVipCardTime());
        // For a money value of "100.00" the text reads 余额：100.00; the value is put in as it comes,
        // with no rounding here.
        cardMoneyView.setText(String.format(Locale.CHINA, "余额：%s", data.getVipCardMoney()));
        ImageLoader.with(this).load(data.getVipPrivilegeImage()).into(privilegeImageView);
        ImageLoader.with(this).load(data.getVipRuleImage()).into(ruleImageView);
    }
}

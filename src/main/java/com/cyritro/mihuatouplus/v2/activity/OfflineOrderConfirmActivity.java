/*
 * Loads the checkout page for the offline order given by ORDER_KEY and picks the fragment that
 * fills the container. VIP members get OfflineOrderConfirmFragment and everyone else gets
 * VipCardSetupFragment. fetchRemoteData resolves the member, requests the page with their token on
 * the io scheduler and handles the result on the main thread, bound until DESTROY. It runs again
 * after coupon choice, VIP card recharge or login events from SignalCenter, so the fragments are
 * cached in fields and reused. A missing member or an invalid token leads to login; other errors
 * show a toast and close the screen.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.OfflineOrderConfirmPageResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.CouponChooseEvent;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.VipCardRechargeSuccessEvent;
import com.cyritro.mihuatouplus.manager.ActivityStackManager;
import com.cyritro.mihuatouplus.v2.fragment.OfflineOrderConfirmFragment;
import com.cyritro.mihuatouplus.v2.fragment.VipCardSetupFragment;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;

/**
 * @name OfflineOrderConfirmActivity
 * @desc 线下订单结算页
 */

public class OfflineOrderConfirmActivity extends BaseActivity {

    private String orderKey;

    /**
     * Passed to VipCardSetupFragment so the card setup knows it was opened from the offline order
     * flow.
     */
    private final int vipCardChannel = Constant.VipCardChannel.OFFLINE_ORDER_FLOW;

    /**
     * Cached across refetches: the confirm fragment is rendered again with the new data rather
     * than rebuilt.
     */
    private OfflineOrderConfirmFragment offlineOrderConfirmFragment;
    private VipCardSetupFragment vipCardSetupFragment;

    @OnClick(R.id.back_arrow)
    protected void back(){finish();}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_order_confirm);

        ButterKnife.bind(this);

        SignalCenter.on(this);

        ActivityStackManager.getInstance().push(this);

        // Must be read before fetchRemoteData, which sends it with every request.
        orderKey = getIntent().getStringExtra("ORDER_KEY");

        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    /**
     * The three handlers reload the page because a coupon choice, a card recharge or a login can
     * each change the data or the VIP status.
     */
    @Subscribe
    public void onCouponChoose(CouponChooseEvent event){
        fetchRemoteData();
    }

    @Subscribe
    public void onVipCardRecharge(VipCardRechargeSuccessEvent event){
        fetchRemoteData();
    }

    @Subscribe
    public void onLogin(LoginSuccessEvent event){
        fetchRemoteData();
    }

    private void fetchRemoteData(){
        // observeOn(io) comes before flatMap so the API request runs off the main thread; the
        // later observeOn moves the result back for fragment work.
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<OfflineOrderConfirmPageResponse>>() {
                    @Override
                    public SingleSource<OfflineOrderConfirmPageResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchOfflineOrderConfirmPage(member.getToken(), orderKey);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<OfflineOrderConfirmPageResponse>() {

                    @Override
                    public void onTokenInvalid(String message) {

                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int errorCode, String message) {

                        // A server error code shows the server's message and then closes the
                        // screen.
                        showToast(message);

                        finish();

                    }

                    @Override
                    public void onException(Throwable e) {
                        if(e instanceof MemberNotFoundException) {
                            goToLogin();
                        }else{
                            // Any other failure shows a toast and closes the screen.
                            showToast("请求失败");
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(@NonNull OfflineOrderConfirmPageResponse response) throws JSONException {

                        OfflineOrderConfirmPageResponse.OfflineOrderConfirmPageData data = response.getData();

                        FragmentManager fm = getSupportFragmentManager();

                        FragmentTransaction ft = fm.beginTransaction();

                        // The VIP flag picks the fragment; after a recharge event the refetch can
                        // switch the container from card setup to confirm.
                        if(data.isVip()){
                            if(offlineOrderConfirmFragment == null){
                                offlineOrderConfirmFragment = OfflineOrderConfirmFragment.getInstance(data);
                            }else{
                                // Reuses the existing fragment; for example, after a coupon choice
                                // the new totals are pushed into it.
                                offlineOrderConfirmFragment.render(data);
                            }

                            // commitAllowingStateLoss avoids the exception a plain commit throws
                            // when the response arrives after the activity has saved its state.
                            ft.replace(R.id.fragment_container, offlineOrderConfirmFragment).commitAllowingStateLoss();
                        }else{
                            if(vipCardSetupFragment == null){
                                // Created once with the store and hairdresser ids of the first
                                // non-VIP response; later refetches reuse this instance unchanged.
                                vipCardSetupFragment = VipCardSetupFragment.newInstance(data.getStoreId(), data.getHairdresserId(), vipCardChannel);
                            }

                            ft.replace(R.id.fragment_container, vipCardSetupFragment).commitAllowingStateLoss();
                        }
                    }

                    // No clean-up is needed when the request ends.
                    @Override
                    public void onFinish() {

                    }
                });
    }
}

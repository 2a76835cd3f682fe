/*
 * Shows the member's own page: the account header, order-count badges, menu entries with
 * server-provided labels, a share target and the app version. Display is driven by update, which
 * checks for a locally stored member: with none it shows the logged-out layout and clears cached
 * labels and share data; with one it shows the logged-in layout and calls fetchRemoteData, which
 * requests the page data with the member's token and hands it to render. An ApiListener argument
 * brackets that request: the loading dialog on first show and after login, the pull-to-refresh
 * indicator, or nothing for updates triggered by SignalCenter events. Menu and order clicks go
 * through a login check and otherwise open the choose-login screen.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.DuibaResponse;
import com.cyritro.api.newmodel.response.MinePageResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberHandler;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.event.CheckinSuccessEvent;
import com.cyritro.mihuatouplus.event.CommentConfirmEvent;
import com.cyritro.mihuatouplus.event.EditMemberInfoEvent;
import com.cyritro.mihuatouplus.event.FeedMessageEvent;
import com.cyritro.mihuatouplus.event.LiveStartEvent;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.LogoutSuccessEvent;
import com.cyritro.mihuatouplus.event.OrderPayFailEvent;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;
import com.cyritro.mihuatouplus.event.RefundConfirmEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.VipCardRechargeSuccessEvent;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.PhoneUtil;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.manager.UpdateManager;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.ApiListener;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NewMineFragment extends RxFragment implements PullRefreshListener {
    @BindView(R.id.member_avatar)
    protected ImageView avatarView;
    @BindView(R.id.no_login_avatar_bg)
    protected ViewGroup noLoginAvatarLayout;
    @BindView(R.id.member_name)
    protected TextView nameView;
    @BindView(R.id.member_level)
    protected ImageView levelView;
    @BindView(R.id.order_no_pay_dot)
    protected TextView noPayDotView;
    @BindView(R.id.order_no_consume_dot)
    protected TextView noConsumeDot;
    @BindView(R.id.order_no_comment_dot)
    protected TextView noCommentDot;
    @BindView(R.id.menu_duiba_score)
    protected TextView scoreTextView;
    @BindView(R.id.menu_live_text)
    protected TextView liveTextView;
    @BindView(R.id.menu_coupon_text)
    protected TextView couponTextView;
    @BindView(R.id.no_login_layout)
    protected ViewGroup noLoginLayout;
    @BindView(R.id.login_layout)
    protected ViewGroup loginLayout;
    @BindView(R.id.refresh_layout)
    protected TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.my_feed_title)
    protected TextView feedTextView;

    @BindView(R.id.current_version)
    protected TextView versionTextView;

    @BindView(R.id.vip_card_package)
    protected View vipCardEntry;

    @BindView(R.id.vip_card_package_desc)
    protected TextView vipCardPackageDescView;

    @BindView(R.id.dot_my_discovery)
    protected View myDiscoveryDotView;

    /**
     * Filled by ButterKnife.bind from the mainGreen color resource, so it holds its value only
     * after onCreateView has bound the view; it colors the order badge backgrounds.
     */
    @BindColor(R.color.mainGreen)
    protected int COLOR_MAIN_GREEN;

    /**
     * Created in onCreateView only when still null, so a recreated view reuses the dialog made for
     * an earlier one.
     */
    private Dialog loadingDialog;

    /**
     * Created in onCreate; checkUpdate relies on it being set.
     */
    private UpdateManager updateManager;

    /**
     * shareUrl and shareInfo are filled together by render from the distribution data and reset to
     * null in update's logged-out branch; the share menu needs both to be non-null.
     */
    private String shareUrl;
    private ShareInfo shareInfo;

    /**
     * Shows the loading dialog for the length of a remote fetch; passed on the first view creation
     * and after a login event.
     */
    private ApiListener loadingListener = new ApiListener() {
        @Override
        public void beforeFetch() {
            loadingDialog.show();
        }

        @Override
        public void afterFetch() {
            loadingDialog.dismiss();
        }
    };

    /**
     * Used for pull-to-refresh: nothing needs showing before the fetch because the header is
     * already visible, and afterFetch stops the refresh animation.
     */
    private ApiListener pullListener = new ApiListener() {
        @Override
        public void beforeFetch() {

        }

        @Override
        public void afterFetch() {
            refreshLayout.finishRefreshing();
        }
    };

    @OnClick(R.id.not_login_settings)
    protected void goToSettingWithoutLogin() {
        Router.goToChooseLoginActivity(getActivity());
    }

    @OnClick(R.id.member_settings)
    protected void goToSettings() {
        Router.goToProfileActivity(getActivity());
    }

    @OnClick(R.id.to_login)
    protected void goToChooseLogin() {
        Router.goToChooseLoginActivity(getActivity());
    }

    @OnClick(R.id.action_check_update)
    protected void checkUpdate() {
        // The update check is bound to this fragment's DESTROY event, so its result is dropped if
        // the fragment is destroyed first.
        updateManager.checkUpdateIngoreBeforeRefuse(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY));
    }

    @OnClick(R.id.member_avatar)
    protected void showAvatar(View v) {
        ImageViewInfo.getInfo(avatarView);
        String avatar = Member.getInstance(getActivity()).getAvatar();
        // The image browser opens only when the stored member has a non-empty avatar; the single
        // avatar is shown at index 0 together with the view's ImageViewInfo and its current
        // drawable.
        if (!StringUtil.isEmpty(avatar)) {
            List<String> previewList = Arrays.asList(avatar);
            List<ImageViewInfo> infoList = Arrays.asList(ImageViewInfo.getInfo(avatarView));
            Router.showImageBrowseFragment(getActivity(), previewList, infoList, 0, avatarView.getDrawable());
        }
    }

    public static NewMineFragment newInstance() {
        return new NewMineFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so the @Subscribe handlers below receive
        // events for the fragment's whole life, not only while its view is shown.
        SignalCenter.on(this);
        updateManager = new UpdateManager(getActivity());
    }

    @Override
    public void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    /**
     * A login refreshes with the loading dialog; each of the other event handlers below refreshes
     * with no listener, so no dialog or indicator appears.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        update(loadingListener);
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        update(null);
    }

    @Subscribe
    public void onOrderPaySuccess(OrderPaySuccessEvent event) {
        update(null);
    }

    @Subscribe
    public void onOrderPayFail(OrderPayFailEvent event) {
        update(null);
    }

    @Subscribe
    public void onOrderRefund(RefundConfirmEvent event) {
        update(null);
    }

    @Subscribe
    public void onOrderComment(CommentConfirmEvent event) {
        update(null);
    }

    @Subscribe
    public void onCheckIn(CheckinSuccessEvent event) {
        update(null);
    }

    @Subscribe
    public void onHairdresserLive(LiveStartEvent event) {
        update(null);
    }

    @Subscribe
    public void onMemberInfoChanged(EditMemberInfoEvent event) {
        update(null);
    }

    @Subscribe
    public void onFeedMessageEvent(FeedMessageEvent event) {
        update(null);
    }

    @Subscribe
    public void onVipCardRecharge(VipCardRechargeSuccessEvent event) {
        update(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.zz_fragment_new_mine, container, false);
        ButterKnife.bind(this, view);
        // Only pull-down refresh is used; each pull ends up in onRefresh, which calls update with
        // pullListener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
        //用户未登录时的头像
        RoundRectDrawable noLoginAvatarDrawable = new RoundRectDrawable(Paint.Style.FILL, Color.parseColor("#f1f1f1"));
        noLoginAvatarDrawable.setRoundPercent(50);
        noLoginAvatarLayout.setBackground(noLoginAvatarDrawable);
        //订单提示点
        RoundRectDrawable drawable = new RoundRectDrawable(Paint.Style.FILL, COLOR_MAIN_GREEN);
        drawable.setRoundPercent(50);
        noPayDotView.setBackground(drawable);
        noConsumeDot.setBackground(drawable);
        noCommentDot.setBackground(drawable);

        // The null check keeps one dialog across view recreations instead of building a new one
        // each time.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getActivity(), false);
        }

        try {
            // The version name is read from the package manager for a fixed package name; if that
            // lookup fails, the stack trace is printed and the label keeps whatever text the
            // layout gave it.
            String versionName = getActivity().getApplicationContext().getPackageManager()
                    .getPackageInfo("com.cyritro.mihuatouplus", 0).versionName;
            String currentVersion = String.format(Locale.CHINA, "当前版本 %s", versionName);
            versionTextView.setText(currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The first load asks for the loading dialog, but with no stored member update takes its
        // logged-out branch, where the listener is never called, so no dialog appears.
        update(loadingListener);
        return view;
    }

    @OnClick(R.id.vip_card_package)
    protected void goToCardPackage() {
        Router.goToMyVipCardActivity(getActivity());
    }

    @OnClick({R.id.my_discovery, R.id.menu_live, R.id.menu_coupon, R.id.menu_collection, R.id.menu_duiba, R.id.menu_share, R.id.menu_invite, R.id.menu_wallet})
    protected void clickMenu(final View view) {
        // The click is handled inside the MemberHandler: with a member, the id of the clicked view
        // chooses the destination; otherwise the choose-login screen opens.
        Member.getInstance(getActivity()).proceedIfLogin(new MemberHandler() {
            @Override
            public void onLogin(Member self) {
                switch (view.getId()) {
                    case R.id.menu_live:
                        Router.goToLiveListActivity(getActivity());
                        break;

                    case R.id.menu_coupon:
                        Router.goToMyCouponAcitivity(getActivity());
                        break;

                    case R.id.menu_collection:
                        Router.goToCollectionActivity(getActivity());
                        break;

                    case R.id.menu_wallet:
                        Router.goToWalletActivity(getActivity());
                        break;

                    case R.id.menu_invite:
                        Router.goToInviteActivity(getActivity());
                        break;

                    case R.id.menu_duiba:
                        // The menu_duiba entry needs a URL fetched with the member's token before
                        // its screen can open; the request runs on the io scheduler, delivers on
                        // the main thread and is dropped if the fragment is destroyed first.
                        Api3.fetchDuiBaUrl(self.getToken())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                                .subscribe(new ResponseObserver<DuibaResponse>() {
                                    @Override
                                    public void onTokenInvalid(String errorMessage) {
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                        Member.getInstance(getActivity()).clear();
                                        update(null);
                                    }

                                    @Override
                                    public void onCodeError(int code, String errorMessage) {
                                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onException(Throwable error) {
                                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(@NonNull DuibaResponse response) {
                                        Router.goToDuiBaActivity(getActivity(), response.getData().getUrl());
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });

                        break;

                    case R.id.menu_share:
                        // Until render has filled both share values from page data, tapping share
                        // does nothing.
                        if (shareUrl != null && shareInfo != null) {
                            Router.goToShareActivity(getActivity(), shareUrl, shareInfo);
                        }
                        break;

                    case R.id.my_discovery:
                        Router.goToNewMyDiscoveryActivity(getActivity());
                        break;
                }
            }

            @Override
            public void onNotLogin() {
                Router.goToChooseLoginActivity(getActivity());
            }
        });
    }

    @OnClick(R.id.call_phone_layout)
    protected void callServicePhone() {
        // The call fragment is added over the activity's content view and put on the back stack,
        // so pressing Back removes it.
        getFragmentManager().beginTransaction()
                .add(android.R.id.content,
                        CallPhoneFragment.newInstance(PhoneUtil.format("02400000000"), "蓝鲸客服"))
                .addToBackStack(null)
                .commit();
    }

    @OnClick({R.id.order_list_no_pay, R.id.order_list_no_consume, R.id.order_list_no_comment, R.id.order_list_refund, R.id.order_list_done})
    protected void goToOrderList(final View v) {
        Member.getInstance(getActivity()).proceedIfLogin(new MemberHandler() {
            @Override
            public void onLogin(Member self) {
                // Each order entry maps one-to-one to a Constant.OrderList type passed to the
                // order list screen.
                switch (v.getId()) {
                    case R.id.order_list_no_pay:
                        Router.goToOrderListActivity(getActivity(), Constant.OrderList.TYPE_NO_PAY);
                        break;

                    case R.id.order_list_no_consume:
                        Router.goToOrderListActivity(getActivity(), Constant.OrderList.TYPE_NO_CONSUME);
                        break;

                    case R.id.order_list_no_comment:
                        Router.goToOrderListActivity(getActivity(), Constant.OrderList.TYPE_NO_COMMENT);
                        break;

                    case R.id.order_list_refund:
                        Router.goToOrderListActivity(getActivity(), Constant.OrderList.TYPE_REFUND);
                        break;

                    case R.id.order_list_done:
                        Router.goToOrderListActivity(getActivity(), Constant.OrderList.TYPE_DONE);
                        break;
                }
            }

            @Override
            public void onNotLogin() {
                Router.goToChooseLoginActivity(getActivity());
            }
        });
    }

    /**
     * Refreshes the page for the current login state. The listener is forwarded only on the
     * logged-in path, so beforeFetch and afterFetch run only when a stored member exists. Errors
     * other than MemberNotFoundException leave the page as it is.
     */
    private void update(final ApiListener apiListener) {
        Member.getInstance(getActivity()).exist()
                .subscribe(new SingleObserver<Member>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(@NonNull Member member) {
                        // The name is shown at once from the local member, before the remote data
                        // arrives; render later overwrites it with the server's name.
                        noLoginLayout.setVisibility(View.GONE);
                        loginLayout.setVisibility(View.VISIBLE);
                        nameView.setText(member.getName());
                        fetchRemoteData(apiListener);
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        if (error instanceof MemberNotFoundException) {
                            // A pull refresh has to end here because no fetch follows on this
                            // branch, and so no afterFetch does either.
                            refreshLayout.finishRefreshing();
                            noLoginLayout.setVisibility(View.VISIBLE);
                            loginLayout.setVisibility(View.GONE);
                            noPayDotView.setVisibility(View.INVISIBLE);
                            noConsumeDot.setVisibility(View.INVISIBLE);
                            noCommentDot.setVisibility(View.INVISIBLE);

                            vipCardEntry.setVisibility(View.GONE);

                            // Clearing the labels and the share fields stops a later login from
                            // briefly showing, or sharing with, the previous member's data.
                            scoreTextView.setText("");
                            liveTextView.setText("");
                            couponTextView.setText("");
                            feedTextView.setText("");
                            shareUrl = null;
                            shareInfo = null;
                        }
                    }
                });
    }

    /**
     * Copies page data into the views. getOrderInfo and getDistribution are used without null
     * checks, so the response must include both.
     */
    private void render(MinePageResponse.MinePageData data) {
        ImageLoader.with(getActivity()).load(data.getAvatar()).noFade().into(avatarView);
        nameView.setText(data.getName());
        ImageLoader.with(getActivity()).load(data.getBadge()).into(levelView);

        MinePageResponse.OrderCountInfo orderCountInfo = data.getOrderInfo();
        noPayDotView.setText(orderCountInfo.getNoPay());
        // A badge is hidden only when its count string is exactly "0"; for example, "3" sets the
        // badge text to 3 and makes it visible, while "0" sets GONE.
        noPayDotView.setVisibility("0".equals(orderCountInfo.getNoPay()) ? View.GONE : View.VISIBLE);
        noConsumeDot.setText(orderCountInfo.getNoConsume());
        noConsumeDot.setVisibility("0".equals(orderCountInfo.getNoConsume()) ? View.GONE : View.VISIBLE);
        noCommentDot.setText(orderCountInfo.getNoComment());
        noCommentDot.setVisibility("0".equals(orderCountInfo.getNoComment()) ? View.GONE : View.VISIBLE);
        scoreTextView.setText(String.format(Locale.CHINA, "蓝鲸币 %s", data.getScore()));
        liveTextView.setText(data.getLiveTitle());
        couponTextView.setText(data.getCouponTitle());
        feedTextView.setText(data.getFeedTitle());
        // The discovery dot turns INVISIBLE, keeping its space, only when the feed title equals
        // the empty string; a null title leaves it visible.
        myDiscoveryDotView.setVisibility("".equals(data.getFeedTitle()) ? View.INVISIBLE : View.VISIBLE);

        MinePageResponse.Distribution distribution = data.getDistribution();
        shareUrl = distribution.getUrl();
        shareInfo = distribution.getShare();

        String vipCardDesc = data.getVipCardTitle();
        // The card entry shows only when StringUtil.isEmpty rejects the title; an empty title
        // hides the whole entry but still sets the description text.
        vipCardEntry.setVisibility(StringUtil.isEmpty(vipCardDesc) ? View.GONE : View.VISIBLE);
        vipCardPackageDescView.setText(vipCardDesc);
    }

    /**
     * Fetches the page data for the stored member and renders it. The member is read again here,
     * and the switch to the io scheduler comes before flatMap so the token request starts off the
     * main thread. The result comes back on the main thread and is dropped once the fragment is
     * destroyed.
     */
    private void fetchRemoteData(final @Nullable ApiListener apiListener) {
        if (apiListener != null) {
            apiListener.beforeFetch();
        }

        Member.getInstance(getActivity()).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<MinePageResponse>>() {
                    @Override
                    public SingleSource<MinePageResponse> apply(@NonNull Member member) {
                        return Api3.fetchMinePageData(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<MinePageResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        // With the token rejected, the local member is cleared and update
                        // re-checks the stored member so the page can drop to the logged-out
                        // layout.
                        Member.getInstance(getActivity()).clear();
                        update(null);
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable error) {
                        // Only a missing member triggers another update; any other failure leaves
                        // the page as it was and shows no message.
                        if (error instanceof MemberNotFoundException) {
                            update(null);
                        }
                    }

                    @Override
                    public void onResponse(@NonNull MinePageResponse response) {
                        render(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        // This closes the dialog or the refresh indicator opened by beforeFetch at
                        // the start of this method, under the same null check.
                        if (apiListener != null) {
                            apiListener.afterFetch();
                        }
                    }
                });
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // Pull-to-refresh re-runs update with pullListener; when nobody is logged in, update's
        // error branch finishes the refresh instead.
        update(pullListener);
    }

    @Override
    public void onFinishRefresh() {

    }
}

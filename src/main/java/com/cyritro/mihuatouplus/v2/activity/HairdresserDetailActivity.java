/*
 * Shows one hairdresser's detail page and lets the user build and place a booking from it.
 * onCreate reads the hairdresser, project and coupon ids from the intent, then fetchRemoteData
 * loads the detail data. initialize copies that data into five price lists and builds a
 * PullZoomRecyclerView through ContentAdapter. The list has a zoomable header, an info row, and
 * then content that depends on tabIndex: the price table, a grid of works, or comments. The cut,
 * perm and style lists use inline drop-down lists, while dye and care use a dialog keyed by hair
 * length; both kinds write into shared index fields. getSelectedProject, updateTotalPrice and the
 * order flow all read those index fields. confirmOrder checks login and phone binding, then either
 * shows a booking dialog with totals from the server or goes straight to confirm, which commits
 * the order, may redeem a coupon, and opens the order-confirm screen. Otto-style events close the
 * page after payment and refresh the favourite state after login.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Comment;
import com.cyritro.api.newmodel.data.LiveRoom;
import com.cyritro.api.newmodel.data.PriceItem;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.HairdresserDetailResponse;
import com.cyritro.api.newmodel.response.HairdresserDetailResponse.HairdresserDetailData;
import com.cyritro.api.newmodel.response.HairdresserDetailResponse.HairdresserPriceTable;
import com.cyritro.api.newmodel.response.HairdresserDetailResponse.HairlengthPriceItem;
import com.cyritro.api.newmodel.response.TotalMoneyToPayResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberHandler;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.CollectHairdresserEvent;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.PhoneUtil;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.manager.ActivityStackManager;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.ViewRender;
import com.cyritro.mihuatouplus.v2.adapter.NothingViewHolder;
import com.cyritro.mihuatouplus.v2.component.BookingOrderDialog;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.cyritro.mihuatouplus.v2.fragment.CallPhoneFragment;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HairdresserDetailActivity extends BaseActivity {

    /**
     * The colour fields are injected by ButterKnife.bind in onCreate, so they hold 0 until then.
     * MAIN_GREEN marks the selected tab and the name of the selected drop-down row; LIGHT_GREEN
     * marks unselected tabs.
     */
    @BindColor(R.color.textGray)
    protected int COLOR_TEXT_GRAY;
    @BindColor(R.color.mainGreen)
    protected int MAIN_GREEN;
    @BindColor(R.color.lightGreen)
    protected int LIGHT_GREEN;


    /**
     * Comes from the "HAIRDRESSER_ID" extra and is sent with every request on this page: detail
     * fetch, favourite toggle, total calculation and order commit.
     */
    private String hairdresserId;
    /**
     * Comes from the "COUPON_USER_ID" extra and is null when the extra is absent. When it is
     * non-null, confirm redeems the coupon after the order is committed, and the store-detail link
     * passes it on.
     */
    private String couponUserId;

    @BindView(R.id.title_bar)
    protected ViewGroup titleBar;
    @BindView(R.id.title_bar_text)
    protected TextView titleTextView;
    @BindView(R.id.recyclerview)
    protected PullZoomRecyclerView pullZoomView;
    @BindView(R.id.total_price)
    protected TextView totalPriceView;

    /**
     * shareInfo stays null until initialize runs, so a tap before the detail data arrives does
     * nothing.
     */
    @OnClick(R.id.title_bar_share_icon)
    protected void shareHairdresser() {
        if (null != shareInfo) {
            UMWeb umWeb = UmengShareUtil.newWebBuilder(this)
                    .setShareInfo(shareInfo)
                    .build();
            new ShareDialog(this)
                    .setShareContent(umWeb)
                    .show();
        }
    }

    @OnClick(R.id.backward_icon)
    protected void back() {
        finish();
    }

    /**
     * Runs only for a logged-in member. It rejects an empty selection, sends members without a
     * phone number to bind one, and then chooses a payment path. The card-title check decides
     * between showing the booking dialog and going straight to third-party payment.
     */
    @OnClick(R.id.confirm_order)
    protected void confirmOrder() {
        Member.getInstance(this).proceedIfLogin(new MemberHandler() {

            @Override
            public void onLogin(Member member) {
                final String token = member.getToken();
                if (-1 == cutIndex
                        && -1 == permIndex
                        && -1 == dyeIndex
                        && -1 == careIndex
                        && -1 == styleIndex) {
                    Toast.makeText(HairdresserDetailActivity.this, "请选择项目", Toast.LENGTH_SHORT).show();
                } else {
                    // The ids are only needed on the card path, where showVipCardPayDialog sends
                    // them to the server to price the booking.
                    List<String> priceList = getSelectedProject();
                    if ("".equals(member.getPhoneNumber())) {
                        Router.goToBindPhoneActivity(HairdresserDetailActivity.this, member.getToken());
                    } else {
                        // The HUD shown here is hidden by showVipCardPayDialog's onFinish; confirm
                        // shows it again for its own request.
                        hud.show();
                        int canPayWithVipCard = hasVipCardPayPermisson();
                        if (1 == canPayWithVipCard) {
                            showVipCardPayDialog(token, priceList);
                        } else if (0 == canPayWithVipCard) {
                            confirm(Constant.Order.PAY_THIRD_PARTY);
                        }
                    }
                }
            }

            @Override
            public void onNotLogin() {
                Router.goToChooseLoginActivity(HairdresserDetailActivity.this);
            }
        });

    }

    /**
     * Repeats the login, selection and phone checks because the booking dialog buttons can call it
     * later. orderPayment is not sent with the order; it is only forwarded to the order-confirm
     * screen so that screen knows the chosen payment channel. For example,
     * Constant.Order.PAY_VIP_CARD comes from the dialog's card button.
     */
    private void confirm(final int orderPayment) {
        Member.getInstance(this).proceedIfLogin(new MemberHandler() {
            @Override
            public void onLogin(Member member) {
                final String token = member.getToken();
                if (-1 == cutIndex
                        && -1 == permIndex
                        && -1 == dyeIndex
                        && -1 == careIndex
                        && -1 == styleIndex) {
                    Toast.makeText(HairdresserDetailActivity.this, "请选择项目", Toast.LENGTH_SHORT).show();
                } else {
                    final List<String> priceList = getSelectedProject();
                    if ("".equals(member.getPhoneNumber())) {
                        Router.goToBindPhoneActivity(HairdresserDetailActivity.this, member.getToken());
                    } else {
                        hud.show();
                        // projectId comes from the intent and may be null. The price ids come from
                        // getSelectedProject in the order cut, perm, dye, care, style.
                        Api3.commitOrder(token, priceList, projectId, hairdresserId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                                .subscribe(new ResponseObserver<BaseResponse>() {
                                    @Override
                                    public void onTokenInvalid(String message) {
                                        // Each failure path hides the HUD itself, because the
                                        // shared onFinish below is left empty.
                                        hud.dismiss();
                                        Router.goToChooseLoginActivity(getActivity());
                                    }

                                    @Override
                                    public void onCodeError(int code, String message) {
                                        hud.dismiss();
                                        showToast(message);
                                    }

                                    @Override
                                    public void onException(Throwable e) {
                                        hud.dismiss();
                                    }

                                    @Override
                                    public void onResponse(@NonNull BaseResponse response) {
                                        // 使用优惠券
                                        if (null != couponUserId) {
                                            // The redemption API takes a list, so the single
                                            // coupon id is wrapped in a one-element list.
                                            Api3.confirmUseStoreCoupon(token, Arrays.asList(couponUserId))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                                                    .subscribe(new ResponseObserver<BaseResponse>() {
                                                                   @Override
                                                                   public void onTokenInvalid(String message) {
                                                                       Router.goToChooseLoginActivity(HairdresserDetailActivity.this);
                                                                   }

                                                                   @Override
                                                                   public void onCodeError(int code, String message) {
                                                                       showToast(message);
                                                                   }

                                                                   @Override
                                                                   public void onException(Throwable e) {
                                                                       e.printStackTrace();
                                                                       showToast("请求失败");
                                                                   }

                                                                   @Override
                                                                   public void onResponse(@NonNull BaseResponse response) {
                                                                       Router.goToOrderConfirmActivity(HairdresserDetailActivity.this, orderPayment);
                                                                   }

                                                                   @Override
                                                                   public void onFinish() {
                                                                       // Hides the HUD that was shown before commitOrder.
                                                                       // It stays visible through both requests because the
                                                                       // outer observer does not dismiss it on success when
                                                                       // a coupon is present.
                                                                       hud.dismiss();
                                                                   }
                                                               }
                                                    );
                                        } else {
                                            hud.dismiss();
                                            Router.goToOrderConfirmActivity(HairdresserDetailActivity.this, orderPayment);
                                        }
                                    }

                                    // Left empty so the HUD can stay up while the coupon request
                                    // runs; every branch above dismisses it at the right point
                                    // instead.
                                    @Override
                                    public void onFinish() {
                                    }
                                });
                    }
                }
            }

            @Override
            public void onNotLogin() {
                Router.goToChooseLoginActivity(HairdresserDetailActivity.this);
            }
        });
    }

    /**
     * Serialises the selected price ids to JSON with Gson; for example, ids a and b become
     * ["a","b"]. It sends them with the hairdresser id to get the card and regular totals, then
     * shows a BookingOrderDialog with both options. The HUD shown by confirmOrder is hidden in
     * onFinish whatever the outcome.
     */
    private void showVipCardPayDialog(String token, @NonNull List<String> priceList) {
        String priceListJson = new Gson().toJson(priceList);
        Api3.fetchTotalMoneyToPay(token, priceListJson, hairdresserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<TotalMoneyToPayResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        Router.goToChooseLoginActivity(getActivity());
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);

                    }

                    @Override
                    public void onException(Throwable e) {
                        // Only a MemberNotFoundException leads to the login screen; any other
                        // exception ends the request silently apart from onFinish hiding the HUD.
                        if (e instanceof MemberNotFoundException) {
                            Router.goToChooseLoginActivity(getActivity());
                        }

                    }

                    @Override
                    public void onResponse(@NonNull final TotalMoneyToPayResponse response) {
                        final TotalMoneyToPayResponse.TotalMoneyToPayData data = response.getData();
                        final BookingOrderDialog dialog = new BookingOrderDialog(getActivity(),
                                new BookingOrderDialog.BookingDialogInfo(
                                        data.getVipTitle(),
                                        data.getVipMoney(),
                                        data.getVipPriceDesc(),
                                        data.getPriceTitle(),
                                        data.getPrice(),
                                        data.getVipStatus())
                        );
                        dialog.setVipPayClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // getVipStatus decides what the card button does. A value of 1
                                // pays with the card through confirm, and 2 or 3 open card
                                // recharge with the ORDER_FLOW channel. Any other value only
                                // closes the dialog.
                                switch (data.getVipStatus()) {
                                    case 1:
                                        confirm(Constant.Order.PAY_VIP_CARD);
                                        break;
                                    case 2:
                                    case 3:
                                        // The null check covers a tap that happens before any
                                        // detail data was stored, since the recharge screen needs
                                        // the store id.
                                        if (null != mHairdresserDetailData) {
                                            Router.goToVipCardRechargeActivity(getActivity(),
                                                    mHairdresserDetailData.getStoreId(),
                                                    hairdresserId,
                                                    Constant.VipCardChannel.ORDER_FLOW);
                                        }
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });
                        // The third-party button goes through the same confirm path with
                        // PAY_THIRD_PARTY; unlike the card button, this listener does not dismiss
                        // the dialog itself.
                        dialog.setPayClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirm(Constant.Order.PAY_THIRD_PARTY);
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        hud.dismiss();
                    }
                });
    }


    // 1表示有会员卡 0表示没有会员卡 -1表示数据尚未加载
    private int hasVipCardPayPermisson() {
        // The result depends only on whether the loaded data carries a card title. initialize uses
        // the same condition to hide the running total, so pages with a card never show a local
        // total.
        if (null != mHairdresserDetailData) {
            if (StringUtil.isEmpty(mHairdresserDetailData.getVipCardTitle())) {
                return 0;
            } else {
                return 1;
            }
        }
        return -1;
    }

    private final int mVipCardChannel = Constant.VipCardChannel.HAIRDRESSER;

    /**
     * Collects one price id per chosen category, in the fixed order cut, perm, dye, care, style.
     * Dye and care count only when both the hair-length index and the item index are set. For
     * example, with cutIndex 1 and dye at (0, 2), the result is [cutList[1].id,
     * dyeList[0].items[2].id]. The returned list is empty when nothing is selected, but
     * confirmOrder and confirm reject that case before calling this method.
     */
    private List<String> getSelectedProject() {
        List<String> priceList = new ArrayList<>(5);
        if (-1 != cutIndex) {
            priceList.add(cutList.get(cutIndex).getId());
        }
        if (-1 != permIndex) {
            priceList.add(permList.get(permIndex).getId());
        }
        if (-1 != dyeHairlengthIndex && -1 != dyeIndex) {
            priceList.add(dyeList.get(dyeHairlengthIndex).getPriceItemList().get(dyeIndex).getId());
        }
        if (-1 != careHairlengthIndex && -1 != careIndex) {
            priceList.add(careList.get(careHairlengthIndex).getPriceItemList().get(careIndex).getId());
        }
        if (-1 != styleIndex) {
            priceList.add(styleList.get(styleIndex).getId());
        }
        return priceList;
    }

    /**
     * The id "colloect_button" is spelled this way in the layout, and the binding must match it
     * exactly.
     */
    @BindView(R.id.colloect_button)
    protected ImageView collectButton;
    /**
     * Holds 0 or 1 as returned by the server's collected flag, and 1 shows the full heart.
     * Toggling uses 1 - collectState, so a value of 0 requests 1 and a value of 1 requests 0.
     */
    private int collectState = 0;

    /**
     * Does nothing until the detail data is loaded. Member.exist() supplies the member whose token
     * authorises the request. The local state flips, the icon redraws and a
     * CollectHairdresserEvent is broadcast only after the server accepts the change; on failure
     * the icon keeps its old state.
     */
    @OnClick(R.id.colloect_button)
    protected void collectOrNot() {
        if (null != mHairdresserDetailData) {
            hud.show();
            Member.getInstance(this).exist()
                    .observeOn(Schedulers.io()).flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                @Override
                public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                    return Api3.collectHairdresser(member.getToken(), hairdresserId, 1 - collectState);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        public void onTokenInvalid(String message) {
                            Router.goToChooseLoginActivity(getActivity());
                        }

                        @Override
                        public void onCodeError(int code, String message) {
                            showToast(message);

                        }

                        @Override
                        public void onException(Throwable e) {
                            if (e instanceof MemberNotFoundException) {
                                Router.goToChooseLoginActivity(getActivity());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull BaseResponse response) {
                            collectState = 1 - collectState;
                            renderCollectIcon();
                            SignalCenter.send(new CollectHairdresserEvent());
                            showToast(response.getMsg());
                        }

                        @Override
                        public void onFinish() {
                            hud.dismiss();
                        }
                    });
        }
    }

    /**
     * Comes from the "PROJECT_ID" extra. It is sent with the committed order and passed on when
     * opening the store page.
     */
    private String projectId;

    /**
     * Order matters here. setContentView must come before ButterKnife.bind so the bound views
     * exist, and both dialogs must exist before fetchRemoteData, which shows loadingDialog and
     * later lets initialize touch the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_hairdresser_detail);
        ButterKnife.bind(HairdresserDetailActivity.this);
        SignalCenter.on(this);
        ActivityStackManager.getInstance().push(this);
        Intent intent = getIntent();
        hairdresserId = intent.getStringExtra("HAIRDRESSER_ID");
        projectId = intent.getStringExtra("PROJECT_ID");
        couponUserId = intent.getStringExtra("COUPON_USER_ID");

        loadingDialog = LoadingDialog.create(this, true);
        hud = HUDBuilder.newLoadingHUD(this);

        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity; the Rx
        // requests end on their own through their DESTROY binding.
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Subscribe
    public void onPaySuccess(OrderPaySuccessEvent event) {
        finish();
    }

    /**
     * Refetches the detail data after a login only to refresh the favourite heart for the new
     * member; prices, works and comments are not re-rendered. Server error codes are ignored here,
     * while exceptions show a generic failure toast.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        String token = Member.getInstance(getActivity()).getToken();
        Api3.fetchHairdresserDetailPageData(token, hairdresserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<HairdresserDetailResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull HairdresserDetailResponse response) {
                        HairdresserDetailData data = response.getData();
                        collectState = data.getCollected();
                        renderCollectIcon();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    //-----------Utility functions-----------//

    private int getColorFromRes(int res) {
        return ContextCompat.getColor(this, res);
    }

    /**
     * Read by both the span-size lookup and ContentAdapter: 0 is the price table, 1 is works and 2
     * is comments. Only the tab click handlers change the value.
     */
    private int getTabIndex() {
        return this.tabIndex;
    }

    /**
     * The row is inflated without attaching it and then appended, so each child index in parent
     * matches its item's position in the price list. initDropDownStylePriceTable depends on this
     * when it calls getChildAt with a list index.
     */
    private View createPriceViewIntoLayout(ViewGroup parent) {
        View priceView = LayoutInflater.from(this).inflate(R.layout.zz_item_price_in_cart, parent, false);
        // 隐藏选中点
        priceView.findViewById(R.id.select_dot).setVisibility(View.INVISIBLE);
        parent.addView(priceView);
        return priceView;
    }

    /**
     * Finds the views by child position rather than by id. It expects the info row's children in
     * this order: dot, name, then a price group holding original price, separator, present price
     * and badge. Reordering that layout breaks these casts.
     */
    private void renderPriceInfoView(PriceItem price, ViewGroup priceView, boolean selected) {
        ImageView selectDotImageView = (ImageView) priceView.getChildAt(0);
        TextView priceNameView = (TextView) priceView.getChildAt(1);
        ViewGroup priceLayout = (ViewGroup) priceView.getChildAt(2);
        TextView originalPriceView = (TextView) priceLayout.getChildAt(0);
        View priceSeparator = priceLayout.getChildAt(1);
        TextView presentPriceView = (TextView) priceLayout.getChildAt(2);
        TextView priceBadgeView = (TextView) priceLayout.getChildAt(3);

        selectDotImageView.setImageResource(selected ? R.mipmap.zz_radio_full : R.mipmap.zz_radio_empty);
        priceNameView.setText(price.getProductName());
        // A discounted item shows its original price, the separator and the badge. Otherwise the
        // badge is INVISIBLE rather than GONE, so it keeps its space and the present price stays
        // in the same column.
        if (price.isDiscount()) {
            originalPriceView.setText(StringUtil.moneyfy(price.getOriginalPrice()));
            originalPriceView.setVisibility(View.VISIBLE);
            priceSeparator.setVisibility(View.VISIBLE);
            priceBadgeView.setVisibility(View.VISIBLE);
        } else {
            originalPriceView.setVisibility(View.GONE);
            priceSeparator.setVisibility(View.GONE);
            priceBadgeView.setVisibility(View.INVISIBLE);
        }
        presentPriceView.setText(StringUtil.moneyfy(price.getPresentPrice()));
    }


    /**
     * Does the same rendering as renderPriceInfoView, but finds the views by id, which suits the
     * rows inflated into the drop-down lists.
     */
    private void renderPriceView(PriceItem price, View priceView, boolean selected) {
        ImageView selectDotImageView = (ImageView) priceView.findViewById(R.id.select_dot);
        TextView priceNameView = (TextView) priceView.findViewById(R.id.price_name);
        TextView originalPriceView = (TextView) priceView.findViewById(R.id.original_price);
        View priceSeparator = priceView.findViewById(R.id.price_separator);
        TextView presentPriceView = (TextView) priceView.findViewById(R.id.present_price);
        TextView priceBadgeView = (TextView) priceView.findViewById(R.id.price_badge);

        selectDotImageView.setImageResource(selected ? R.mipmap.zz_radio_full : R.mipmap.zz_radio_empty);
        priceNameView.setText(price.getProductName());
        if (price.isDiscount()) {
            originalPriceView.setText(StringUtil.moneyfy(price.getOriginalPrice()));
            originalPriceView.setVisibility(View.VISIBLE);
            priceSeparator.setVisibility(View.VISIBLE);
            priceBadgeView.setVisibility(View.VISIBLE);
        } else {
            originalPriceView.setVisibility(View.GONE);
            priceSeparator.setVisibility(View.GONE);
            priceBadgeView.setVisibility(View.INVISIBLE);
        }
        presentPriceView.setText(StringUtil.moneyfy(price.getPresentPrice()));


    }

    /**
     * Only the name colour changes; the dot is hidden in these rows, so colour alone marks the
     * selection.
     */
    private void renderPriceViewSelectedState(View priceView, boolean selected) {
        TextView priceNameView = (TextView) priceView.findViewById(R.id.price_name);

        priceNameView.setTextColor(selected ? MAIN_GREEN : COLOR_TEXT_GRAY);
    }

    /**
     * Shows the full heart only when collectState is exactly 1; any other value shows the empty
     * heart.
     */
    private void renderCollectIcon() {
        collectButton.setImageResource(1 == collectState ? R.mipmap.zz_icon_full_heart : R.mipmap.zz_icon_empty_heart);
    }

    //-----------Business logic functions---------//

    private List<PriceItem> cutList = new ArrayList<>(3);
    /**
     * Filled by initialize from the price table in the response. Cut, perm and style are flat
     * lists, while dye and care are grouped by hair length, each group holding its own item list.
     */
    private List<PriceItem> permList = new ArrayList<>(3);
    private List<PriceItem> styleList = new ArrayList<>(3);
    private List<HairlengthPriceItem> dyeList = new ArrayList<>(3);
    private List<HairlengthPriceItem> careList = new ArrayList<>(3);
    /**
     * A value of -1 means nothing is chosen. Each category keeps a separate index, so at most one
     * item per category is selected at a time.
     */
    private int cutIndex = -1;
    private int permIndex = -1;
    private int styleIndex = -1;
    /**
     * Dye and care need two indices, a hair-length group and an item inside it; a selection counts
     * only when both are not -1.
     */
    private int dyeHairlengthIndex = -1;
    private int dyeIndex = -1;
    private int careHairlengthIndex = -1;
    private int careIndex = -1;
    /**
     * The last* indices record which drop-down row is currently highlighted, so the next tap can
     * clear it. onSelected always sets them equal to the current index.
     */
    private int lastCutIndex = -1;
    private int lastPermIndex = -1;
    private int lastStyleIndex = -1;
    private int lastDyeHairlengthIndex = -1;
    private int lastDyeIndex = -1;
    private int lastCareHairlengthIndex = -1;
    private int lastCareIndex = -1;

    /**
     * Runs once per activity, when the price table item is first bound, and needs initialize to
     * have filled the lists already. The listeners capture views from that one item view and write
     * the shared index fields. Each selection redraws its info row and recomputes the total.
     */
    private void initPriceTable(View itemView) {
        final ViewGroup priceCutLayout = (ViewGroup) itemView.findViewById(R.id.price_cut_container);
        final LinearLayout priceCutListLayout = (LinearLayout) itemView.findViewById(R.id.price_cut_list);
        final LinearLayout priceCutInfoLayout = (LinearLayout) itemView.findViewById(R.id.price_cut_info);
        final ViewGroup pricePermLayout = (ViewGroup) itemView.findViewById(R.id.price_perm_container);
        final ViewGroup pricePermListLayout = (ViewGroup) itemView.findViewById(R.id.price_perm_list);
        final ViewGroup pricePermInfoLayout = (ViewGroup) itemView.findViewById(R.id.price_perm_info);
        final ViewGroup priceDyeLayout = (ViewGroup) itemView.findViewById(R.id.price_dye_container);
        final ViewGroup priceDyeInfoLayout = (ViewGroup) itemView.findViewById(R.id.price_dye_info);
        final ViewGroup priceCareLayout = (ViewGroup) itemView.findViewById(R.id.price_care_container);
        final ViewGroup priceCareInfoLayout = (ViewGroup) itemView.findViewById(R.id.price_care_info);
        final ViewGroup priceStyleLayout = (ViewGroup) itemView.findViewById(R.id.price_style_container);
        final ViewGroup priceStyleInfoLayout = (ViewGroup) itemView.findViewById(R.id.price_style_info);
        final ViewGroup priceStyleListLayout = (ViewGroup) itemView.findViewById(R.id.price_style_list);
        final ViewGroup group = (ViewGroup) itemView.findViewById(R.id.price_table);


        // Tapping the cut summary row shows or hides the cut list.
        priceCutInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceCutListLayout.setVisibility(priceCutListLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // 剪发价格表
        initDropDownStylePriceTable(cutList, priceCutLayout, priceCutListLayout, new DropDownStyleSelectionHandler() {
            @Override
            public int getIndex() {
                return cutIndex;
            }

            @Override
            public int getLastIndex() {
                return lastCutIndex;
            }

            // Sets both the current and the last index to the chosen value. A value of -1 clears
            // the selection and resets the summary row to its category label. The list then
            // collapses and the total is recomputed.
            @Override
            public void onSelected(int selectedIndex) {
                cutIndex = selectedIndex;
                lastCutIndex = selectedIndex;
                PriceItem item = -1 == selectedIndex ? null : cutList.get(selectedIndex);
                updatePriceInfo(priceCutInfoLayout, item, "剪发");
                priceCutListLayout.setVisibility(View.GONE);
                updateTotalPrice();
            }
        });
        // 烫发价格表
        initDropDownStylePriceTable(permList, pricePermLayout, pricePermListLayout, new DropDownStyleSelectionHandler() {
            @Override
            public int getIndex() {
                return permIndex;
            }

            @Override
            public int getLastIndex() {
                return lastPermIndex;
            }

            @Override
            public void onSelected(int selectedIndex) {
                permIndex = selectedIndex;
                lastPermIndex = selectedIndex;
                PriceItem item = -1 == selectedIndex ? null : permList.get(selectedIndex);
                updatePriceInfo(pricePermInfoLayout, item, "烫发");
                pricePermListLayout.setVisibility(View.GONE);
                updateTotalPrice();
            }
        });
        // 造型价格表
        initDropDownStylePriceTable(styleList, priceStyleLayout, priceStyleListLayout, new DropDownStyleSelectionHandler() {
            @Override
            public int getIndex() {
                return styleIndex;
            }

            @Override
            public int getLastIndex() {
                return lastStyleIndex;
            }

            @Override
            public void onSelected(int selectedIndex) {
                styleIndex = selectedIndex;
                lastStyleIndex = selectedIndex;
                PriceItem item = -1 == selectedIndex ? null : styleList.get(selectedIndex);
                updatePriceInfo(priceStyleInfoLayout, item, "造型");
                priceStyleListLayout.setVisibility(View.GONE);
                updateTotalPrice();
            }
        });
        // 染发价格表
        if (dyeList.size() > 0) {
            priceDyeLayout.setVisibility(View.VISIBLE);
            priceDyeInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(dyeList, dyeHairlengthIndex, dyeIndex, new OnPopupSelectListener() {
                        @Override
                        public void onConfirmed(int hairlengthIndex, int index) {
                            dyeHairlengthIndex = hairlengthIndex;
                            dyeIndex = index;
                            PriceItem price = null;
                            if (-1 != dyeHairlengthIndex && -1 != dyeIndex) {
                                price = dyeList.get(dyeHairlengthIndex).getPriceItemList().get(dyeIndex);
                            }
                            updatePriceInfo(priceDyeInfoLayout, price, "染发");
                            updateTotalPrice();
                        }
                    });
                }
            });
        } else {
            priceDyeLayout.setVisibility(View.GONE);
        }

        // 护理价格表
        if (careList.size() > 0) {
            priceCareLayout.setVisibility(View.VISIBLE);
            priceCareInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(careList, careHairlengthIndex, careIndex, new OnPopupSelectListener() {
                        @Override
                        public void onConfirmed(int hairlengthIndex, int index) {
                            careHairlengthIndex = hairlengthIndex;
                            careIndex = index;
                            PriceItem price = null;
                            if (-1 != careHairlengthIndex && -1 != careIndex) {
                                price = careList.get(careHairlengthIndex).getPriceItemList().get(careIndex);
                            }
                            updatePriceInfo(priceCareInfoLayout, price, "护理");
                            updateTotalPrice();
                        }
                    });
                }
            });
        } else {
            priceCareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expects child 0 of priceItemLayout to be the header row and child 1 to be the list. Each tap
     * on the header flips the list's visibility and sets the arrow at the header's child 3 from
     * the state before the flip: a visible list gets the down arrow as it closes.
     */
    private void setPriceListLayoutToggleable(ViewGroup priceItemLayout) {
        final ViewGroup view = (ViewGroup) priceItemLayout.getChildAt(0);
        final ViewGroup listLayout = (ViewGroup) priceItemLayout.getChildAt(1);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iconView = (ImageView) view.getChildAt(3);
                iconView.setImageResource(listLayout.getVisibility() == View.VISIBLE ? R.mipmap.zz_icon_price_down_arrow : R.mipmap.zz_icon_price_up_arrow);
                listLayout.setVisibility(listLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * A null price resets the row to defaultName with an empty dot, hides the price group and
     * shows the down arrow. A non-null price fills the row and hides the arrow. The arrow is
     * null-checked because ViewGroup.getChildAt returns null when the row has fewer than four
     * children.
     */
    private void updatePriceInfo(ViewGroup infoView, PriceItem price, String defaultName) {
        ImageView selectView = (ImageView) infoView.getChildAt(0);
        TextView nameView = (TextView) infoView.getChildAt(1);
        ViewGroup priceView = (ViewGroup) infoView.getChildAt(2);
        ImageView arrowView = (ImageView) infoView.getChildAt(3);

        if (price == null) {
            selectView.setImageResource(R.mipmap.zz_radio_empty);
            nameView.setText(defaultName);
            priceView.setVisibility(View.INVISIBLE);
            if (arrowView != null) {
                arrowView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.mipmap.zz_icon_price_down_arrow);
            }
        } else {
            selectView.setImageResource(R.mipmap.zz_radio_full);
            nameView.setText(price.getProductName());
            priceView.setVisibility(View.VISIBLE);
            // Redraws the dot and name and fills the original price, present price and badge
            // inside the price group.
            renderPriceInfoView(price, infoView, true);
            if (arrowView != null) {
                arrowView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called on every bind of the info row, so it sets these listeners again each time. Each tab
     * writes tabIndex, recolours the three tabs, and calls notifyDataSetChanged so the adapter
     * recomputes item count, view types and span sizes for the new tab.
     */
    private void initHairdresserDetail(View itemView) {
        final View priceTableTabView = itemView.findViewById(R.id.tab_price_table);
        final View workTab = itemView.findViewById(R.id.tab_work);
        final View commentTab = itemView.findViewById(R.id.tab_comment);

        priceTableTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HairdresserDetailActivity.this.tabIndex = 0;
                priceTableTabView.setBackgroundColor(MAIN_GREEN);
                workTab.setBackgroundColor(LIGHT_GREEN);
                commentTab.setBackgroundColor(LIGHT_GREEN);
                adapter.notifyDataSetChanged();
            }
        });
        workTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HairdresserDetailActivity.this.tabIndex = 1;
                priceTableTabView.setBackgroundColor(LIGHT_GREEN);
                workTab.setBackgroundColor(MAIN_GREEN);
                commentTab.setBackgroundColor(LIGHT_GREEN);
                adapter.notifyDataSetChanged();
            }
        });
        commentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HairdresserDetailActivity.this.tabIndex = 2;
                priceTableTabView.setBackgroundColor(LIGHT_GREEN);
                workTab.setBackgroundColor(LIGHT_GREEN);
                commentTab.setBackgroundColor(MAIN_GREEN);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Adds one row per item and hides the whole section when the list is empty. A tap on the
     * selected row clears the selection (-1); a tap on another row highlights it. Either way the
     * previously highlighted row is cleared. For example, with row 1 selected, tapping row 2
     * colours row 2, greys row 1 and reports 2. Tapping row 2 again greys it and reports -1.
     */
    private void initDropDownStylePriceTable(List<PriceItem> priceList,
                                             ViewGroup priceLayout,
                                             final ViewGroup priceListLayout,
                                             final DropDownStyleSelectionHandler handler) {
        if (priceList.size() > 0) {
            priceListLayout.setVisibility(View.GONE);
            setPriceListLayoutToggleable(priceLayout);
            for (int i = 0; i < priceList.size(); ++i) {
                View view = createPriceViewIntoLayout(priceListLayout);
                final int _i = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectedIndex = _i;
                        int lastIndex = handler.getLastIndex();
                        int _currentIndex = handler.getIndex();
                        if (_i == _currentIndex) {
                            selectedIndex = -1;
                        } else {
                            View currentView = priceListLayout.getChildAt(_i);
                            renderPriceViewSelectedState(currentView, true);
                        }
                        if (lastIndex > -1) {
                            View lastView = priceListLayout.getChildAt(lastIndex);
                            renderPriceViewSelectedState(lastView, false);
                        }
                        handler.onSelected(selectedIndex);
                    }
                });
                renderPriceView(priceList.get(i), view, false);
            }
        } else {
            priceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * selectionIndex is an array so the anonymous listeners can update it. A missing hair length
     * opens on group 0. The window's content view is set after show(), because AlertDialog
     * installs its own content during show and would otherwise replace the custom layout.
     */
    private void showDialog(final List<HairlengthPriceItem> priceList, int hairlengthIndex, int priceIndex, final OnPopupSelectListener listener) {
        final List<HairlengthPriceItem> _priceList = new ArrayList<>(3);
        // (0)hairlengthIndex (1)priceIndex
        final int[] selectionIndex = new int[2];
        selectionIndex[0] = -1 == hairlengthIndex ? 0 : hairlengthIndex;
        selectionIndex[1] = priceIndex;

        _priceList.addAll(priceList);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.zz_dialog_price_table);
        window.setBackgroundDrawableResource(R.drawable.background_transparent);
        final RecyclerView priceListView = (RecyclerView) window.findViewById(R.id.dialog_price_list);
        priceListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the chosen hair-length group, or group 0, with the current price
        // index marked.
        final PriceAdapter adapter = new PriceAdapter(this,
                getPriceListWithHairlength(priceList, -1 == hairlengthIndex ? 0 : hairlengthIndex),
                priceIndex,
                -1 == hairlengthIndex ? 0 : hairlengthIndex);
        adapter.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelected(int hairlength, int index) {
                selectionIndex[1] = index;
                selectionIndex[0] = hairlength;
            }
        });
        priceListView.setAdapter(adapter);
        TextView confirmBtn = (TextView) window.findViewById(R.id.dialog_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the price also clears the hair length, so the caller gets (-1, -1) and
                // treats the category as unselected. For example, a confirmed pair of (2, -1)
                // becomes (-1, -1).
                if (-1 == selectionIndex[1]) {
                    selectionIndex[0] = -1;
                }
                listener.onConfirmed(selectionIndex[0], selectionIndex[1]);
                dialog.dismiss();
            }
        });

        final LinearLayout tabbarLayout = (LinearLayout) window.findViewById(R.id.price_table_tabbar);
        for (int i = 0; i < _priceList.size(); ++i) {
            TextView tab = new TextView(this);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(30));
            tab.setText(_priceList.get(i).getHairlengthName());
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            // When no price is chosen, the first tab is highlighted to match the group shown;
            // otherwise the tab equal to hairlengthIndex is highlighted.
            if (-1 == priceIndex && 0 == i) {
                tab.setBackgroundColor(MAIN_GREEN);
            } else if (hairlengthIndex != i) {
                tab.setBackgroundColor(LIGHT_GREEN);
            } else {
                tab.setBackgroundColor(MAIN_GREEN);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            tab.setLayoutParams(layoutParams);
            final int finalI = i;
            final TextView finalTab = tab;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tabs sit at even child positions because a Space separator follows every tab
                    // except the last. Three tabs give children tab, space, tab, space, tab, so j
                    // visits 0, 2 and 4.
                    for (int j = 0; j < tabbarLayout.getChildCount(); j += 2) {
                        tabbarLayout.getChildAt(j).setBackgroundColor(LIGHT_GREEN);
                    }
                    finalTab.setBackgroundColor(MAIN_GREEN);
                    int[] newSelectionIndex = new int[2];
                    newSelectionIndex[0] = finalI;
                    // Opening a group other than the selected one shows no marked price; returning
                    // to the selected group marks its price again. For example, with selection (1,
                    // 2), tab 0 gives (0, -1) and tab 1 gives (1, 2). Switching tabs alone does
                    // not change selectionIndex; only tapping a price does.
                    newSelectionIndex[1] = finalI != selectionIndex[0] ? -1 : selectionIndex[1];
                    adapter.update(newSelectionIndex, getPriceListWithHairlength(priceList, finalI));
                }
            });
            // Spaces go only between tabs, which keeps the even-index pattern the tab listener
            // relies on.
            tabbarLayout.addView(tab);
            if (i != _priceList.size() - 1) {
                Space space = new Space(this);
                space.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                tabbarLayout.addView(space);
            }
        }
    }

    /**
     * Any index below 1, including -1, falls back to group 0.
     */
    private List<PriceItem> getPriceListWithHairlength(List<HairlengthPriceItem> hairlengthPriceItems,
                                                       int hairlengthIndex) {
        return hairlengthPriceItems.get(hairlengthIndex > 0 ? hairlengthIndex : 0).getPriceItemList();
    }

    /**
     * Adds up the present prices, parsed from strings, for every complete selection and formats
     * the sum with two decimals. For example, "30" and "128.5" give ￥158.50. The text is written
     * only while the total view is visible; initialize hides it when the data carries a card
     * title.
     */
    private void updateTotalPrice() {
        double totalPrice = 0;
        if (-1 != cutIndex) {
            String cutPrice = cutList.get(cutIndex).getPresentPrice();
            totalPrice += Double.parseDouble(cutPrice);
        }
        if (-1 != permIndex) {
            String permPrice = permList.get(permIndex).getPresentPrice();
            totalPrice += Double.parseDouble(permPrice);
        }
        if (-1 != styleIndex) {
            String stylePrice = styleList.get(styleIndex).getPresentPrice();
            totalPrice += Double.parseDouble(stylePrice);
        }
        if (-1 != dyeIndex && -1 != dyeHairlengthIndex) {
            String dyePrice = dyeList.get(dyeHairlengthIndex).getPriceItemList().get(dyeIndex).getPresentPrice();
            totalPrice += Double.parseDouble(dyePrice);
        }
        if (-1 != careIndex && -1 != careHairlengthIndex) {
            String carePrice = careList.get(careHairlengthIndex).getPriceItemList().get(careIndex).getPresentPrice();
            totalPrice += Double.parseDouble(carePrice);
        }
        if (totalPriceView.getVisibility() == View.VISIBLE) {
            totalPriceView.setText(String.format(Locale.CHINA, "￥%.2f", totalPrice));
        }
    }

    /**
     * The lists must be filled before the adapter is set, because initPriceTable reads them when
     * the price table is first bound. The grid has 3 spans. Positions 0 and 1 take the full width,
     * and so does the single price-table or comment item. Works take one span each, for three per
     * row. For example, 7 works fill positions 2 to 8 over three rows.
     */
    private void initialize(final HairdresserDetailData data) {
        HairdresserPriceTable priceTable = data.getPriceTable();
        cutList.clear();
        cutList.addAll(priceTable.getCutPriceList());
        permList.clear();
        permList.addAll(priceTable.getPermPriceList());
        dyeList.clear();
        dyeList.addAll(priceTable.getDyeHairlengthList());
        careList.clear();
        careList.addAll(priceTable.getCareHairlengthList());
        styleList.clear();
        styleList.addAll(priceTable.getStylePriceList());
        this.mHairdresserDetailData = data;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (0 == position || 1 == position) {
                    return 3;
                } else {
                    if (getTabIndex() == 0) {
                        return 3;
                    } else if (1 == getTabIndex()) {
                        if (data.getWorks().size() > 0) {
                            return 1;
                        }
                    }
                }

                return 3;
            }
        });

        pullZoomView.setLayoutManager(layoutManager);
        adapter = new ContentAdapter(this, data);
        pullZoomView.setAdapter(adapter);
        // 设置scroll监听
        RecyclerView recyclerview = pullZoomView.getRecyclerView();
        // The title bar stays transparent with its text hidden while the zoom header is the first
        // visible item, and turns white with the title shown once the list scrolls past it.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int pos = gridLayoutManager.findFirstVisibleItemPosition();
                if (pos == 0) {
                    titleBar.setBackgroundColor(Color.TRANSPARENT);
                    titleTextView.setVisibility(View.INVISIBLE);
                } else {
                    titleBar.setBackgroundColor(Color.WHITE);
                    titleTextView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The share info, favourite state and running total are set only after the adapter exists.
        // The total is hidden whenever a card title is present, matching the card payment path in
        // confirmOrder.
        this.shareInfo = data.getShareInfo();
        this.collectState = data.getCollected();
        renderCollectIcon();
        updateTotalPrice();
        totalPriceView.setVisibility(StringUtil.isEmpty(data.getVipCardTitle()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses the stored member token and shows the blocking loading dialog until onFinish. A
     * successful response runs initialize and sets the title bar text; failures only show a toast
     * and leave the page empty.
     */
    private void fetchRemoteData() {
        String token = Member.getInstance(this).getToken();
        loadingDialog.show();
        Api3.fetchHairdresserDetailPageData(token, hairdresserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<HairdresserDetailResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull HairdresserDetailResponse response) {
                        HairdresserDetailData data = response.getData();
                        initialize(data);
                        titleTextView.setText(data.getName());
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Null until initialize runs; the tab click listeners call notifyDataSetChanged on it.
     */
    private ContentAdapter adapter;

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public HeaderViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Holds every view of the info row; ContentAdapter fills them from the detail data on each
     * bind.
     */
    public static class HairdresserDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hairdresser_name)
        public TextView nameView;

        @BindView(R.id.hairdresser_title)
        public TextView titleView;

        @BindView(R.id.store_name)
        public TextView storeNameView;

        @BindView(R.id.hairdresser_introduce)
        public TextView introduceView;

        @BindView(R.id.hairdresser_descrition)
        public TextView descriptionView;

        @BindView(R.id.hairdresser_story_url)
        public View storyLinkView;

        @BindView(R.id.hairdresser_phone)
        public TextView phoneView;

        @BindView(R.id.hairdresser_address)
        public TextView addressView;

        @BindView(R.id.tab_layout)
        public ViewGroup tabbar;

        @BindView(R.id.phone_layout)
        public ViewGroup phoneLayout;

        @BindView(R.id.address_layout)
        public ViewGroup addressLayout;

        @BindView(R.id.vip_card_recharge)
        public View vipCardEntry;

        @BindView(R.id.vip_card_title)
        public TextView vipCardTitleView;

        public View itemView;

        public HairdresserDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

    }

    /**
     * Has no bound fields. initPriceTable finds its views by id inside itemView once, on the first
     * bind.
     */
    public static class PriceTableViewHolder extends RecyclerView.ViewHolder {

        public View itemView;

        public PriceTableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * index is the position of the bound image in the works list, or -1 once recycled. getInfoList
     * uses it to match on-screen image bounds to works.
     */
    public static class WorkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.work_image)
        public ImageView imageView;

        public int index = -1;

        public WorkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * commentLayout is cleared and refilled with rendered comments on each bind.
     */
    public static class CommentSectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_comment)
        public View moreCommentView;

        @BindView(R.id.comment_layout)
        public LinearLayout commentLayout;

        public CommentSectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 价格列表元素的ViewHolder
     */
    public static class PriceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.price_name)
        public TextView priceNameView;

        @BindView(R.id.original_price)
        public TextView originalPriceView;

        @BindView(R.id.present_price)
        public TextView presentPriceView;

        @BindView(R.id.price_separator)
        public View priceSeparator;

        @BindView(R.id.price_badge)
        public TextView priceBadgeView;

        @BindView(R.id.select_dot)
        public ImageView selectedDotView;

        public View itemView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Receives the hair-length group and the price index, where -1 means the user deselected the
     * item.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int hairlength, int index);
    }


    /**
     * getIndex gives the current selection, which decides whether a tap deselects. getLastIndex
     * gives the highlighted row that must be cleared. onSelected stores the new value, or -1 for
     * none.
     */
    public interface DropDownStyleSelectionHandler {
        void onSelected(int selectedIndex);

        int getLastIndex();

        int getIndex();
    }

    /**
     * Receives both -1 when the dialog is confirmed with nothing selected.
     */
    public interface OnPopupSelectListener {
        void onConfirmed(int hairlengthIndex, int index);
    }

    /**
     * Sets decor-view flags so the layout extends under the status bar with a light-status-bar
     * style, and turns off fitsSystemWindows so the content is not padded below it.
     */
    private void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT > 16) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().getDecorView().setFitsSystemWindows(false);
    }

    /**
     * Blocks the page during the initial detail fetch; created in onCreate before fetchRemoteData
     * shows it.
     */
    private Dialog loadingDialog;
    private ShareInfo shareInfo;

    /**
     * Shown during the order, booking-total and favourite requests, and hidden by each request's
     * own finish or failure handling.
     */
    private KProgressHUD hud;

    private int tabIndex = 0;

    /**
     * Null until the first successful fetch. The favourite toggle, card-permission check and
     * recharge navigation all check it before use.
     */
    private HairdresserDetailData mHairdresserDetailData;

    private final int TAB_PRICE_TABLE = 0;
    private final int TAB_WORKS = 1;
    private final int TAB_COMMENTS = 2;

    /**
     * Stops initPriceTable from running more than once; each call appends one row per item, so
     * repeated runs would duplicate the rows.
     */
    private boolean priceTableInited = false;

    /**
     * Positions 0 and 1 are always the zoom header and the info row; later positions depend on
     * tabIndex. The works tab lists one item per work, while every other tab has a single item.
     * The adapter reads the data given to its constructor and the activity's tab and selection
     * state.
     */
    public class ContentAdapter extends RecyclerView.Adapter {

        private final int ITEM_TYPE_HEADER = 0;
        private final int ITEM_TYPE_HAIRDRESSER = 1;
        private final int ITEM_TYPE_PRICE_TABLE = 2;
        private final int ITEM_TYPE_WORK = 3;
        private final int ITEM_TYPE_COMMENT = 4;
        private final int ITEM_TYPE_WORK_NOTHING = 5;
        private final int ITEM_TYPE_COMMENT_NOTHING = 6;
        /**
         * Keeps every WorkViewHolder ever created, so getInfoList can read the bounds of the
         * images on screen.
         */
        private List<WorkViewHolder> holders = new ArrayList<>(10);
        private int minIndex = 0;
        private int maxIndex = 0;

        private ArrayList<ImageViewInfo> infos = new ArrayList<>(3);

        //----上下文-----//
        private FragmentActivity context;
        private HairdresserDetailData data;

        public ContentAdapter(FragmentActivity context, HairdresserDetailData data) {
            this.context = context;
            this.data = data;
        }

        /**
         * Position 0 is the header and position 1 is the info row. From position 2 on, the price
         * tab gives one price-table item; the works tab gives work items, or a placeholder when
         * there are no works; the comments tab gives one comment section, or a placeholder.
         */
        @Override
        public int getItemViewType(int position) {
            if (0 == position) {
                return ITEM_TYPE_HEADER;
            } else if (1 == position) {
                return ITEM_TYPE_HAIRDRESSER;
            } else {
                int tabIndex = getTabIndex();
                if (tabIndex == TAB_PRICE_TABLE) {
                    return ITEM_TYPE_PRICE_TABLE;
                } else if (TAB_WORKS == tabIndex) {
                    if (data.getWorks().size() > 0) {
                        return ITEM_TYPE_WORK;
                    } else {
                        return ITEM_TYPE_WORK_NOTHING;
                    }
                } else if (TAB_COMMENTS == tabIndex) {
                    if (data.getCommentList().size() > 0) {
                        return ITEM_TYPE_COMMENT;
                    } else {
                        return ITEM_TYPE_COMMENT_NOTHING;
                    }
                }
            }
            return -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case ITEM_TYPE_HEADER:
                    // Each item view is passed through AutoUtils.autoSize so its design-size
                    // dimensions are scaled to the screen.
                    ViewGroup headerView = (ViewGroup) LayoutInflater.from(HairdresserDetailActivity.this).inflate(R.layout.zz_item_zoom_header, parent, false);
                    AutoUtils.autoSize(headerView);
                    holder = new HeaderViewHolder(headerView);
                    break;
                case ITEM_TYPE_HAIRDRESSER:
                    View hairdresserItemView = LayoutInflater.from(HairdresserDetailActivity.this).inflate(R.layout.zz_item_hairdresser_detail, parent, false);
                    AutoUtils.autoSize(hairdresserItemView);
                    holder = new HairdresserDetailViewHolder(hairdresserItemView);
                    break;
                case ITEM_TYPE_PRICE_TABLE:
                    View priceTableItemView = LayoutInflater.from(HairdresserDetailActivity.this).inflate(R.layout.zz_item_price_table, parent, false);
                    AutoUtils.autoSize(priceTableItemView);
                    holder = new PriceTableViewHolder(priceTableItemView);
                    break;
                case ITEM_TYPE_WORK:
                    View workItemView = LayoutInflater.from(HairdresserDetailActivity.this).inflate(R.layout.zz_item_work, parent, false);
                    AutoUtils.autoSize(workItemView);
                    holder = new WorkViewHolder(workItemView);
                    holders.add((WorkViewHolder) holder);
                    break;
                case ITEM_TYPE_COMMENT:
                    View commentSectionView = LayoutInflater.from(HairdresserDetailActivity.this).inflate(R.layout.zz_item_hairdresser_detail_comment, parent, false);
                    AutoUtils.autoSize(commentSectionView);
                    holder = new CommentSectionViewHolder(commentSectionView);
                    break;
                case ITEM_TYPE_WORK_NOTHING:
                case ITEM_TYPE_COMMENT_NOTHING:
                    View workNothingView = LayoutInflater.from(HairdresserDetailActivity.this).inflate(R.layout.zz_item_nothing, parent, false);
                    AutoUtils.autoSize(workNothingView);
                    holder = new NothingViewHolder(workNothingView);
                    break;
            }
            return holder;
        }

        /**
         * Resetting index stops getInfoList from using a recycled holder's stale image bounds for
         * a work it no longer shows.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder instanceof WorkViewHolder) {
                ((WorkViewHolder) holder).index = -1;
            }
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case ITEM_TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    ViewGroup group = (ViewGroup) headerViewHolder.itemView.findViewById(R.id.header_container);
                    ImageView headerImage = (ImageView) headerViewHolder.itemView.findViewById(R.id.header_image);
                    final ImageView liveBadge = (ImageView) headerViewHolder.itemView.findViewById(R.id.live_button);
                    // The header image becomes the PullZoomRecyclerView zoom target on each bind,
                    // so pulling down enlarges the avatar.
                    pullZoomView.setZoomView(headerImage);
                    pullZoomView.setHeaderContainer((ViewGroup) headerViewHolder.itemView);
                    if (null != data) {
                        ImageLoader.with(context).load(data.getAvatar()).into(headerImage);
                        // The live badge appears only when getLive() equals 1; its tap opens the
                        // live room only when room data with a room id exists.
                        liveBadge.setVisibility(1 == data.getLive() ? View.VISIBLE : View.GONE);
                        liveBadge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LiveRoom liveRoom = data.getLiveRoom();
                                if (null != liveRoom && null != liveRoom.getRoomId()) {
                                    Router.goToLiveRoomActivity(context, liveRoom.getLiveUrl(),
                                            liveRoom.getAvatar(), liveRoom.getName(),
                                            liveRoom.getHairdresserId(),
                                            liveRoom.getRoomId());
                                }
                            }
                        });
                    }

                    break;
                case ITEM_TYPE_HAIRDRESSER:
                    HairdresserDetailViewHolder hairdresserDetailViewHolder = (HairdresserDetailViewHolder) holder;
                    initHairdresserDetail(hairdresserDetailViewHolder.itemView);

                    if (null != data) {
                        hairdresserDetailViewHolder.nameView.setText(data.getName());
                        hairdresserDetailViewHolder.titleView.setText(data.getTitle());
                        hairdresserDetailViewHolder.titleView.setVisibility("".equals(data.getTitle()) ? View.GONE : View.VISIBLE);
                        hairdresserDetailViewHolder.introduceView.setText(data.getDesc());

                        hairdresserDetailViewHolder.storeNameView.setText(data.getStoreName());
                        // Opens the store page with the same project and coupon ids, so a booking
                        // started there carries the same context.
                        hairdresserDetailViewHolder.storeNameView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.goToStoreDetailActivity(HairdresserDetailActivity.this, data.getStoreId(), projectId, couponUserId);
                            }
                        });
                        hairdresserDetailViewHolder.descriptionView.setText(StringUtil.join(data.getIntroduce(), "\n"));
                        hairdresserDetailViewHolder.storyLinkView.setVisibility(data.isStoryExist() ? View.VISIBLE : View.GONE);
                        hairdresserDetailViewHolder.storyLinkView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.goToBrowserActivity(context, data.getStoryUrl(), shareInfo);
                            }
                        });

                        hairdresserDetailViewHolder.vipCardEntry.setVisibility(StringUtil.isEmpty(data.getVipCardTitle()) ? View.GONE : View.VISIBLE);
                        hairdresserDetailViewHolder.vipCardTitleView.setText(data.getVipCardTitle());
                        hairdresserDetailViewHolder.vipCardEntry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.goToVipCardRechargeActivity(context,
                                        data.getStoreId(),
                                        hairdresserId,
                                        Constant.VipCardChannel.HAIRDRESSER);
                            }
                        });


                        hairdresserDetailViewHolder.addressView.setText(data.getAddress());
                        hairdresserDetailViewHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.goToMapActivity(context,
                                        data.getLongtitude(),
                                        data.getLatitude(),
                                        data.getName(),
                                        data.getAddress());
                            }
                        });

                        hairdresserDetailViewHolder.phoneView.setText(PhoneUtil.format(data.getPhoneNumber()));
                        hairdresserDetailViewHolder.phoneLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Adds the call fragment over the activity content and puts it on
                                // the back stack, so pressing back removes it.
                                getSupportFragmentManager().beginTransaction()
                                        .add(android.R.id.content, CallPhoneFragment.newInstance(data.getPhoneNumber(), data.getName()))
                                        .addToBackStack(null)
                                        .commit();
                            }
                        });
                    }

                    break;
                case ITEM_TYPE_PRICE_TABLE:
                    PriceTableViewHolder priceTableViewHolder = (PriceTableViewHolder) holder;
                    // Binds the price table only the first time; initPriceTable's listeners then
                    // keep the rows up to date.
                    if (!priceTableInited) {
                        initPriceTable(priceTableViewHolder.itemView);
                        priceTableInited = true;
                    }

                    break;
                case ITEM_TYPE_WORK:
                    WorkViewHolder workViewHolder = (WorkViewHolder) holder;
                    // Subtracts 2 for the header and info rows; for example, position 5 shows the
                    // work at index 3.
                    int imageIndex = position - 2;
                    String image = data.getWorks().get(imageIndex);
                    workViewHolder.index = imageIndex;
                    ImageLoader.with(HairdresserDetailActivity.this).load(image).placeholder(R.mipmap.blank).into(workViewHolder.imageView);
                    final int index = position - 2;
                    workViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GridLayoutManager layoutManager = (GridLayoutManager) pullZoomView.getRecyclerView().getLayoutManager();
                            int firstImagePosition = layoutManager.findFirstVisibleItemPosition();
                            int lastImagePosition = layoutManager.findLastVisibleItemPosition();
                            // Turns visible adapter positions into work indices, clamped to 0 when
                            // the first or last visible item is a fixed row. For example, first 1
                            // and last 8 give works 0 to 6.
                            firstImagePosition = firstImagePosition < 2 ? 0 : firstImagePosition - 2;
                            lastImagePosition = lastImagePosition < 2 ? 0 : lastImagePosition - 2;
                            ArrayList<ImageViewInfo> infos = getInfoList(firstImagePosition, lastImagePosition, data.getWorks().size());
                            Router.showImageBrowseFragment(HairdresserDetailActivity.this, data.getWorks(), infos, index, ((ImageView) v).getDrawable());
                        }
                    });
                    break;
                case ITEM_TYPE_COMMENT:
                    CommentSectionViewHolder commentSectionViewHolder = (CommentSectionViewHolder) holder;
                    List<Comment> comments = data.getCommentList();
                    // Clears old rows before re-adding, so binding again does not duplicate
                    // comments. The separator is hidden only under the last comment.
                    commentSectionViewHolder.commentLayout.removeAllViews();
                    if (comments.size() > 0) {
                        for (int i = 0; i < comments.size(); ++i) {
                            View commentView = ViewRender.renderComment(context, comments.get(i), commentSectionViewHolder.commentLayout, false);
                            commentView.findViewById(R.id.comment_separator)
                                    .setVisibility(comments.size() - 1 == i ? View.GONE : View.VISIBLE);
                            commentSectionViewHolder.commentLayout.addView(commentView, i);
                        }

                        commentSectionViewHolder.moreCommentView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.goToCommentListActivity(context, hairdresserId, false);
                            }
                        });
                    } else {
                        commentSectionViewHolder.itemView.setVisibility(View.GONE);
                    }
                    break;
                case ITEM_TYPE_WORK_NOTHING:
                    NothingViewHolder noWorkViewHolder = (NothingViewHolder) holder;
                    noWorkViewHolder.textView.setText("暂无作品");
                    break;

                case ITEM_TYPE_COMMENT_NOTHING:
                    NothingViewHolder noCommentViewHolder = (NothingViewHolder) holder;
                    noCommentViewHolder.textView.setText("暂无评论");
                    break;
            }
        }

        /**
         * Builds one bounds entry per work for the image browser. Visible works use their real
         * on-screen bounds from holders. A work above the visible range uses the first visible
         * row's image in the same column (i % 3) moved up by one image height. A work below the
         * range uses the last visible row's image moved down by one height. t1..b3 cache these per
         * column, so each is built once.
         */
        private ArrayList<ImageViewInfo> getInfoList(int minIndex, int maxIndex, int count) {
            ArrayList<ImageViewInfo> infos = new ArrayList<>(count);
            ImageViewInfo t1 = null;
            ImageViewInfo t2 = null;
            ImageViewInfo t3 = null;
            ImageViewInfo b1 = null;
            ImageViewInfo b2 = null;
            ImageViewInfo b3 = null;

            HashMap<Integer, ImageViewInfo> map = new HashMap<>(10);
            // Only holders bound to a work inside minIndex..maxIndex are mapped, keyed by work
            // index.
            for (int i = 0; i < holders.size(); ++i) {
                WorkViewHolder holder = holders.get(i);
                ImageView imageView = holder.imageView;
                ImageViewInfo imageViewInfo = ImageViewInfo.getInfo(imageView);
                if (holder.index > -1) {
                    if (holder.index >= minIndex && holder.index <= maxIndex) {
                        map.put(holder.index, imageViewInfo);
                    }
                }
            }
            // For example, with count 10, minIndex 3 and maxIndex 8, works 0 to 2 use t1 to t3
            // built from works 3 to 5. Works 3 to 8 use their own bounds, and work 9 (9 % 3 == 0)
            // uses b1 built from work 6.
            for (int i = 0; i < count; ++i) {
                if (i < minIndex) {
                    if (i % 3 == 0) {
                        if (null == t1) {
                            ImageViewInfo v1 = map.get(minIndex);
                            t1 = new ImageViewInfo(v1.getLeft(), -v1.getHeight(), v1.getRight(), 0);
                        }
                        infos.add(t1);
                    } else if (1 == i % 3) {
                        if (null == t2) {
                            ImageViewInfo v2 = map.get(minIndex + 1);
                            if (null != v2) {
                                t2 = new ImageViewInfo(v2.getLeft(), -v2.getHeight(), v2.getRight(), 0);
                            }
                        }
                        infos.add(t2);
                    } else {
                        if (null == t3) {
                            ImageViewInfo v3 = map.get(minIndex + 2);
                            if (null != v3) {
                                t3 = new ImageViewInfo(v3.getLeft(), -v3.getHeight(), v3.getRight(), 0);
                            }
                        }
                        infos.add(t3);
                    }
                } else if (i > maxIndex) {
                    if (i % 3 == 0) {
                        if (null == b1) {
                            ImageViewInfo v1 = map.get(maxIndex - 2);
                            b1 = new ImageViewInfo(v1.getLeft(), v1.getBottom(), v1.getRight(), v1.getBottom() + v1.getHeight());
                        }
                        infos.add(b1);
                    } else if (1 == i % 3) {
                        if (null == b2) {
                            ImageViewInfo v2 = map.get(maxIndex - 1);
                            if (null != v2) {
                                b2 = new ImageViewInfo(v2.getLeft(), v2.getBottom(), v2.getRight(), v2.getBottom() + v2.getHeight());
                            }
                        }
                        infos.add(b2);
                    } else {
                        if (null == b3) {
                            ImageViewInfo v3 = map.get(maxIndex);
                            if (null != v3) {
                                b3 = new ImageViewInfo(v3.getLeft(), v3.getBottom(), v3.getRight(), v3.getBottom() + v3.getHeight());
                            }
                        }
                        infos.add(b3);
                    }
                } else {
                    infos.add(map.get(i));
                }
            }
            return infos;
        }

        /**
         * The works tab with works gives 2 plus the number of works; for example, 5 works give 7
         * items. Every other case gives 3: header, info row and one content item.
         */
        @Override
        public int getItemCount() {
            int tabIndex = getTabIndex();
            if (tabIndex != TAB_PRICE_TABLE) {
                if (TAB_WORKS == tabIndex) {
                    if (data.getWorks().size() > 0) {
                        return 2 + data.getWorks().size();
                    }
                }
            }
            return 3;
        }
    }

    /**
     * 弹窗中某一发长下的价格列表
     */
    public class PriceAdapter extends RecyclerView.Adapter<PriceViewHolder> {

        private OnItemSelectListener listener;
        private List<PriceItem> priceList = new ArrayList<>(3);
        private int index = -1;
        private int hairlengthIndex = -1;
        private Context context;

        public PriceAdapter(Context context, List<PriceItem> priceList, int index, int hairlengthIndex) {
            this.context = context;
            this.priceList.addAll(priceList);
            this.index = index;
            this.hairlengthIndex = hairlengthIndex;
        }

        public void setOnItemSelectListener(OnItemSelectListener listener) {
            this.listener = listener;
        }

        public int getIndex() {
            return index;
        }

        // selectionIndex: (0)hairlengthIndex (1)priceIndex
        public void update(int[] selectionIndex, List<PriceItem> priceList) {
            this.hairlengthIndex = selectionIndex[0];
            this.index = selectionIndex[1];
            this.priceList.clear();
            this.priceList.addAll(priceList);
            notifyDataSetChanged();
        }

        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.zz_item_price_in_cart, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The height of 106 is in design pixels; AutoUtils.autoSize, called next, scales it
            // with the rest of the row.
            layoutParams.height = 106;
            view.setLayoutParams(layoutParams);
            AutoUtils.autoSize(view);
            return new PriceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final PriceViewHolder holder, int position) {
            PriceItem price = priceList.get(position);
            holder.selectedDotView.setImageResource(position == index ? R.mipmap.zz_radio_full : R.mipmap.zz_radio_empty);
            holder.priceNameView.setText(price.getProductName());
            if (price.isDiscount()) {
                holder.originalPriceView.setText(StringUtil.moneyfy(price.getOriginalPrice()));
                holder.originalPriceView.setVisibility(View.VISIBLE);
                holder.priceSeparator.setVisibility(View.VISIBLE);
                holder.priceBadgeView.setVisibility(View.VISIBLE);
            } else {
                holder.originalPriceView.setVisibility(View.GONE);
                holder.priceSeparator.setVisibility(View.GONE);
                holder.priceBadgeView.setVisibility(View.INVISIBLE);
            }
            holder.presentPriceView.setText(StringUtil.moneyfy(price.getPresentPrice()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses getAdapterPosition, which reflects the row's current position even
                    // after update() has replaced the data. A tap on the marked row clears it; for
                    // example, index 2 followed by a tap on row 2 reports -1.
                    int clickIndex = holder.getAdapterPosition();
                    // 再次点击已选中的项则取消选择
                    if (index == clickIndex) {
                        clickIndex = -1;
                    }
                    index = clickIndex;
                    listener.onItemSelected(hairlengthIndex, index);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return priceList.size();
        }
    }
}

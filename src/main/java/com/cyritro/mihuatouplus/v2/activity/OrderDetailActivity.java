/*
 * Shows one order's details and offers the next step the order's status allows. onCreate reads the
 * order id from the intent, registers for app-wide events and loads the order. Loading resolves
 * the logged-in member, fetches the order off the main thread, and renders it back on the main
 * thread. Refund, comment and payment events trigger the same reload, so the screen reflects
 * changes made on other screens. renderOrder rewrites the shared view state on every load: texts,
 * dynamic rows, click targets, and which of the red-package, state and order-code controls are
 * visible. Fields loaded from the response (orderCode, shareInfo) stay null until the first
 * successful load.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.PriceItem;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.OrderDetailResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.CommentConfirmEvent;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;
import com.cyritro.mihuatouplus.event.RefundConfirmEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.PhoneUtil;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.router.Router;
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
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fields marked with ButterKnife annotations are filled by ButterKnife.bind in onCreate and must
 * not be used before that call.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Resolved color ints used to mark the state action as active (green) or inactive (gray).
     */
    @BindColor(R.color.mainGreen)
    protected int COLOR_MAIN_GREEN;
    @BindColor(R.color.textGray)
    protected int COLOR_TEXT_GRAY;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.order_no)
    protected TextView orderNoView;


    @BindView(R.id.order_date)
    protected TextView orderDateView;

    @BindView(R.id.booking_date)
    protected TextView bookingDateView;

    @BindView(R.id.order_state)
    protected TextView orderStateView;

    @BindView(R.id.hairdresser_avatar)
    protected ImageView avatarView;

    @BindView(R.id.red_package)
    protected ImageView redPackageView;

    @BindView(R.id.hairdresser_name)
    protected TextView nameView;

    @BindView(R.id.hairdresser_title)
    protected TextView titleView;

    @BindView(R.id.store_name)
    protected TextView storeNameView;

    @BindView(R.id.store_address)
    protected TextView storeAddressView;

    @BindView(R.id.store_phone)
    protected TextView storePhoneView;

    @BindView(R.id.hairdresser_info_layout)
    protected ViewGroup hairdresserInfoLayout;

    @BindView(R.id.storeNameRow)
    protected ViewGroup storeNameLayout;

    @BindView(R.id.store_address_row)
    protected ViewGroup storeAddressLayout;

    @BindView(R.id.store_phone_layout)
    protected ViewGroup storePhoneLayout;

    @BindView(R.id.project_layout)
    protected ViewGroup projectLayout;

    @BindView(R.id.discount_layout)
    protected ViewGroup discountLayout;

    @BindView(R.id.discount_item_layout)
    protected ViewGroup discountItemLayout;

    @BindView(R.id.discount_separator)
    protected View discountSeparator;

    @BindView(R.id.order_total_cost)
    protected TextView totalCostView;

    @BindView(R.id.order_code_btn)
    protected TextView orderCodeButton;

    /**
     * Set from each response; null until the first load succeeds.
     */
    private String orderCode;
    /**
     * Read once from the ORDER_ID intent extra and reused for every reload and navigation.
     */
    private String orderId;
    /**
     * Created once in onCreate and shown and hidden around each load; it is only dismissed in
     * onDestroy.
     */
    private Dialog loadingDialog;
    /**
     * Share content from the last response. It is null when the server sends none, and then the
     * red-package tap does nothing.
     */
    private ShareInfo shareInfo;


    @OnClick(R.id.red_package)
    protected void shareRedPackage() {
        if (shareInfo != null) {
            UMWeb web = UmengShareUtil.newWebBuilder(this)
                    .setShareInfo(shareInfo)
                    .build();
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setShareContent(web);
            shareDialog.show();
        }
    }

    /**
     * Passes the orderCode from the last loaded response, which is still null if no response has
     * arrived yet.
     */
    @OnClick(R.id.order_code_btn)
    protected void goToOrderCode() {
        Router.goToOrderCodeActivity(this, orderId, orderCode, "ACTIVITY_ORDER_DETAIL");
    }

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    /**
     * Order matters here. Binding must come before titleBar is used, and the dialog must exist
     * before fetchRemoteData shows it. Registering with SignalCenter happens before the first
     * load, so events arriving while it runs also trigger a reload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_order_detail);
        ButterKnife.bind(this);


        titleBar.setText("订单详情");
        SignalCenter.on(this);
        loadingDialog = LoadingDialog.create(this, true);
        orderId = getIntent().getStringExtra("ORDER_ID");
        fetchRemoteData();
    }


    /**
     * Dismisses rather than hides, so the dialog window is released with the activity. It then
     * unregisters from SignalCenter so events no longer reach this instance.
     */
    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        SignalCenter.off(this);
        super.onDestroy();
    }

    /**
     * Replays the drop-in animation each time the screen becomes visible again, but only if an
     * earlier render left the red package visible. The first render starts it from renderOrder
     * itself.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (redPackageView.getVisibility() == View.VISIBLE) {
            animateRedPackageView();
        }
    }

    private void animateRedPackageView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.from_top_in);
        redPackageView.startAnimation(animation);
    }

    /**
     * Each of the three events reloads the whole order, not just the changed part.
     */
    @Subscribe
    public void onRefundConfirm(RefundConfirmEvent e) {
        fetchRemoteData();
    }

    @Subscribe
    public void onCommentConfirm(CommentConfirmEvent event) {
        fetchRemoteData();
    }

    @Subscribe
    public void onOrderPaySuccess(OrderPaySuccessEvent event) {
        fetchRemoteData();
    }

    /**
     * Pipeline: Member.exist() yields the logged-in member, or errors with
     * MemberNotFoundException. The API call runs on the io scheduler with the member's token, and
     * the result is observed on the main thread for view updates. bindUntilEvent ends the
     * subscription at DESTROY, so no callback touches views after the activity is gone. The dialog
     * is shown before subscribing, and onFinish hides it.
     */
    private void fetchRemoteData() {
        loadingDialog.show();
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<OrderDetailResponse>>() {
                    @Override
                    public SingleSource<OrderDetailResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchOrderPageData(member.getToken(), orderId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<OrderDetailResponse>() {
                    // An expired token sends the user to login instead of showing an error.
                    @Override
                    public void onTokenInvalid(String message) {
                        goToLogin();
                    }

                    // A server error code shows the server's message and closes the screen, since
                    // there is no order to display.
                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                        finish();
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Only a missing member sends the user to login. Other exceptions show a
                        // message and close the screen.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                            finish();
                        }
                    }

                    // orderCode is stored before rendering so that the order-code button reads the
                    // current value.
                    @Override
                    public void onResponse(@NonNull OrderDetailResponse response) {
                        OrderDetailResponse.OrderDetailData data = response.getData();
                        orderCode = data.getOrderCode();
                        renderOrder(data);
                    }

                    // hide keeps the dialog instance for the next reload; onDestroy does the final
                    // dismiss.
                    @Override
                    public void onFinish() {
                        loadingDialog.hide();
                    }
                });
    }

    /**
     * Runs on every reload, so each listener is replaced, not added, and both dynamic lists are
     * cleared before refilling. The hairdresser is taken from data without a check, and every
     * field read below assumes data and the hairdresser card are present.
     */
    private void renderOrder(final OrderDetailResponse.OrderDetailData data) {
        final HairdresserCard hairdresser = data.getHairdresser();
        shareInfo = data.getShare();
        //render hairdresser & store
        ImageLoader.with(this).load(hairdresser.getAvatar()).into(avatarView);
        hairdresserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goToHairdresserDetailActivity(getActivity(), hairdresser.getId(), null);
            }
        });
        nameView.setText(hairdresser.getName());
        titleView.setText(hairdresser.getTitle());
        // Only an exactly empty title hides the view; a null title leaves it visible with empty
        // text.
        titleView.setVisibility("".equals(hairdresser.getTitle()) ? View.GONE: View.VISIBLE);

        storeNameView.setText(data.getStoreName());
        storeNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goToStoreDetailActivity(OrderDetailActivity.this, data.getStoreId(), null, null);
            }
        });
        storeAddressView.setText(data.getStoreAddress());
        storeAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goToMapActivity(OrderDetailActivity.this,
                        data.getLongtitude(),
                        data.getLatitude(),
                        data.getStoreName(),
                        data.getStoreAddress());
            }
        });
        // The visible number is formatted by PhoneUtil, while the call fragment below gets the raw
        // number from data.
        storePhoneView.setText(PhoneUtil.format(data.getPhone()));
        storePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the call fragment on top of the activity's content root instead of starting
                // a new screen.
                getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, CallPhoneFragment.newInstance(data.getPhone(), hairdresser.getName()))
                        .commit();

            }
        });
        storeAddressView.setText(data.getStoreAddress());

        //booking date
        long bookingDate = data.getBookingDate();
        // A timestamp of zero or less means no fixed time was booked, and a fixed in-person text
        // is shown instead of a date.
        if (bookingDate > 0L) {
            bookingDateView.setText("预约时间:" + formatDate(bookingDate));
        } else {
            bookingDateView.setText("预约时间: 当面约");
        }

        //render project list

        if ((data.getPriceList() != null) && (data.getPriceList().size() > 0)) {
            projectLayout.removeAllViews();
            for (int i = 0; i < data.getPriceList().size(); i++) {
                ViewGroup priceItemLayout = (ViewGroup) LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_order_project, projectLayout, false);
                PriceItem priceItem = data.getPriceList().get(i);

                TextView priceNameView = (TextView) priceItemLayout.findViewById(R.id.project_name);
                TextView priceNumberView = (TextView) priceItemLayout.findViewById(R.id.project_price);

                priceNameView.setText(priceItem.getProductName());
                priceNumberView.setText(StringUtil.moneyfy(priceItem.getPayPrice()));

                projectLayout.addView(priceItemLayout);
            }
        } else {
            projectLayout.setVisibility(View.GONE);
        }

        // Each discount string becomes one wrap-content TextView. An empty list hides both the
        // discount section and its separator.
        List<String> discountList = data.getDiscountList();
        if (discountList.size() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountItemLayout.removeAllViews();
            for (String discountString: data.getDiscountList()) {
                TextView discountTextView = new TextView(this);
                discountTextView.setText(discountString);
                // AutoUtils.getPercentWidthSize scales 24 design units to the current screen
                // width. The result is applied as raw pixels, so text size follows the same
                // scaling as the rest of the layout.
                discountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(24));
                // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                discountTextView.setLayoutParams(new LinearLayout.LayoutParams(-2,-2));
                discountItemLayout.addView(discountTextView);
            }
        } else {
            discountLayout.setVisibility(View.GONE);
            discountSeparator.setVisibility(View.GONE);
        }
        totalCostView.setText(StringUtil.moneyfy(data.getTotalCost()));

        orderNoView.setText("订单编号: "+ data.getOrderSn());
        orderDateView.setText("下单时间: "+ formatDate(data.getOrderDate()));

        //initial controls for order state
        int orderStateId = Integer.parseInt(data.getOrderStatus());
        switch (orderStateId) {
            // Unpaid orders offer payment and never show the red package or order code.
            case Constant.OrderList.ORDER_STATUS_NO_PAY://未支付
                redPackageView.setVisibility(View.GONE);
                orderStateView.setVisibility(View.VISIBLE);
                orderStateView.setText("去付款");
                orderStateView.setTextColor(COLOR_MAIN_GREEN);
                orderStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.goToPayActivity(OrderDetailActivity.this, orderId);
                    }
                });
                orderCodeButton.setVisibility(View.GONE);
                break;
            // Before and during service the order can still be refunded, and the order-code button
            // is shown so the code can be presented in store. The red package appears only when
            // the response carried share info.
            case Constant.OrderList.ORDER_STATUS_NO_CONSUME://等待服务
            case Constant.OrderList.ORDER_STATUS_SERVE_START:
                redPackageView.setVisibility( shareInfo != null ? View.VISIBLE: View.GONE);
                animateRedPackageView();
                orderStateView.setVisibility(View.VISIBLE);
                orderStateView.setText("退款");
                orderStateView.setTextColor(COLOR_MAIN_GREEN);
                orderStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.goToRefundActivity(OrderDetailActivity.this, orderId);
                    }
                });
                orderCodeButton.setVisibility(View.VISIBLE);
                break;
            // After service, the action switches to commenting; the red package rule is the same
            // as in the service states.
            case Constant.OrderList.ORDER_STATUS_NO_COMMENT://等待评价
            case Constant.OrderList.ORDER_STATUS_SERVE_FINISH:
                redPackageView.setVisibility( shareInfo != null ? View.VISIBLE: View.GONE);
                animateRedPackageView();
                orderStateView.setVisibility(View.VISIBLE);
                orderStateView.setText("去评价");
                orderStateView.setTextColor(COLOR_MAIN_GREEN);
                orderStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.goToCommentActivity(OrderDetailActivity.this, orderId);
                    }
                });
                orderCodeButton.setVisibility(View.GONE);
                break;
            // Cancelled orders only hide the state action; the red-package and order-code
            // visibility stay as the layout or an earlier render left them.
            case Constant.OrderList.ORDER_STATUS_CANCELED:
            case Constant.OrderList.ORDER_STATUS_OUT_DATE_CANCEL:
                orderStateView.setVisibility(View.GONE);
                break;
            case Constant.OrderList.ORDER_STATUS_COMMENTED:
                redPackageView.setVisibility( shareInfo != null ? View.VISIBLE: View.GONE);
                animateRedPackageView();
                orderStateView.setVisibility(View.GONE);
                orderCodeButton.setVisibility(View.GONE);
                break;
            // Both refund states show gray, non-clickable status text. The listener is set to null
            // so a refund action set by an earlier render cannot be tapped.
            case Constant.OrderList.ORDER_STATUS_REFUNDING:
                redPackageView.setVisibility( View.GONE);
                orderStateView.setVisibility(View.VISIBLE);
                orderStateView.setText("退款中...");
                orderStateView.setTextColor(COLOR_TEXT_GRAY);
                orderStateView.setOnClickListener(null);
                orderCodeButton.setVisibility(View.GONE);
                break;
            case Constant.OrderList.ORDER_STATUS_REFUND_FINISH:
                redPackageView.setVisibility( View.GONE);
                orderStateView.setVisibility(View.VISIBLE);
                orderStateView.setText("退款完成");
                orderStateView.setTextColor(COLOR_TEXT_GRAY);
                orderStateView.setOnClickListener(null);
                orderCodeButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the timestamp as milliseconds since the epoch and formats it in the device's default
     * time zone. For example, 0 gives "1970-01-01 00:00" on a device set to UTC. SimpleDateFormat
     * is not thread-safe, so creating one per call keeps this method free of shared state.
     */
    private String formatDate(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(timestamp));
    }
}

/*
 * Order confirmation screen. After confirming login, it fills the contact fields from the member,
 * loads the order summary from the server, and shows the hairdresser, price lines, booking date,
 * coupons and total. Returning from the booking-date or coupon pickers posts an event through
 * SignalCenter, and each such event triggers a full reload. The orderId, storeId and hairdresserId
 * saved by the latest load feed those pickers and the final confirm call. Confirming checks sex,
 * name, phone and booking date on the device, submits the order, then opens a VIP-card or
 * third-party pay screen depending on the payment type passed in the intent.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.PriceItem;
import com.cyritro.api.newmodel.response.OrderConfirmPageResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberHandler;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.BookingDateConfirmEvent;
import com.cyritro.mihuatouplus.event.CouponChooseEvent;
import com.cyritro.mihuatouplus.event.OrderPayFailEvent;
import com.cyritro.mihuatouplus.event.OrderPaySuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.helper.util.Validate;
import com.cyritro.mihuatouplus.manager.ActivityStackManager;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.hairdresser_avatar)
    protected ImageView avatarView;

    @BindView(R.id.hairdresser_name)
    protected TextView nameView;

    @BindView(R.id.hairdresser_title)
    protected TextView titleView;

    @BindView(R.id.store_name)
    protected TextView storeNameView;

    @BindView(R.id.order_price_layout)
    protected ViewGroup priceLayout;

    @BindView(R.id.booking_date_text)
    protected TextView bookingDateTextView;

    @BindView(R.id.store_coupon_text)
    protected TextView storeCouponTextView;

    @BindView(R.id.store_coupon_money_text)
    protected TextView storeCouponMoneyTextView;

    @BindView(R.id.common_coupon_text)
    protected TextView commonCouponTextView;

    @BindView(R.id.common_coupon_money_text)
    protected TextView commonCouponMoneyTextView;

    @BindView(R.id.total_price)
    protected TextView totalPriceView;

    @BindView(R.id.addition)
    protected EditText additionView;

    @BindView(R.id.name_input)
    protected EditText nameInputView;

    @BindView(R.id.phone_input)
    protected EditText phoneInputView;

    @BindView(R.id.male_button)
    protected TextView maleButton;

    @BindView(R.id.female_button)
    protected TextView femaleButton;

    @BindColor(R.color.textMainColor)
    protected int TEXT_MAIN_COLOR;

    @BindColor(R.color.textGray)
    protected int TEXT_GRAY;

    private Dialog loadingDialog;

    private KProgressHUD hud;

    private String hairdresserId;

    private String orderId;

    private String storeId;

    private String totalPrice;

    /**
     * Payment type taken from the intent in onCreate. It picks which price each line shows, which
     * payment way is sent to the server, and which pay screen opens after confirmation.
     */
    private int payment = Constant.Order.PAY_THIRD_PARTY;

    /**
     * Selected sex: -1 means none chosen, 0 is female and 1 is male. Any value other than 0 or 1
     * blocks confirmToPay.
     */
    private int sex = -1;

    /**
     * Booking date from the latest server load: -1 means not chosen yet and blocks confirmation, 0
     * means a face-to-face booking, and any other value is a millisecond timestamp.
     */
    private long bookingDate = -1l;

    @OnClick(R.id.back_image)
    protected void back() {
        finish();
    }

    @OnClick({R.id.female_button, R.id.male_button})
    protected void chooseSex(View sender) {
        // Stores the choice and highlights only the tapped button, so the two buttons are never
        // highlighted together by a tap.
        switch (sender.getId()) {
            case R.id.female_button:
                sex = 0;
                femaleButton.setTextColor(TEXT_MAIN_COLOR);
                maleButton.setTextColor(TEXT_GRAY);
                break;
            case R.id.male_button:
                sex = 1;
                maleButton.setTextColor(TEXT_MAIN_COLOR);
                femaleButton.setTextColor(TEXT_GRAY);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_order_confirm);
        ButterKnife.bind(this);

        // Registers this screen with the app-wide activity stack.
        ActivityStackManager.getInstance().push(this);

        titleBar.setText("订单确认");

        // Falls back to third-party payment when the intent has no ORDER_PAYMENT extra.
        this.payment = getIntent().getIntExtra("ORDER_PAYMENT", Constant.Order.PAY_THIRD_PARTY);

        loadingDialog = LoadingDialog.create(this, true);

        hud = KProgressHUD.create(this);

        // Subscribes the @Subscribe methods below to the event bus; onDestroy undoes this with
        // SignalCenter.off.
        SignalCenter.on(this);

        additionView.clearFocus();

        // The server load starts only once a member is logged in; otherwise the user is sent to
        // login and nothing is fetched.
        Member.getInstance(this).proceedIfLogin(new MemberHandler() {
            @Override
            public void onLogin(Member member) {
                sex = member.getSex();
                nameInputView.setText(member.getName());
                phoneInputView.setText(member.getPhoneNumber());
                // The member's stored sex sets the initial highlight; a value other than 0 or 1
                // leaves both buttons gray, and the user must tap one before confirming.
                femaleButton.setTextColor(0 == sex ? TEXT_MAIN_COLOR : TEXT_GRAY);
                maleButton.setTextColor(1 == sex ? TEXT_MAIN_COLOR : TEXT_GRAY);
                fetchRemoteData();
            }

            @Override
            public void onNotLogin() {
                goToLogin();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and unregisters from the bus before the activity is torn down, so
        // no event reaches a destroyed screen.
        loadingDialog.dismiss();
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Subscribe
    public void onPaySuccess(OrderPaySuccessEvent event) {
        finish();
    }

    @Subscribe
    public void onPayFail(OrderPayFailEvent event) {
        finish();
    }

    /**
     * The booking picker has already saved the date on the server, so reloading is how the new
     * date reaches this screen.
     */
    @Subscribe
    public void onBookingDateConfirm(BookingDateConfirmEvent event) {
        fetchRemoteData();
    }

    /**
     * Reloads so the chosen coupons, their amounts and the new total all come from the server.
     */
    @Subscribe
    public void onCouponChoose(CouponChooseEvent event) {
        fetchRemoteData();
    }

    /**
     * Shows the loading dialog, gets the current member, requests the page data on an IO thread,
     * and renders it on the main thread. Every outcome passes through onFinish, which hides the
     * dialog.
     */
    private void fetchRemoteData() {

        loadingDialog.show();

        // Works out the payment way once on the calling thread, and the flatMap closure captures
        // it.
        final int paymentWay = getPayment();

        // Moves the flatMap, and so the network request, onto an IO thread.
        Member.getInstance(getActivity()).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<OrderConfirmPageResponse>>() {
                    @Override
                    public SingleSource<OrderConfirmPageResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchOrderConfirmPageData(member.getToken(), paymentWay);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<OrderConfirmPageResponse>() {
                    @Override
                    public void onTokenInvalid(String msg) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        // A server error leaves nothing to confirm, so the screen shows the
                        // message and closes.
                        showToast(msg);
                        OrderConfirmActivity.this.finish();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        // A MemberNotFoundException from exist() means the login was lost, so the
                        // user goes to login instead of seeing a failure toast.
                        if (throwable instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                            OrderConfirmActivity.this.finish();
                        }
                    }

                    @Override
                    public void onResponse(@NonNull OrderConfirmPageResponse orderConfirmPageResponse) {
                        OrderConfirmPageResponse.OrderConfirmPageData data = orderConfirmPageResponse.getData();
                        HairdresserCard hairdresser = data.getHairdresser();

                        hairdresserId = hairdresser.getId();
                        storeId = data.getStoreId();

                        ImageLoader.with(getActivity())
                                .load(hairdresser.getAvatar())
                                .into(avatarView);
                        nameView.setText(hairdresser.getName());
                        titleView.setText(hairdresser.getTitle());
                        // Only an exactly empty title hides the view; any other title stays
                        // visible.
                        titleView.setVisibility("".equals(hairdresser.getTitle()) ? View.GONE : View.VISIBLE);
                        storeNameView.setText(data.getStoreName());

                        List<PriceItem> priceList = data.getPriceList();
                        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                        // Each reload rebuilds the price list from scratch; without clearing it,
                        // rows from earlier loads would pile up.
                        priceLayout.removeAllViews();
                        for (int i = 0; i < priceList.size(); i++) {
                            PriceItem priceItem = priceList.get(i);
                            ViewGroup priceView = (ViewGroup) layoutInflater.inflate(R.layout.zz_item_order_confirm_price, priceLayout, false);
                            TextView productNameView = (TextView) priceView.findViewById(R.id.product_name);
                            TextView productPriceView = (TextView) priceView.findViewById(R.id.product_price);
                            TextView productPriceBadge = (TextView) priceView.findViewById(R.id.price_badge);
                            productNameView.setText(priceItem.getProductName());
                            // VIP-card payment shows the original price, and any other payment
                            // type shows the present price.
                            productPriceView.setText(StringUtil.moneyfy(Constant.Order.PAY_VIP_CARD == payment ? priceItem.getOriginalPrice() : priceItem.getPresentPrice()));
                            // The badge shows only for non-VIP payment when the present price
                            // differs from the original. INVISIBLE keeps the badge's space, so
                            // rows stay aligned.
                            productPriceBadge.setVisibility(
                                    Constant.Order.PAY_VIP_CARD != payment && !priceItem.getPresentPrice().equals(priceItem.getOriginalPrice()) ? View.VISIBLE : View.INVISIBLE);
                            priceLayout.addView(priceView);
                        }

                        // Stored before it is displayed so confirmToPay can check it, for example
                        // -1 here blocks confirmation until a date is picked.
                        bookingDate = data.getBookingDate();
                        if (-1L == data.getBookingDate()) {
                            bookingDateTextView.setText("请选择预约时间");
                        } else if (0L == data.getBookingDate()) {
                            bookingDateTextView.setText("当面约");
                        } else {
                            bookingDateTextView.setText(formatDate(data.getBookingDate(), data.getBookingHour()));
                        }

                        // The count is compared as a string, so only the exact text "0" shows the
                        // prompt. The money text is set the same way in both branches.
                        if ("0".equals(data.getStoreCouponCount())) {
                            storeCouponTextView.setText("请选择店铺优惠券");
                            storeCouponMoneyTextView.setText(data.getStoreCouponMoney());
                        } else {
                            storeCouponTextView.setText(String.format("已选择%s张店铺优惠券", data.getStoreCouponCount()));
                            storeCouponMoneyTextView.setText(data.getStoreCouponMoney());
                        }

                        if ("0".equals(data.getCurrencyCouponCount())) {
                            commonCouponTextView.setText("请选择通用优惠券");
                            commonCouponMoneyTextView.setText(data.getCurrencyCouponMoney());
                        } else {
                            commonCouponTextView.setText(String.format("已选择%s张通用优惠券", data.getCurrencyCouponCount()));
                            commonCouponMoneyTextView.setText(data.getCurrencyCouponMoney());
                        }

                        totalPriceView.setText(StringUtil.moneyfy(data.getTotalPrice()));

                        // These ids are replaced on every load, so the pickers and confirmToPay
                        // always use the latest order.
                        orderId = data.getOrderId();

                        totalPrice = data.getTotalPrice();

                    }

                    @Override
                    public void onFinish() {
                        // Runs after success and after each kind of failure, so the dialog never
                        // stays up.
                        loadingDialog.hide();
                    }
                });
    }

    // Maps the intent's payment type to the payment way sent to the server
    private int getPayment() {

        // Example: PAY_VIP_CARD gives 1, while PAY_THIRD_PARTY or any other value keeps the
        // default 0.
        int paymentWay = 0;

        switch (payment) {
            case Constant.Order.PAY_VIP_CARD:
                paymentWay = 1;
                break;
        }

        return paymentWay;
    }

    @OnClick({R.id.coupon_list, R.id.booking_date_select, R.id.booking_common_coupon})
    protected void chooseBookingDate(View sender) {

        // Each picker gets the ids saved by the latest successful load. Its result comes back as
        // an event that reloads this screen.
        switch (sender.getId()) {
            case R.id.booking_common_coupon:
                Router.goToChooseCommonCoupon(this, storeId, orderId);
                break;
            case R.id.booking_date_select:
                Router.goToBookingDateActivity(this, hairdresserId, orderId);
                break;
            case R.id.coupon_list:
                Router.goToChooseStoreCouponActivity(this, storeId, orderId);
                break;
        }

    }

    @OnClick(R.id.prepare_to_pay)
    protected void confirmToPay() {
        // Login is checked again because the session may have ended while the screen was open.
        Member.getInstance(this).proceedIfLogin(new MemberHandler() {
            @Override
            public void onLogin(Member member) {

                String remarks = additionView.getText().toString();
                String orderMemberName = nameInputView.getText().toString().trim();
                String orderMemberPhoneNumber = phoneInputView.getText().toString().trim();

                // The checks run in a fixed order and only the first failure is shown: sex, name,
                // phone presence, phone format, then booking date. The name and phone are trimmed
                // first, so input made only of whitespace counts as empty.
                if (0 != sex && 1 != sex) {
                    Toast.makeText(getActivity(), "请选择性别", Toast.LENGTH_SHORT).show();
                } else if ("".equals(orderMemberName)) {
                    Toast.makeText(getActivity(), "请填写姓名", Toast.LENGTH_SHORT).show();
                } else if ("".equals(orderMemberPhoneNumber)) {
                    Toast.makeText(getActivity(), "请填写手机号", Toast.LENGTH_SHORT).show();
                } else if (!Validate.isPhoneNumber(orderMemberPhoneNumber)) {
                    Toast.makeText(getActivity(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else if (-1l == bookingDate) {
                    Toast.makeText(getActivity(), "请选择预约时间", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress HUD stays up until onFinish dismisses it, whatever the result.
                    hud.show();
                    Api3.confirmOrder(member.getToken(), orderId, orderMemberName, sex, orderMemberPhoneNumber, remarks)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycle.bindUntilEvent(OrderConfirmActivity.this.lifecycle(), ActivityEvent.DESTROY))
                            .subscribe(new ResponseObserver<BaseResponse>() {
                                @Override
                                public void onTokenInvalid(String msg) {
                                    goToLogin();
                                }

                                @Override
                                public void onCodeError(int code, String msg) {
                                    // Unlike a load error, a confirm error keeps the screen open
                                    // so the user can correct the input and try again.
                                    showToast(msg);
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    if (throwable instanceof MemberNotFoundException) {
                                        goToLogin();
                                    } else {
                                        showToast("请求失败");
                                    }
                                }

                                @Override
                                public void onResponse(@NonNull BaseResponse baseResponse) {
                                    // The pay screen matches the payment type from the intent; any
                                    // other value leaves the user on this screen. Closing this
                                    // screen is left to the pay success or fail events.
                                    switch (payment) {
                                        case Constant.Order.PAY_VIP_CARD:
                                            Router.goToVipCardPayActivity(getActivity(), orderId);
                                            break;
                                        case Constant.Order.PAY_THIRD_PARTY:
                                            Router.goToPayActivity(getActivity(), orderId);
                                            break;
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    hud.dismiss();
                                }
                            });
                }
            }

            @Override
            public void onNotLogin() {
                goToLogin();
            }
        });
    }

    /**
     * Builds the label from the timestamp's weekday and month-day in the default time zone,
     * followed by the separately supplied hour with minutes fixed at ":00".
     */
    private String formatDate(long time, int hour) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(time);

        String[] weekdayNameArray = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // the array: Wednesday is 4, giving index 3.
        String weekDayName = weekdayNameArray[cal.get(Calendar.DAY_OF_WEEK) - 1];

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        // The hour is not zero-padded, so hour 9 prints as "9:00". Locale.CHINA affects only this
        // String.format, while the SimpleDateFormat above uses the device's default locale.
        return String.format(Locale.CHINA, "%s %s %d:00", weekDayName, dateFormat.format(new Date(time)), hour);
    }
}

/*
 * Shows a full-screen booking dialog with two prices, a VIP price and a member price, filled from
 * a BookingDialogInfo passed to the constructor. On first show, onCreate runs init, which sets the
 * window content, binds the views through ButterKnife and copies the info into them; show then
 * slides the panel in. Taps on the outer modal view dismiss the dialog, and the two buttons
 * forward to listeners set by the caller. Those listeners can be set at any time, because they are
 * read only when a click happens. dismiss plays an exit animation on the panel and does the real
 * dismiss only when that animation ends.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.util.StringUtil;

public class BookingOrderDialog extends AlertDialog {

    @BindView(R.id.pannel)
    protected View pannel;
    @BindView(R.id.vip_pay_title)
    protected TextView vipPriceTitleView;
    @BindView(R.id.vip_price)
    protected TextView vipPriceView;
    @BindView(R.id.vip_price_desc)
    protected TextView vipPriceDescView;
    @BindView(R.id.vip_pay_button)
    protected TextView vipPayButton;
    @BindView(R.id.member_price_title)
    protected TextView platformPriceTitleView;
    @BindView(R.id.platform_price)
    protected TextView platformPrice;
    @BindView(R.id.booking_button)
    protected TextView bookingButton;
    @BindColor(R.color.textMainColor)
    protected int COLOR_MAIN_TEXT;

    /**
     * Read only in init, so it must be non-null by the time the dialog is first shown.
     */
    private BookingDialogInfo info;

    private View.OnClickListener vipPayClickListener;
    private View.OnClickListener payClickListener;

    /**
     * Bound to the outer modal area, and goes through the animated dismiss below.
     */
    @OnClick(R.id.modal)
    protected void close() {
        dismiss();
    }

    @OnClick(R.id.vip_pay_button)
    protected void onVipPayButtonClicked(View view) {
        // With a null listener the button does nothing, and the dialog stays open unless the
        // listener itself dismisses it.
        if (vipPayClickListener != null) {
            vipPayClickListener.onClick(view);
        }
    }

    public BookingOrderDialog(@NonNull Context context, BookingDialogInfo info) {
        super(context, R.style.Dialog_Fullscreen);
        this.info = info;
    }

    public void setVipPayClickListener(View.OnClickListener vipPayClickListener) {
        this.vipPayClickListener = vipPayClickListener;
    }

    public void setPayClickListener(View.OnClickListener payClickListener) {
        this.payClickListener = payClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Window window = getWindow();

        if (null == window ) {
            return;
        }
        window.setBackgroundDrawableResource(R.drawable.dialog_phone_window_bg);
        // The content must be set before binding, because binding looks the views up under the
        // window's decor view.
        window.setContentView(R.layout.zz_dialog_booking_order);
        ButterKnife.bind(this);

        // 不让点击panel的时候跳出
        pannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });

        // An empty title falls back to a fixed default label, while the description is shown as
        // given.
        vipPriceTitleView.setText(StringUtil.isEmpty(info.vipPriceTitle) ? "云朵VIP专享" : info.vipPriceTitle);
        vipPriceView.setText(StringUtil.moneyfy(info.vipPrice));
        vipPriceDescView.setText(info.vipPriceDesc);

        platformPriceTitleView.setText(StringUtil.isEmpty(info.memberPriceTitle) ? "云朵专享价" : info.memberPriceTitle);
        platformPrice.setText(StringUtil.moneyfy(info.memberPrice));

        // Only statuses 1, 2 and 3 relabel the VIP button; any other value keeps whatever text the
        // layout gives it.
        switch (info.vipStatus) {
            case 1:
                vipPayButton.setText("去支付");
                break;
            case 2:
                vipPayButton.setText("去充值");
                break;
            case 3:
                vipPayButton.setText("去开通");
                break;
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first call, so pannel is already bound when the
        // animation starts.
        super.show();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.call_phone_menu_in);
        pannel.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // pannel is null until init binds it, so a dismiss before the first show closes the dialog
        // at once without animation.
        if (pannel == null) {
            super.dismiss();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.call_phone_menu_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the base dismiss directly, because calling this class's dismiss here would
                // start the exit animation again.
                BookingOrderDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pannel.startAnimation(animation);
    }

    @OnClick(R.id.booking_button)
    protected void onBookingButtonClicked(View view) {
        if (payClickListener != null) {
            payClickListener.onClick(view);
        }
    }

    public static class BookingDialogInfo {
        public String vipPriceTitle; // VIP价格标题
        public String vipPrice; //VIP价格
        public String memberPriceTitle; //会员价格说明
        public String memberPrice; //会员的价格
        public String vipPriceDesc; // VIP价格说明
        public int vipStatus; // VIP状态

        /**
         * The argument order differs from the field order: the VIP description comes third, before
         * the member title.
         */
        public BookingDialogInfo(String vipPriceTitle, String vipPrice, String vipPriceDesc, String memberPriceTitle, String memberPrice, int vipStatus) {
            this.vipPriceTitle = vipPriceTitle;
            this.vipPrice = vipPrice;
            this.memberPriceTitle = memberPriceTitle;
            this.memberPrice = memberPrice;
            this.vipPriceDesc = vipPriceDesc;
            this.vipStatus = vipStatus;
        }
    }
}

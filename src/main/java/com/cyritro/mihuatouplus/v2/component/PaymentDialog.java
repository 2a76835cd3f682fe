/*
 * Payment chooser dialog: its panel animates in on show and out before the dialog closes. Tapping
 * weixin pay, ali pay or cancel calls the matching listener and then dismisses. init inflates the
 * layout and binds the views, clicks and main text colour through ButterKnife, then styles the
 * cancel button as an outline in that colour. The listeners are set through chained setters and
 * only need to be in place before a click.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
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
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;

public class PaymentDialog extends AlertDialog {
    @BindView(R.id.cancel_button)
    protected TextView cancelButton;
    @BindView(R.id.pannel)
    protected View pannel;
    @BindColor(R.color.textMainColor)
    protected int COLOR_MAIN_TEXT;

    private View.OnClickListener cancelListener;
    private OnPaymentClickListener paymentListener;

    public interface OnPaymentClickListener {
        void onAliPayClick();

        void onWeixinPayClick();
    }

    /**
     * Both payment views share this handler, which picks the callback by view id. The dialog
     * closes after either choice, even when no payment listener is set.
     */
    @OnClick({R.id.weixin_pay, R.id.ali_pay})
    protected void choosePayment(View view) {
        if (this.paymentListener != null) {
            switch (view.getId()) {
                case R.id.ali_pay:
                    this.paymentListener.onAliPayClick();
                    break;
                case R.id.weixin_pay:
                    this.paymentListener.onWeixinPayClick();
                    break;
            }
        }
        this.dismiss();
    }

    @OnClick(R.id.cancel_button)
    protected void cancelDialog(View v) {
        if (this.cancelListener != null) {
            this.cancelListener.onClick(v);
        }
        // Cancel also closes the dialog every time, whether or not a cancel listener was
        // registered.
        this.dismiss();
    }

    public PaymentDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
    }

    public PaymentDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public PaymentDialog setPaymentListener(OnPaymentClickListener paymentListener) {
        this.paymentListener = paymentListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_phone_window_bg);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.zz_dialog_payment, null);
            // Binding must come before the lines below, because it fills cancelButton, pannel and
            // COLOR_MAIN_TEXT, which they read.
            ButterKnife.bind(this, view);
            window.setContentView(view);

            // STROKE draws only the outline, so the cancel button gets a border and text in the
            // same main text colour.
            RoundRectDrawable drawable = new RoundRectDrawable(Paint.Style.STROKE, COLOR_MAIN_TEXT);
            drawable.setRoundPercent(50);
            cancelButton.setBackground(drawable);
            cancelButton.setTextColor(COLOR_MAIN_TEXT);
        }
    }

    @Override
    public void show() {
        super.show();
        // pannel is bound in init during onCreate, which the first super.show runs, so the
        // animation starts after that call.
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_phone_menu_in);
        pannel.startAnimation(inAnimation);
    }

    // The dialog is only dismissed once the slide-out animation has finished
    @Override
    public void dismiss() {
        // If init never ran there is no panel to animate, so the dialog closes right away.
        if (pannel == null) {
            super.dismiss();
            return;
        }
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.call_phone_menu_out);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calling the base dismiss keeps this from looping back into the animated
                // override.
                PaymentDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        pannel.startAnimation(outAnimation);
    }
}

/*
 * Wires PayActivity's view fields and click handlers to the views in its layout, looking them up
 * in the window's decor view by default. All three payment option rows call weixinPay, pay_button
 * calls pay, and back_arrow calls back. Each clickable view is kept in its own field so that
 * unbind can later remove its listener and clear all references.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    private View view2131231516;
    private View view2131231521;
    private View view2131230763;
    private View view2131231244;
    private View view2131230777;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // Uses the whole window as the lookup root, so the activity must have set its content view
        // before binding. PayActivity calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the id is not in the layout, so a renamed or
        // removed view shows up at bind time.
        view = Utils.findRequiredView(source, R.id.wallet_pay, "field 'walletPayLayout' and method 'weixinPay'");
        target.walletPayLayout = Utils.castView(view, R.id.wallet_pay, "field 'walletPayLayout'", ViewGroup.class);
        view2131231516 = view;
        // The debouncing listener drops rapid repeat taps, which stops a double tap from starting
        // the payment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weixinPay(p0);
            }
        });
        target.walletPayRadioImageView = Utils.findRequiredViewAsType(source, R.id.wallet_pay_radio, "field 'walletPayRadioImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.weixin_pay, "field 'weixinPayLayout' and method 'weixinPay'");
        target.weixinPayLayout = Utils.castView(view, R.id.weixin_pay, "field 'weixinPayLayout'", ViewGroup.class);
        view2131231521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weixinPay(p0);
            }
        });
        target.weixinPayRadioImageView = Utils.findRequiredViewAsType(source, R.id.weixin_pay_radio, "field 'weixinPayRadioImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPayLayout' and method 'weixinPay'");
        target.aliPayLayout = Utils.castView(view, R.id.ali_pay, "field 'aliPayLayout'", ViewGroup.class);
        view2131230763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weixinPay(p0);
            }
        });
        target.aliPayRadioImageView = Utils.findRequiredViewAsType(source, R.id.ali_pay_radio, "field 'aliPayRadioImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'pay'");
        target.payButton = Utils.castView(view, R.id.pay_button, "field 'payButton'", TextView.class);
        view2131231244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
        view2131230777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // A second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first marks the binding as cleared, so a later unbind call hits the
        // check above.
        this.target = null;

        target.walletPayLayout = null;
        target.walletPayRadioImageView = null;
        target.weixinPayLayout = null;
        target.weixinPayRadioImageView = null;
        target.aliPayLayout = null;
        target.aliPayRadioImageView = null;
        target.payButton = null;
        target.titleBar = null;


        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // view no longer keeps it alive.
        view2131231516.setOnClickListener(null);
        view2131231516 = null;
        view2131231521.setOnClickListener(null);
        view2131231521 = null;
        view2131230763.setOnClickListener(null);
        view2131230763 = null;
        view2131231244.setOnClickListener(null);
        view2131231244 = null;
        view2131230777.setOnClickListener(null);
        view2131230777 = null;
    }
}

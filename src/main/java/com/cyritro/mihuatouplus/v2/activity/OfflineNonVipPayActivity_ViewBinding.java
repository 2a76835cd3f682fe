/*
 * Connects OfflineNonVipPayActivity to its layout. The constructor looks up six views by id and
 * assigns them to the activity's fields. It attaches debounced click listeners to the back arrow,
 * the pay button and the three payment rows, routing them to back(), pay() and weixinPay(view).
 * Each clicked view is kept in a field so that unbind can later detach its listener. unbind nulls
 * the fields and listeners and works only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class OfflineNonVipPayActivity_ViewBinding implements Unbinder {
  private OfflineNonVipPayActivity target;

  private View view2131230777;

  private View view2131231244;

  private View view2131231516;

  private View view2131231521;

  private View view2131230763;

  @UiThread
  public OfflineNonVipPayActivity_ViewBinding(OfflineNonVipPayActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineNonVipPayActivity_ViewBinding(final OfflineNonVipPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field if the id is absent or
    // the view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.discountInfoView = Utils.findRequiredViewAsType(source, R.id.discount_info, "field 'discountInfoView'", TextView.class);
    target.payPriceView = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPriceView'", TextView.class);
    target.walletPayRadioImageView = Utils.findRequiredViewAsType(source, R.id.wallet_pay_radio, "field 'walletPayRadioImageView'", ImageView.class);
    target.weixinPayRadioImageView = Utils.findRequiredViewAsType(source, R.id.weixin_pay_radio, "field 'weixinPayRadioImageView'", ImageView.class);
    target.aliPayRadioImageView = Utils.findRequiredViewAsType(source, R.id.ali_pay_radio, "field 'aliPayRadioImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a button does not
    // call its method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'pay'");
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    // All three payment rows call the same weixinPay method and pass the clicked view, so that
    // method can switch on its id.
    view = Utils.findRequiredView(source, R.id.wallet_pay, "method 'weixinPay'");
    view2131231516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_pay, "method 'weixinPay'");
    view2131231521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "method 'weixinPay'");
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinPay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind call throws instead of
    // clearing the bindings twice.
    OfflineNonVipPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.discountInfoView = null;
    target.payPriceView = null;
    target.walletPayRadioImageView = null;
    target.weixinPayRadioImageView = null;
    target.aliPayRadioImageView = null;

    // Removing each listener drops the anonymous listener that holds a reference to the activity.
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}

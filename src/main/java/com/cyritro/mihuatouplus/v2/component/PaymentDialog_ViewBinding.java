/*
 * Connects PaymentDialog's cancel button, panel, two payment buttons and main text colour to the
 * dialog. Each click goes to the dialog's cancelDialog or choosePayment through a debouncing
 * listener that drops rapid repeated clicks. The binding keeps its own references to the clickable
 * views, so unbind can detach their listeners and clear the dialog's view fields; a second unbind
 * throws.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  private View cancelButtonView;

  private View weixinPayView;

  private View aliPayView;

  @UiThread
  public PaymentDialog_ViewBinding(PaymentDialog target) {
    // This constructor looks the views up from the window's decor view, so the dialog's window
    // must already hold its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentDialog_ViewBinding(final PaymentDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the cancelButton field and its click handler, and the cast checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelDialog'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog(v);
      }
    });
    target.pannel = Utils.findRequiredView(source, R.id.pannel, "field 'pannel'");
    view = Utils.findRequiredView(source, R.id.weixin_pay, "method 'choosePayment'");
    weixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePayment(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "method 'choosePayment'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePayment(v);
      }
    });
    Context context = source.getContext();
    // The colour is resolved from the source view's context at bind time, so the dialog must read
    // it only after binding.
    target.COLOR_MAIN_TEXT = ContextCompat.getColor(context, R.color.textMainColor);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.pannel = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    weixinPayView.setOnClickListener(null);
    weixinPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}

/*
 * Connects OfflineOrderNonVipConfirmActivity's fields and click handlers to views in its layout,
 * and undoes that on unbind. The constructor finds the money input and title text by id and type.
 * It then installs debouncing click listeners on the back arrow, clear button, VIP card entry and
 * pay button, each calling the matching activity method. unbind() clears the target's view fields
 * and every listener it set.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class OfflineOrderNonVipConfirmActivity_ViewBinding implements Unbinder {
  private OfflineOrderNonVipConfirmActivity target;

  private View inputClearView;
  private View backArrowView;
  private View vipCardActiveView;
  private View payButtonView;

  @UiThread
  public OfflineOrderNonVipConfirmActivity_ViewBinding(OfflineOrderNonVipConfirmActivity target) {
    // Searches from the window's decor view, so the layout must already be set, as in onCreate
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineOrderNonVipConfirmActivity_ViewBinding(final OfflineOrderNonVipConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the member
    // in that error.
    target.moneyInput = Utils.findRequiredViewAsType(source, R.id.money_input, "field 'moneyInput'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // A debouncing listener ignores a second click that arrives before the first has been handled,
    // so a quick double tap on pay calls pay() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_clear, "method 'clearMoneyInput'");
    inputClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearMoneyInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_card_active, "method 'onVipCardClick'");
    vipCardActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipCardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'pay'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineOrderNonVipConfirmActivity target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyInput = null;
    target.titleBar = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    inputClearView.setOnClickListener(null);
    inputClearView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    vipCardActiveView.setOnClickListener(null);
    vipCardActiveView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}

/*
 * Binds a VipCardPaymentActivity's balance text and pay button to its fields and sends taps on the
 * pay button and back arrow to payWithVipCard and back. Missing views fail at binding time. The
 * two clickable views are kept so that unbind can detach their listeners, and unbind works only
 * once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class VipCardPaymentActivity_ViewBinding implements Unbinder {
  private VipCardPaymentActivity target;

  private View view2131231244;

  private View view2131230777;

  @UiThread
  public VipCardPaymentActivity_ViewBinding(VipCardPaymentActivity target) {
    // Uses the window's decor view as the search root, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCardPaymentActivity_ViewBinding(final VipCardPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.costMoneyView = Utils.findRequiredViewAsType(source, R.id.cost_money, "field 'costMoneyView'", TextView.class);
    // A single lookup yields both the payButton field and the click target for payWithVipCard.
    view = Utils.findRequiredView(source, R.id.pay_button, "field 'payButton' and method 'payWithVipCard'");
    target.payButton = Utils.castView(view, R.id.pay_button, "field 'payButton'", TextView.class);
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payWithVipCard();
      }
    });
    // back_arrow gets a click handler only; no field stores it.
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
    VipCardPaymentActivity target = this.target;
    // A cleared target marks the binding as spent, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.costMoneyView = null;
    target.payButton = null;

    // Detaching the listeners releases their references to the activity.
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

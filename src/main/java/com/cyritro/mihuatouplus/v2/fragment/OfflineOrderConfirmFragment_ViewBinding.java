/*
 * Connects OfflineOrderConfirmFragment's @BindView fields to views in its inflated layout. The
 * constructor looks up each view by id and assigns it, and unbind clears every field so the
 * fragment stops holding the views.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class OfflineOrderConfirmFragment_ViewBinding implements Unbinder {
  private OfflineOrderConfirmFragment target;

  @UiThread
  public OfflineOrderConfirmFragment_ViewBinding(OfflineOrderConfirmFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or has the wrong type, and the
    // quoted field name is used in the error text.
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", ViewGroup.class);
    target.balanceView = Utils.findRequiredViewAsType(source, R.id.balance_money, "field 'balanceView'", TextView.class);
    target.couponLayout = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout'");
    target.couponTitleView = Utils.findRequiredViewAsType(source, R.id.coupon_title, "field 'couponTitleView'", TextView.class);
    target.couponDescView = Utils.findRequiredViewAsType(source, R.id.coupon_desc, "field 'couponDescView'", TextView.class);
    target.costMoneyView = Utils.findRequiredViewAsType(source, R.id.cost_money, "field 'costMoneyView'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineOrderConfirmFragment target = this.target;
    // unbind may run only once; a second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.balanceView = null;
    target.couponLayout = null;
    target.couponTitleView = null;
    target.couponDescView = null;
    target.costMoneyView = null;
    target.confirmButton = null;
  }
}

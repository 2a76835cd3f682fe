/*
 * Fills a bill flow row holder's title, date and money fields from its item view, and clears them
 * on unbind.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class MyVipCardBillFlowActivity$BillFlowViewHolder_ViewBinding implements Unbinder {
  private MyVipCardBillFlowActivity.BillFlowViewHolder target;

  /**
   * Here source is the row's item view, so lookups stay within that row; a missing or mistyped id
   * throws with the field named.
   */
  @UiThread
  public MyVipCardBillFlowActivity$BillFlowViewHolder_ViewBinding(final MyVipCardBillFlowActivity.BillFlowViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.bill_flow_title, "field 'titleView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.bill_flow_date, "field 'dateView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.bill_flow_money, "field 'moneyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVipCardBillFlowActivity.BillFlowViewHolder target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.dateView = null;
    target.moneyView = null;
  }
}

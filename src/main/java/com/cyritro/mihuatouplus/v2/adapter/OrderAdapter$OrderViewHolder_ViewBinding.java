/*
 * Finds each view an order row needs by id and stores it in the fields of
 * OrderAdapter.OrderViewHolder; unbind nulls them again and throws on a second call. The order
 * detail container is typed as AutoLinearLayout, and OrderAdapter treats its children as prebuilt
 * price rows.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;
import com.zhy.autolayout.AutoLinearLayout;

public class OrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.OrderViewHolder target;

  @UiThread
  public OrderAdapter$OrderViewHolder_ViewBinding(OrderAdapter.OrderViewHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.hairdresser_avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.hairdresser_name, "field 'nameView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.hairdresser_title, "field 'titleView'", TextView.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.orderDateView = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDateView'", TextView.class);
    target.totalCostView = Utils.findRequiredViewAsType(source, R.id.order_total_cost, "field 'totalCostView'", TextView.class);
    target.orderStateView = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderStateView'", TextView.class);
    // Must be an AutoLinearLayout; OrderAdapter reads its child rows by index and never adds any.
    target.orderDetailLayout = Utils.findRequiredViewAsType(source, R.id.order_price_layout, "field 'orderDetailLayout'", AutoLinearLayout.class);
    // Typed as TextView although it acts as a button; the adapter changes only its visibility and
    // click listener.
    target.orderCodeButton = Utils.findRequiredViewAsType(source, R.id.order_code_btn, "field 'orderCodeButton'", TextView.class);
    // Wraps the state label; the adapter hides this whole group for orders that offer no action.
    target.orderStateLayout = Utils.findRequiredViewAsType(source, R.id.order_state_layout, "field 'orderStateLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.OrderViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.titleView = null;
    target.storeNameView = null;
    target.orderDateView = null;
    target.totalCostView = null;
    target.orderStateView = null;
    target.orderDetailLayout = null;
    target.orderCodeButton = null;
    target.orderStateLayout = null;
  }
}

/*
 * Connects an OrderListActivity to its inflated layout. The constructor finds each required view
 * by id, casts it and stores it in the activity's fields. It gives the five tabs, the empty-state
 * button and the back arrow debounced click handlers, and it resolves the main green color. unbind
 * nulls the fields and detaches every listener it attached. A binding can be unbound only once; a
 * second call throws.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.mihuatouplus.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private OrderListActivity target;

  /**
   * Each view field below holds one clickable view only so unbind can remove its listener; each
   * must stay paired with the view it was assigned in the constructor.
   */
  private View view2131231436;

  private View view2131231438;

  private View view2131231437;

  private View view2131231439;

  private View view2131231440;

  private View view2131230993;

  private View view2131230777;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.tabbar = Utils.findRequiredViewAsType(source, R.id.order_list_tabbar, "field 'tabbar'", ViewGroup.class);
    // A missing id or a wrong view type throws, and the quoted text names the field and handler in
    // the error.
    view = Utils.findRequiredView(source, R.id.tab_order_done, "field 'tabOrderDone' and method 'switchTab'");
    target.tabOrderDone = Utils.castView(view, R.id.tab_order_done, "field 'tabOrderDone'", ViewGroup.class);
    view2131231436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five tabs call switchTab and pass the clicked view, so switchTab can pick the order
        // type from the view's id.
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_order_no_pay, "field 'tabOrderNoPay' and method 'switchTab'");
    target.tabOrderNoPay = Utils.castView(view, R.id.tab_order_no_pay, "field 'tabOrderNoPay'", ViewGroup.class);
    // The not-pay tab is stored in view2131231439; unbind clears that same field.
    view2131231439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_order_no_consume, "field 'tabOrderNoConsume' and method 'switchTab'");
    target.tabOrderNoConsume = Utils.castView(view, R.id.tab_order_no_consume, "field 'tabOrderNoConsume'", ViewGroup.class);
    view2131231438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_order_no_comment, "field 'tabOrderNoComment' and method 'switchTab'");
    target.tabOrderNoComment = Utils.castView(view, R.id.tab_order_no_comment, "field 'tabOrderNoComment'", ViewGroup.class);
    view2131231437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_order_refund, "field 'tabOrderRefund' and method 'switchTab'");
    target.tabOrderRefund = Utils.castView(view, R.id.tab_order_refund, "field 'tabOrderRefund'", ViewGroup.class);
    view2131231440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.orderListView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderListView'", RecyclerView.class);
    target.nothingLayout = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLayout'", ViewGroup.class);
    // The empty-state button is both a field, which the activity styles, and a click source for
    // goToPage.
    view = Utils.findRequiredView(source, R.id.goToButton, "field 'goToButton' and method 'goToPage'");
    target.goToButton = Utils.castView(view, R.id.goToButton, "field 'goToButton'", TextView.class);
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPage();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // The back arrow has no activity field; only the listener and its kept reference exist.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });

    // Colors are read through the layout's context; ContextCompat handles the API-level difference
    // in getColor.
    Context context = source.getContext();
    target.COLOR_MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind reaches the exception above.
    this.target = null;

    target.tabbar = null;
    target.tabOrderDone = null;
    target.tabOrderNoPay = null;
    target.tabOrderNoConsume = null;
    target.tabOrderNoComment = null;
    target.tabOrderRefund = null;
    target.refreshLayout = null;
    target.orderListView = null;
    target.nothingLayout = null;
    target.goToButton = null;
    target.titleBar = null;

    // Removing the listeners drops the handlers' captured references to the activity before the
    // view fields are released.
    view2131231436.setOnClickListener(null);
    view2131231436 = null;
    view2131231439.setOnClickListener(null);
    view2131231439 = null;
    view2131231438.setOnClickListener(null);
    view2131231438 = null;
    view2131231437.setOnClickListener(null);
    view2131231437 = null;
    view2131231440.setOnClickListener(null);
    view2131231440 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

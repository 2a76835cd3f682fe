/*
 * Connects MyCouponActivity's annotated fields and click handlers to views found under a root
 * view. The one-argument constructor uses the window's decor view as the root. Required views that
 * are missing cause Utils to throw with a description naming the field or method. Clicks go
 * through DebouncingOnClickListener to getMoreCoupon and back. unbind clears the target's fields
 * and removes both listeners, and it may run only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Kept so that unbind can remove the click listener; the back arrow has no field on the target,
   * so backArrowView is the only reference to it.
   */
  private View couponCenterView;

  private View backArrowView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.coupon_center, "field 'couponCenterView' and method 'getMoreCoupon'");
    target.couponCenterView = view;
    couponCenterView = view;
    // getMoreCoupon receives the clicked view, while back takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMoreCoupon(p0);
      }
    });
    target.myCouponListView = Utils.findRequiredViewAsType(source, R.id.my_coupon_list, "field 'myCouponListView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.nothingLayout = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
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
    MyCouponActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponCenterView = null;
    target.myCouponListView = null;
    target.titleBar = null;
    target.nothingLayout = null;

    // Listeners are cleared so the views no longer reference the target through the anonymous
    // listeners.
    couponCenterView.setOnClickListener(null);
    couponCenterView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

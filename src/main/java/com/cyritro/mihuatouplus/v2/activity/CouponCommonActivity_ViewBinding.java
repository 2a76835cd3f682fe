/*
 * Connects CouponCommonActivity's annotated view fields and click methods to the views under a
 * root view, and undoes that in unbind. The one-argument constructor uses the activity window's
 * decor view as the root. Each required lookup fails with an exception if the id is missing or the
 * view has the wrong type. Clicks go through DebouncingOnClickListener, which drops a repeat click
 * that arrives right after another.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class CouponCommonActivity_ViewBinding implements Unbinder {
  private CouponCommonActivity target;

  /**
   * Kept so unbind can remove the confirm button's click listener.
   */
  private View view2131230886;

  /**
   * Kept so unbind can remove the back arrow's click listener.
   */
  private View view2131230777;

  @UiThread
  public CouponCommonActivity_ViewBinding(CouponCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCommonActivity_ViewBinding(final CouponCommonActivity target, View source) {
    this.target = target;

    View view;
    target.couponListView = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponListView'", RecyclerView.class);
    // One lookup serves both the confirmButton field and the confirmSelectCoupon click handler.
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'confirmSelectCoupon'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmSelectCoupon();
      }
    });
    target.couponCountTextView = Utils.findRequiredViewAsType(source, R.id.coupon_count_text, "field 'couponCountTextView'", TextView.class);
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
    CouponCommonActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponListView = null;
    target.confirmButton = null;
    target.couponCountTextView = null;
    target.titleBar = null;

    // Removing the listeners stops these views from holding the activity through the click
    // callbacks.
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

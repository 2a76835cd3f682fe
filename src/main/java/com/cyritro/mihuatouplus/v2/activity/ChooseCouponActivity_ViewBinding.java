/*
 * Generated ButterKnife binding for ChooseCouponActivity. The constructor finds each required view
 * in the source view, stores it in the activity's fields, and wires debounced click listeners to
 * confirmSelectCoupon and back. unbind clears those fields and listeners and can run only once.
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

public class ChooseCouponActivity_ViewBinding implements Unbinder {
  private ChooseCouponActivity target;

  /**
   * Kept so that unbind can detach the confirm button's listener.
   */
  private View view2131230886;

  private View view2131230777;

  @UiThread
  public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target) {
    // The window's decor view serves as the root that every view is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCouponActivity_ViewBinding(final ChooseCouponActivity target, View source) {
    this.target = target;

    View view;
    target.couponListView = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponListView'", RecyclerView.class);
    // This one view fills the confirmButton field and also triggers confirmSelectCoupon.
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

  @CallSuper
  @Override
  public void unbind() {
    ChooseCouponActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponListView = null;
    target.confirmButton = null;
    target.couponCountTextView = null;
    target.titleBar = null;

    // Listeners are removed as well, so the views no longer reference the activity.
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

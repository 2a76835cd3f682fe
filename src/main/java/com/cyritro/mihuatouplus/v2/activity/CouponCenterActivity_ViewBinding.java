/*
 * Connects CouponCenterActivity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each required view by id, failing with a message naming the field if it
 * is missing or of the wrong type, and stores it in the activity. It attaches
 * DebouncingOnClickListeners, which ignore rapid repeat clicks, that call share() and back(), and
 * it resolves the main green color into COLOR_MAIN_GREEN. unbind clears the fields and listeners
 * and may only be called once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class CouponCenterActivity_ViewBinding implements Unbinder {
  private CouponCenterActivity target;

  /**
   * Keeps the clicked views so unbind can detach their listeners after the target reference is
   * cleared.
   */
  private View view2131231321;

  private View view2131230777;

  @UiThread
  public CouponCenterActivity_ViewBinding(CouponCenterActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponCenterActivity_ViewBinding(final CouponCenterActivity target, View source) {
    this.target = target;

    View view;
    target.couponListView = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'couponListView'", RecyclerView.class);
    target.couponCategoryMenuLayout = Utils.findRequiredViewAsType(source, R.id.category_tab_layout, "field 'couponCategoryMenuLayout'", ViewGroup.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // The right button is looked up once and used for both the field and the click handler, so it
    // is fetched plainly and then cast separately.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightImageButton' and method 'share'");
    target.rightImageButton = Utils.castView(view, R.id.right_btn, "field 'rightImageButton'", ImageView.class);
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Resolved against the source view's context, so the color matches that context's resources
    // and theme.
    target.COLOR_MAIN_GREEN = ContextCompat.getColor(source.getContext(), R.color.mainGreen);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCenterActivity target = this.target;
    // A second unbind call fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponListView = null;
    target.couponCategoryMenuLayout = null;
    target.titleBar = null;
    target.rightImageButton = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

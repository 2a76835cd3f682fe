/*
 * Connects VipCardRechargeActivity's bound fields and click methods to its views. The constructor
 * finds each required view by id in the source view and assigns it to the matching field. It also
 * sets click listeners that call confirmRecharge and back, keeping those two views in fields.
 * unbind clears the fields and removes the listeners, and it works only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class VipCardRechargeActivity_ViewBinding implements Unbinder {
  private VipCardRechargeActivity target;

  private View view2131230886;

  private View view2131230777;

  /**
   * Uses the window's decor view as the source, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public VipCardRechargeActivity_ViewBinding(VipCardRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCardRechargeActivity_ViewBinding(final VipCardRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightButton'", ImageView.class);
    target.storeImageView = Utils.findRequiredViewAsType(source, R.id.store_image, "field 'storeImageView'", ImageView.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.privilegeImageView = Utils.findRequiredViewAsType(source, R.id.privilege_image, "field 'privilegeImageView'", ImageView.class);
    target.vipCardTypeLayout = Utils.findRequiredViewAsType(source, R.id.vip_card_option_layout, "field 'vipCardTypeLayout'", ViewGroup.class);
    // The confirm button serves both a field and a click method, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'confirmRecharge'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    view2131230886 = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not normally
    // create two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmRecharge();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCardRechargeActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rightButton = null;
    target.storeImageView = null;
    target.storeNameView = null;
    target.privilegeImageView = null;
    target.vipCardTypeLayout = null;
    target.confirmButton = null;

    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

/*
 * Binds CouponViewHolder for ButterKnife. The constructor resolves each bound id under the source
 * view and writes it to the holder's public field, and unbind nulls those fields and drops the
 * holder. The set of fields here must match the holder's @BindView annotations. itemView is not
 * touched, because the holder's constructor assigns it.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class CouponViewHolder_ViewBinding implements Unbinder {
  private CouponViewHolder target;

  @UiThread
  public CouponViewHolder_ViewBinding(CouponViewHolder target, View source) {
    this.target = target;

    // Each lookup checks the view class, so a missing id or a changed view class in the layout
    // fails at bind time; the string names the field in that error.
    target.couponMoneySymbolView = Utils.findRequiredViewAsType(source, R.id.money_symbol, "field 'couponMoneySymbolView'", TextView.class);
    target.couponMoneyView = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoneyView'", TextView.class);
    target.couponAreaLayout = Utils.findRequiredViewAsType(source, R.id.coupon_area_layout, "field 'couponAreaLayout'", ViewGroup.class);
    // The lookups run in a different order from the field declarations; this has no effect because
    // each lookup is independent.
    target.areaView = Utils.findRequiredViewAsType(source, R.id.coupin_area, "field 'areaView'", TextView.class);
    target.couponDateView = Utils.findRequiredViewAsType(source, R.id.coupon_date, "field 'couponDateView'", TextView.class);
    target.multiStoreSection = Utils.findRequiredViewAsType(source, R.id.multi_store_section, "field 'multiStoreSection'", ViewGroup.class);
    target.multiStoreNameLayout = Utils.findRequiredViewAsType(source, R.id.multi_store_name_layout, "field 'multiStoreNameLayout'", LinearLayout.class);
    target.multiStoreCouponName = Utils.findRequiredViewAsType(source, R.id.multi_store_coupon_name, "field 'multiStoreCouponName'", TextView.class);
    target.singleStoreSection = Utils.findRequiredViewAsType(source, R.id.single_store_section, "field 'singleStoreSection'", ViewGroup.class);
    target.singleStoreNameView = Utils.findRequiredViewAsType(source, R.id.single_store_name, "field 'singleStoreNameView'", TextView.class);
    target.singleStoreCouponName = Utils.findRequiredViewAsType(source, R.id.single_store_coupon_name, "field 'singleStoreCouponName'", TextView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightTextView'", TextView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_part, "field 'leftLayout'", ViewGroup.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_part, "field 'rightLayout'", ViewGroup.class);
    target.outdateImageView = Utils.findRequiredViewAsType(source, R.id.outdate_image, "field 'outdateImageView'", ImageView.class);
    // The grab button is bound as a TextView, so the layout view for this id must be a TextView or
    // a subclass.
    target.grabCouponButton = Utils.findRequiredViewAsType(source, R.id.grab_coupon_button, "field 'grabCouponButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponViewHolder target = this.target;
    // The guard makes unbind work once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the guard above.
    this.target = null;

    // After this, the holder's view fields are null, so calling bind on it throws
    // NullPointerException at the first setText.
    target.couponMoneySymbolView = null;
    target.couponMoneyView = null;
    target.couponAreaLayout = null;
    target.areaView = null;
    target.couponDateView = null;
    target.multiStoreSection = null;
    target.multiStoreNameLayout = null;
    target.multiStoreCouponName = null;
    target.singleStoreSection = null;
    target.singleStoreNameView = null;
    target.singleStoreCouponName = null;
    target.rightTextView = null;
    target.leftLayout = null;
    target.rightLayout = null;
    target.outdateImageView = null;
    // The holder's own itemView stays set, because this binder never assigned it.
    target.grabCouponButton = null;
  }
}

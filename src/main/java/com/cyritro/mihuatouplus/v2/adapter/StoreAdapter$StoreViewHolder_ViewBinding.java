/*
 * Connects each field of StoreAdapter.StoreViewHolder to its view in the store row by id, and
 * later releases those references. StoreViewHolder's constructor runs the binding. unbind drops
 * the holder and sets every bound field to null, and a second unbind throws.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class StoreAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.StoreViewHolder target;

  @UiThread
  public StoreAdapter$StoreViewHolder_ViewBinding(StoreAdapter.StoreViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another class, so the row layout and the holder fields must stay in step.
    target.storeImageView = Utils.findRequiredViewAsType(source, R.id.store_image, "field 'storeImageView'", ImageView.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.store_badge, "field 'badgeView'", TextView.class);
    target.couponView = Utils.findRequiredViewAsType(source, R.id.coupon_icon, "field 'couponView'", TextView.class);
    target.areaView = Utils.findRequiredViewAsType(source, R.id.store_area, "field 'areaView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.store_description, "field 'descriptionView'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.store_tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.store_distance, "field 'distanceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.StoreViewHolder target = this.target;
    // The target is nulled before its fields are cleared, so a repeated call is caught here and
    // never reaches the field assignments.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views even while the holder object itself is still
    // referenced.
    target.storeImageView = null;
    target.storeNameView = null;
    target.badgeView = null;
    target.couponView = null;
    target.areaView = null;
    target.descriptionView = null;
    target.tagLayout = null;
    target.distanceView = null;
  }
}

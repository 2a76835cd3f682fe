/*
 * Fills the price row holder's six views from its item view and nulls them on unbind. Five lookups
 * are type-checked as ImageView or TextView. priceSeparator only has to exist, so any View in the
 * layout satisfies it.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class HairdresserDetailActivity$PriceViewHolder_ViewBinding implements Unbinder {
  private HairdresserDetailActivity.PriceViewHolder target;

  @UiThread
  public HairdresserDetailActivity$PriceViewHolder_ViewBinding(HairdresserDetailActivity.PriceViewHolder target,
      View source) {
    // The target is stored first so unbind can reach the same holder; the lookups below throw
    // IllegalStateException if a required id is missing.
    this.target = target;

    target.selectedDotView = Utils.findRequiredViewAsType(source, R.id.select_dot, "field 'selectedDotView'", ImageView.class);
    target.priceNameView = Utils.findRequiredViewAsType(source, R.id.price_name, "field 'priceNameView'", TextView.class);
    target.originalPriceView = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPriceView'", TextView.class);
    target.priceSeparator = Utils.findRequiredView(source, R.id.price_separator, "field 'priceSeparator'");
    target.presentPriceView = Utils.findRequiredViewAsType(source, R.id.present_price, "field 'presentPriceView'", TextView.class);
    target.priceBadgeView = Utils.findRequiredViewAsType(source, R.id.price_badge, "field 'priceBadgeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HairdresserDetailActivity.PriceViewHolder target = this.target;
    // Unbind works once only: the null check turns a second call into an IllegalStateException
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedDotView = null;
    target.priceNameView = null;
    target.originalPriceView = null;
    target.priceSeparator = null;
    target.presentPriceView = null;
    target.priceBadgeView = null;
  }
}

/*
 * Looks up each view that HairdresserAdapter.HairdresserViewHolder needs in an inflated row and
 * stores it in the holder's public fields; ButterKnife.bind finds this class by name when the
 * holder is built. unbind later nulls those same fields so the holder drops its view references,
 * and it can succeed only once per binding.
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

public class HairdresserAdapter$HairdresserViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the binding as cleared.
   */
  private HairdresserAdapter.HairdresserViewHolder target;

  @UiThread
  public HairdresserAdapter$HairdresserViewHolder_ViewBinding(HairdresserAdapter.HairdresserViewHolder target, View source) {
    this.target = target;

    // Each lookup uses an id from the hairdresser row layout and fails, naming the quoted field,
    // if the view is missing or has the wrong type, so the layout must contain all fourteen ids.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.hairdresser_avatar, "field 'avatarView'", ImageView.class);
    // liveSignView and dotView are taken as plain View with no type check, since the adapter only
    // sets their background and visibility.
    target.liveSignView = Utils.findRequiredView(source, R.id.live_sign, "field 'liveSignView'");
    target.dotView = Utils.findRequiredView(source, R.id.dot, "field 'dotView'");
    target.nameView = Utils.findRequiredViewAsType(source, R.id.hairdresser_name, "field 'nameView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.hairdresser_title, "field 'titleView'", TextView.class);
    target.fullPriceLayout = Utils.findRequiredViewAsType(source, R.id.full_price_row, "field 'fullPriceLayout'", ViewGroup.class);
    target.priceCategoryView = Utils.findRequiredViewAsType(source, R.id.price_category, "field 'priceCategoryView'", TextView.class);
    target.originalPriceView = Utils.findRequiredViewAsType(source, R.id.original_price, "field 'originalPriceView'", TextView.class);
    target.presentPriceView = Utils.findRequiredViewAsType(source, R.id.present_price, "field 'presentPriceView'", TextView.class);
    target.simplePriceLayout = Utils.findRequiredViewAsType(source, R.id.simple_price_row, "field 'simplePriceLayout'", ViewGroup.class);
    target.simplePriceView = Utils.findRequiredViewAsType(source, R.id.simple_price, "field 'simplePriceView'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.hairdresserDistanceView = Utils.findRequiredViewAsType(source, R.id.hairdresser_distance, "field 'hairdresserDistanceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HairdresserAdapter.HairdresserViewHolder target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // itemView is not cleared here because the holder sets it itself rather than through this
    // binding.
    target.avatarView = null;
    target.liveSignView = null;
    target.dotView = null;
    target.nameView = null;
    target.titleView = null;
    target.fullPriceLayout = null;
    target.priceCategoryView = null;
    target.originalPriceView = null;
    target.presentPriceView = null;
    target.simplePriceLayout = null;
    target.simplePriceView = null;
    target.tagLayout = null;
    target.storeNameView = null;
    target.hairdresserDistanceView = null;
  }
}

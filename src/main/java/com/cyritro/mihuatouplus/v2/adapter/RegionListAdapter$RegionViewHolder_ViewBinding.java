/*
 * Binds the region_name TextView of a RegionListAdapter.RegionViewHolder to its field, and clears
 * it again; the holder's constructor starts the binding through ButterKnife.bind.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class RegionListAdapter$RegionViewHolder_ViewBinding implements Unbinder {
  private RegionListAdapter.RegionViewHolder target;

  @UiThread
  public RegionListAdapter$RegionViewHolder_ViewBinding(RegionListAdapter.RegionViewHolder target,
      View source) {
    this.target = target;

    // This throws if the row layout has no region_name view or it is not a TextView, so the layout
    // and the holder must change together.
    target.regionNameView = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'regionNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionListAdapter.RegionViewHolder target = this.target;
    // A second unbind fails at once rather than clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionNameView = null;
  }
}

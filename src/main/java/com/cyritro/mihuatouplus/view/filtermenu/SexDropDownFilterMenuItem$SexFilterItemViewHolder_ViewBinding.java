/*
 * Finds the row's region_name TextView, stores it in SexFilterItemViewHolder.itemNameView, and
 * clears it again on unbind. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.cyritro.mihuatouplus.view.filtermenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class SexDropDownFilterMenuItem$SexFilterItemViewHolder_ViewBinding implements Unbinder {
  private SexDropDownFilterMenuItem.SexFilterItemViewHolder target;

  @UiThread
  public SexDropDownFilterMenuItem$SexFilterItemViewHolder_ViewBinding(SexDropDownFilterMenuItem.SexFilterItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the row has no such view or if that view is not a
    // TextView.
    target.itemNameView = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'itemNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexDropDownFilterMenuItem.SexFilterItemViewHolder target = this.target;
    // Any later unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameView = null;
  }
}

/*
 * Connects NewStoreListFragment.filterMenu to the store_filter_menu view when ButterKnife.bind
 * runs, and clears it again on unbind.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenu;

public class NewStoreListFragment_ViewBinding implements Unbinder {
  private NewStoreListFragment target;

  @UiThread
  public NewStoreListFragment_ViewBinding(NewStoreListFragment target, View source) {
    this.target = target;

    // Throws if store_filter_menu is missing from the layout or is not a FilterMenu.
    target.filterMenu = Utils.findRequiredViewAsType(source, R.id.store_filter_menu, "field 'filterMenu'", FilterMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStoreListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterMenu = null;
  }
}

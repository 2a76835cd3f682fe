/*
 * Fills the two view fields of a NewNewsFragment from its inflated layout and clears them again in
 * unbind; either lookup throws if its id is missing or the view has another class.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.view.RecyclerTabLayout;

public class NewNewsFragment_ViewBinding implements Unbinder {
  private NewNewsFragment target;

  @UiThread
  public NewNewsFragment_ViewBinding(NewNewsFragment target, View source) {
    this.target = target;

    target.menuTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_tab_layout, "field 'menuTabLayout'", RecyclerTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNewsFragment target = this.target;
    // A second unbind on the same binding throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuTabLayout = null;
    target.viewPager = null;
  }
}

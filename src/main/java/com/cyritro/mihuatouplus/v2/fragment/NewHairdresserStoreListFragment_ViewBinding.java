/*
 * Puts NewHairdresserStoreListFragment's tab layout, both tabs and fragment container into its
 * fields from the inflated view. Clicks on either tab go to the fragment's switchTab with the
 * clicked view, so switchTab must tell the tabs apart by that view. The two tab text colors are
 * read once from resources in the view's context. unbind clears the fields and the click
 * listeners; it works only once, and a second call throws.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds NewHairdresserStoreListFragment's tabs and container, sends both tab clicks to switchTab
 * and reads the tab text colors.
 */
public class NewHairdresserStoreListFragment_ViewBinding implements Unbinder {
  private NewHairdresserStoreListFragment target;

  /**
   * Kept only so unbind can detach the click listener. The fragment's field holds the same view,
   * cast to ViewGroup.
   */
  private View hairdresserListTabView;

  private View storeListTabView;

  @UiThread
  public NewHairdresserStoreListFragment_ViewBinding(final NewHairdresserStoreListFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this fail with an exception that names the
    // quoted field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.hairdresser_list_tab, "field 'hairdresserListTab' and method 'switchTab'");
    target.hairdresserListTab = Utils.castView(view, R.id.hairdresser_list_tab, "field 'hairdresserListTab'", ViewGroup.class);
    hairdresserListTabView = view;
    // Both tabs share this pattern. The debouncing listener drops a repeat tap that arrives before
    // the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_list_tab, "field 'storeListTab' and method 'switchTab'");
    target.storeListTab = Utils.castView(view, R.id.store_list_tab, "field 'storeListTab'", ViewGroup.class);
    storeListTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);

    Context context = source.getContext();
    // Resolved at bind time, so the fragment reads fixed ints. A later theme or configuration
    // change does not update them until the next bind.
    target.COLOR_TEXT_MAIN = ContextCompat.getColor(context, R.color.textMainColor);
    target.COLOR_TEXT_GRAY = ContextCompat.getColor(context, R.color.textGray);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHairdresserStoreListFragment target = this.target;
    // this.target is nulled just below, so this guard is what makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.hairdresserListTab = null;
    target.storeListTab = null;
    target.fragmentContainer = null;

    // The listener is detached through the stored view because the fragment's field was already
    // nulled above.
    hairdresserListTabView.setOnClickListener(null);
    hairdresserListTabView = null;
    storeListTabView.setOnClickListener(null);
    storeListTabView = null;
  }
}

/*
 * Connects NewMainActivity's tab bar views to its fields and its tab clicks to switchTab, using
 * ButterKnife. The home, hairdresser, discovery and mine tabs are bound both as fields and as
 * click targets, the booking tab only as a click target. Each listener passes the clicked view to
 * switchTab, which decides on the view's id and tag. unbind nulls the fields and detaches the five
 * listeners.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to reject a second call.
   */
  private NewMainActivity target;

  /**
   * Click-target views kept only so unbind can remove their listeners.
   */
  private View homeTabView;

  private View hairdresserTabView;

  private View bookingTabView;

  private View discoveryTabView;

  private View mineTabView;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    // Looks views up from the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;

    View view;
    target.page = Utils.findRequiredView(source, R.id.page, "field 'page'");
    // One lookup serves both the field and the listener; castView then throws if the view is not a
    // ViewGroup.
    view = Utils.findRequiredView(source, R.id.home_tab, "field 'homeTab' and method 'switchTab'");
    target.homeTab = Utils.castView(view, R.id.home_tab, "field 'homeTab'", ViewGroup.class);
    homeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, because switchTab needs its id and tag to pick the
        // tab.
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hairdresser_tab, "field 'hairdresserTab' and method 'switchTab'");
    target.hairdresserTab = Utils.castView(view, R.id.hairdresser_tab, "field 'hairdresserTab'", ViewGroup.class);
    hairdresserTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discovery_tab, "field 'discoveryTab' and method 'switchTab'");
    target.discoveryTab = Utils.castView(view, R.id.discovery_tab, "field 'discoveryTab'", ViewGroup.class);
    discoveryTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_tab, "field 'mineTab' and method 'switchTab'");
    target.mineTab = Utils.castView(view, R.id.mine_tab, "field 'mineTab'", ViewGroup.class);
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ViewGroup.class);
    target.mineTabDotView = Utils.findRequiredView(source, R.id.mine_tab_dot, "field 'mineTabDotView'");
    // The booking tab has no activity field, so only its listener is attached here.
    view = Utils.findRequiredView(source, R.id.booking_tab, "method 'switchTab'");
    bookingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainActivity target = this.target;
    // A second unbind throws, because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page = null;
    target.homeTab = null;
    target.hairdresserTab = null;
    target.discoveryTab = null;
    target.mineTab = null;
    target.tabLayout = null;
    target.mineTabDotView = null;

    // Listeners are removed before the references are dropped so the tab views no longer call into
    // the activity.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    hairdresserTabView.setOnClickListener(null);
    hairdresserTabView = null;
    discoveryTabView.setOnClickListener(null);
    discoveryTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
    bookingTabView.setOnClickListener(null);
    bookingTabView = null;
  }
}

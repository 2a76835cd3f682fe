/*
 * Binds the fragment's annotated views, click handlers and colour when given the fragment and its
 * inflated root, and undoes the view and listener links in unbind. The constructor looks up each
 * view by id, casts it, assigns it to the fragment field and, for clickable views, keeps a
 * reference in a view… field so unbind can later clear its listener.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class HairdresserStoreSwitchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private HairdresserStoreSwitchFragment target;

  /**
   * These three fields hold the hairdresser tab, store tab and go-to button views, so unbind can
   * remove their listeners.
   */
  private View view2131231019;

  private View view2131231423;

  private View view2131230993;

  @UiThread
  public HairdresserStoreSwitchFragment_ViewBinding(final HairdresserStoreSwitchFragment target,
      View source) {
    this.target = target;

    View view;
    // Looks up each required view by id, and the lookup fails when the view is missing or has the
    // wrong type; the quoted text names the field in that error.
    target.hairdresserListView = Utils.findRequiredViewAsType(source, R.id.hairdresser_list, "field 'hairdresserListView'", ListView.class);
    target.storeListView = Utils.findRequiredViewAsType(source, R.id.store_list, "field 'storeListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.hairdresser_tab, "field 'hairdresserTab' and method 'switchTab'");
    target.hairdresserTab = Utils.castView(view, R.id.hairdresser_tab, "field 'hairdresserTab'", LinearLayout.class);
    view2131231019 = view;
    // Both tabs route clicks to switchTab with the clicked view, which tells them apart by id; the
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_tab, "field 'storeTab' and method 'switchTab'");
    target.storeTab = Utils.castView(view, R.id.store_tab, "field 'storeTab'", LinearLayout.class);
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchTab(p0);
      }
    });
    target.nothingLayout = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLayout'", ViewGroup.class);
    target.nothingTextView = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goToButton, "field 'goToButton' and method 'goToMainPage'");
    target.goToButton = Utils.castView(view, R.id.goToButton, "field 'goToButton'", TextView.class);
    view2131230993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMainPage();
      }
    });
    // The colour is resolved through the root view's context so it follows the current theme and
    // resources.
    Context context = source.getContext();
    target.COLOR_MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
  }

  @Override
  @CallSuper
  public void unbind() {
    HairdresserStoreSwitchFragment target = this.target;
    // Calling unbind a second time throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hairdresserListView = null;
    target.storeListView = null;
    target.hairdresserTab = null;
    target.storeTab = null;
    target.nothingLayout = null;
    target.nothingTextView = null;
    target.goToButton = null;

    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131230993.setOnClickListener(null);
    view2131230993 = null;
  }
}

/*
 * Connects a SearchActivity to the views in its layout and undoes that on unbind. The constructor
 * looks up each view by resource id, casts it where the field needs a specific type, and stores it
 * on the activity. The hairdresser tab, store tab, clear button and cancel button also get
 * debouncing click listeners that call back into the activity. Those four views are kept in fields
 * so that unbind can detach their listeners. unbind nulls every field it set, and calling it a
 * second time throws.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null in unbind, and that null is how a repeated unbind
   * is detected.
   */
  private SearchActivity target;

  /**
   * The hairdresser tab, kept only so unbind can remove the listener that was put on it.
   */
  private View view2131231019;

  private View view2131231423;

  private View view2131230858;

  private View view2131230820;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so every id anywhere in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchWordInput = Utils.findRequiredViewAsType(source, R.id.search_word_input, "field 'searchWordInput'", EditText.class);
    target.searchHistoryListView = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistoryListView'", ListView.class);
    target.searchHintListView = Utils.findRequiredViewAsType(source, R.id.search_hint, "field 'searchHintListView'", RecyclerView.class);
    target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResultLayout'", ViewGroup.class);
    // The description names both the field and the method, and ButterKnife uses it in the
    // exception it throws when the id is absent. Both tabs route to clickTab, which receives the
    // clicked view so the activity can tell them apart.
    view = Utils.findRequiredView(source, R.id.hairdresser_tab, "field 'hairdresserTab' and method 'clickTab'");
    target.hairdresserTab = Utils.castView(view, R.id.hairdresser_tab, "field 'hairdresserTab'", ViewGroup.class);
    view2131231019 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap calls clickTab
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_tab, "field 'storeTab' and method 'clickTab'");
    target.storeTab = Utils.castView(view, R.id.store_tab, "field 'storeTab'", ViewGroup.class);
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.hairdresserListView = Utils.findRequiredViewAsType(source, R.id.hairdresser_list, "field 'hairdresserListView'", ListView.class);
    target.storeListView = Utils.findRequiredViewAsType(source, R.id.store_list, "field 'storeListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'clear'");
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancel'");
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a second unbind once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchWordInput = null;
    target.searchHistoryListView = null;
    target.searchHintListView = null;
    target.searchResultLayout = null;
    target.hairdresserTab = null;
    target.storeTab = null;
    target.hairdresserListView = null;
    target.storeListView = null;

    // Each listener is an anonymous class that captures the activity, so removing it drops the
    // view's hold on the activity.
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
  }
}

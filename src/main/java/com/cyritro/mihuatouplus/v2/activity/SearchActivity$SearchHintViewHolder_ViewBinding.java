/*
 * Fills a hint row holder's word and result-count TextViews from its item view, and unbind()
 * clears both fields again.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class SearchActivity$SearchHintViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.SearchHintViewHolder target;

  @UiThread
  public SearchActivity$SearchHintViewHolder_ViewBinding(SearchActivity.SearchHintViewHolder target,
      View source) {
    this.target = target;

    target.wordView = Utils.findRequiredViewAsType(source, R.id.hint_word, "field 'wordView'", TextView.class);
    // Both lookups are required, so an item layout without these ids fails when the holder is
    // built.
    target.countView = Utils.findRequiredViewAsType(source, R.id.result_count, "field 'countView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.SearchHintViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordView = null;
    target.countView = null;
  }
}

/*
 * Wires ScoreListActivity to its layout: the constructor looks up the score RecyclerView and title
 * TextView under the given root and stores them in the activity's fields, then sends back-arrow
 * clicks to the activity's back(). unbind() undoes all of this and may run only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class ScoreListActivity_ViewBinding implements Unbinder {
  private ScoreListActivity target;

  /**
   * Keeps the back-arrow view so unbind() can remove the click listener it holds.
   */
  private View view2131230777;

  @UiThread
  public ScoreListActivity_ViewBinding(ScoreListActivity target) {
    // Without an explicit root, views are searched in the whole window, so this works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreListActivity_ViewBinding(final ScoreListActivity target, View source) {
    this.target = target;

    View view;
    target.scoreListView = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'scoreListView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    // The listener captures the activity, so it must be cleared in unbind to drop that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreListActivity target = this.target;
    // A second unbind call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreListView = null;
    target.titleBar = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

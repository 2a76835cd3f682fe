/*
 * Connects FeedMessageActivity's title bar, refresh layout and list to its fields, routes
 * back-arrow clicks to back(), and undoes all of this in unbind. The single-argument constructor
 * searches the window's decor view. unbind may run only once; it nulls the three fields and
 * detaches the back-arrow listener.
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.mihuatouplus.R;

public class FeedMessageActivity_ViewBinding implements Unbinder {
  private FeedMessageActivity target;

  /**
   * The back arrow has no activity field, so this reference is the only way unbind can remove its
   * listener.
   */
  private View backArrowView;

  @UiThread
  public FeedMessageActivity_ViewBinding(FeedMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedMessageActivity_ViewBinding(final FeedMessageActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // The debounced listener makes a quick double tap call back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedMessageActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.listView = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

/*
 * Binds the news list screen's title, list and refresh layout into NewsMessageActivity, and routes
 * the back arrow's clicks to back(). unbind clears those fields and detaches the back listener,
 * and a second unbind throws.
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

public class NewsMessageActivity_ViewBinding implements Unbinder {
  private NewsMessageActivity target;

  private View backView;

  @UiThread
  public NewsMessageActivity_ViewBinding(NewsMessageActivity target) {
    // Searches the whole window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsMessageActivity_ViewBinding(final NewsMessageActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleView'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The back arrow is bound only to a method. The view is kept privately so unbind can remove
    // its debounced listener, which holds the activity.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backView = view;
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
    NewsMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail, instead of dereferencing
    // backView after it is nulled.
    this.target = null;

    target.titleView = null;
    target.listview = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

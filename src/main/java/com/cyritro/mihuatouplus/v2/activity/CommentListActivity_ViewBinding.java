/*
 * Attaches the activity's title, refresh layout and list to its fields, and routes taps on the
 * back arrow to back(). The one-argument constructor searches the window's decor view. unbind
 * clears the fields and removes the click listener, so the arrow no longer refers to the activity.
 * unbind works once only; a second call throws.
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

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View view2131230777;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentListView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    // The arrow view is kept so unbind can detach its listener later.
    view2131230777 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call finish twice.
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
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.commentListView = null;
    target.titleBar = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

/*
 * Binds FeedListFragment's refresh layout, list, comment input bar, text box and submit button
 * from an inflated layout. It also routes taps on the refresh layout to hideCommentInput through a
 * debouncing listener. The refresh layout is the only view given a listener, so it is the only one
 * kept for unbind. unbind clears the target's fields and that listener, and throws if it is called
 * again.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.mihuatouplus.R;

public class FeedListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the bindings as cleared.
   */
  private FeedListFragment target;

  /**
   * Refresh layout view, kept only so unbind can detach its click listener.
   */
  private View view2131231314;

  @UiThread
  public FeedListFragment_ViewBinding(final FeedListFragment target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the typed refreshLayout field and the click source for
    // hideCommentInput.
    view = Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout' and method 'hideCommentInput'");
    target.refreshLayout = Utils.castView(view, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCommentInput();
      }
    });
    // The input bar and submit button stay plain Views because the fragment only changes their
    // visibility or passes them on to FeedHelper.
    target.feedListView = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'feedListView'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredView(source, R.id.feed_input, "field 'inputLayout'");
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_box_input, "field 'commentInputView'", EditText.class);
    target.commitButton = Utils.findRequiredView(source, R.id.comment_box_button, "field 'commitButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedListFragment target = this.target;
    // A second unbind throws IllegalStateException rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.feedListView = null;
    target.inputLayout = null;
    target.commentInputView = null;
    target.commitButton = null;

    // Removing the listener stops late taps from calling hideCommentInput after inputLayout has
    // been set to null.
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
  }
}

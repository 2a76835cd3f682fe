/*
 * Fills the fragment's five view fields from the inflated root by resource id, with a type check
 * where the field is typed. A missing required view fails at bind time. unbind clears those fields
 * and can only run once.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.mihuatouplus.R;

public class MyPostFeedFragment_ViewBinding implements Unbinder {
  private MyPostFeedFragment target;

  @UiThread
  public MyPostFeedFragment_ViewBinding(MyPostFeedFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredView(source, R.id.feed_input, "field 'inputLayout'");
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_box_input, "field 'commentInputView'", EditText.class);
    target.commitButton = Utils.findRequiredView(source, R.id.comment_box_button, "field 'commitButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostFeedFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.inputLayout = null;
    target.commentInputView = null;
    target.commitButton = null;
  }
}

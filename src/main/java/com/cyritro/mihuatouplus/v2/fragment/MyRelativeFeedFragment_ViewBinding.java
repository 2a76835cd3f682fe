/*
 * Fills the fragment's five view fields from the inflated layout by id, casting where the field
 * type needs it, and nulls them again in unbind. ButterKnife.bind in the fragment's onCreateView
 * calls this constructor.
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

public class MyRelativeFeedFragment_ViewBinding implements Unbinder {
  private MyRelativeFeedFragment target;

  @UiThread
  public MyRelativeFeedFragment_ViewBinding(MyRelativeFeedFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    // inputLayout and commitButton are declared as plain View, so they are looked up without a
    // type cast.
    target.inputLayout = Utils.findRequiredView(source, R.id.feed_input, "field 'inputLayout'");
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_box_input, "field 'commentInputView'", EditText.class);
    target.commitButton = Utils.findRequiredView(source, R.id.comment_box_button, "field 'commitButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRelativeFeedFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.inputLayout = null;
    target.commentInputView = null;
    target.commitButton = null;
  }
}

/*
 * Binds the comment section holder's two views from an inflated item view through ButterKnife and
 * releases them again. The constructor fills the holder's fields, and unbind may run once
 * afterwards, nulling those same fields so the holder keeps no view references.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class HairdresserDetailActivity$CommentSectionViewHolder_ViewBinding implements Unbinder {
  private HairdresserDetailActivity.CommentSectionViewHolder target;

  @UiThread
  public HairdresserDetailActivity$CommentSectionViewHolder_ViewBinding(HairdresserDetailActivity.CommentSectionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view is not a LinearLayout.
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.moreCommentView = Utils.findRequiredView(source, R.id.more_comment, "field 'moreCommentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HairdresserDetailActivity.CommentSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentLayout = null;
    target.moreCommentView = null;
  }
}

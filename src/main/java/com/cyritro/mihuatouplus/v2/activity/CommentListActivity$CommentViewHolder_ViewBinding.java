/*
 * Attaches the views of one comment row to a CommentViewHolder and detaches them again. The
 * constructor looks up each view by id under the row's root and stores it in the holder's public
 * field of the same name. unbind nulls those same fields. It works once only, because the holder
 * reference is cleared on the first call and a second call hits the check.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class CommentListActivity$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentListActivity.CommentViewHolder target;

  @UiThread
  public CommentListActivity$CommentViewHolder_ViewBinding(CommentListActivity.CommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view found there is not of
    // the requested class. So a layout change that drops or retypes one of these ids breaks
    // creation of every row.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.comment_avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.comment_name, "field 'nameView'", TextView.class);
    target.starLayout = Utils.findRequiredViewAsType(source, R.id.comment_stars_layout, "field 'starLayout'", ViewGroup.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", ViewGroup.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'contentView'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.comment_image_layout, "field 'imageLayout'", ViewGroup.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.comment_date, "field 'dateView'", TextView.class);
    // The separator is used only as a plain View, so it needs the untyped required lookup and no
    // class check.
    target.separator = Utils.findRequiredView(source, R.id.comment_separator, "field 'separator'");
    target.memberInfoLayout = Utils.findRequiredViewAsType(source, R.id.comment_member, "field 'memberInfoLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.starLayout = null;
    target.tagLayout = null;
    target.contentView = null;
    target.imageLayout = null;
    target.dateView = null;
    target.separator = null;
    target.memberInfoLayout = null;
  }
}

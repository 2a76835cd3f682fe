/*
 * Binds the eight views of one feed-message row to a FeedMessageViewHolder, and clears them again.
 * The constructor looks up each view by id under the row's root, and unbind nulls the same fields.
 * Unlike the activity bindings, it attaches no click listeners, so unbind has nothing to detach.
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

public class FeedMessageActivity$FeedMessageViewHolder_ViewBinding implements Unbinder {
  private FeedMessageActivity.FeedMessageViewHolder target;

  /**
   * There is no single-argument constructor because a row has no window; the caller passes the
   * inflated item view as the search root.
   */
  @UiThread
  public FeedMessageActivity$FeedMessageViewHolder_ViewBinding(FeedMessageActivity.FeedMessageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not of the
    // requested type.
    target.memberAvatarView = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'memberAvatarView'", ImageView.class);
    target.memberNameView = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberNameView'", TextView.class);
    target.messageDateView = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'messageDateView'", TextView.class);
    target.feedImageView = Utils.findRequiredViewAsType(source, R.id.feed_image, "field 'feedImageView'", ImageView.class);
    target.feedLikeImageView = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'feedLikeImageView'", ImageView.class);
    target.feedCommentLayout = Utils.findRequiredViewAsType(source, R.id.feed_comment_layout, "field 'feedCommentLayout'", ViewGroup.class);
    target.feedCommentView = Utils.findRequiredViewAsType(source, R.id.feed_comment_text, "field 'feedCommentView'", TextView.class);
    target.feedDeleteView = Utils.findRequiredViewAsType(source, R.id.feed_delete_view, "field 'feedDeleteView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedMessageActivity.FeedMessageViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberAvatarView = null;
    target.memberNameView = null;
    target.messageDateView = null;
    target.feedImageView = null;
    target.feedLikeImageView = null;
    target.feedCommentLayout = null;
    target.feedCommentView = null;
    target.feedDeleteView = null;
  }
}

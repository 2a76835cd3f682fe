/*
 * Fills FeedViewHolder's public view fields and its two color fields from a row view, and clears
 * those view fields again. ButterKnife.bind in FeedViewHolder's constructor creates this class
 * with the holder and its item view. The constructor looks up each id in that view and checks its
 * type, then resolves the colors from the view's context. unbind nulls the view fields and drops
 * the holder reference, so a second unbind throws.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

import org.apmem.tools.layouts.FlowLayout;

public class FeedViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private FeedViewHolder target;

  @UiThread
  public FeedViewHolder_ViewBinding(FeedViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has the wrong class, so the row layout must contain every id listed here.
    target.feedContainer = Utils.findRequiredViewAsType(source, R.id.feed_container, "field 'feedContainer'", ViewGroup.class);
    target.feedOwnerInfoLayout = Utils.findRequiredViewAsType(source, R.id.feed_owner_info, "field 'feedOwnerInfoLayout'", ViewGroup.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.feed_avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.feed_name, "field 'nameView'", TextView.class);
    target.levelBadgeView = Utils.findRequiredViewAsType(source, R.id.level_badge, "field 'levelBadgeView'", ImageView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.member_sex, "field 'sexView'", ImageView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.feed_date, "field 'dateView'", TextView.class);
    target.feedImageLayout = Utils.findRequiredViewAsType(source, R.id.feed_image_layout, "field 'feedImageLayout'", ViewGroup.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'contentView'", TextView.class);
    target.toggleArrowView = Utils.findRequiredViewAsType(source, R.id.toggle_arrow, "field 'toggleArrowView'", ImageView.class);
    target.toggleTextView = Utils.findRequiredViewAsType(source, R.id.toggle_text, "field 'toggleTextView'", TextView.class);
    target.toggleLayout = Utils.findRequiredViewAsType(source, R.id.toggle_layout, "field 'toggleLayout'", ViewGroup.class);
    target.feedDetail = Utils.findRequiredViewAsType(source, R.id.feed_detail, "field 'feedDetail'", ViewGroup.class);
    // deleteButton is a plain View, so only its presence is checked and no cast is needed.
    target.deleteButton = Utils.findRequiredView(source, R.id.del_btn, "field 'deleteButton'");
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", ViewGroup.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ViewGroup.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", ViewGroup.class);
    target.commentMoreLayout = Utils.findRequiredViewAsType(source, R.id.comment_more_layout, "field 'commentMoreLayout'", ViewGroup.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", FlowLayout.class);

    // The colors come from the item view's context once per holder; unbind leaves these int fields
    // unchanged.
    Context context = source.getContext();
    target.COLOR_MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
    target.COLOR_TEXT_GRAY = ContextCompat.getColor(context, R.color.textGray);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedViewHolder target = this.target;
    // Guards against a second unbind; the reference is cleared before the fields so that any later
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled, so the holder no longer holds the views after unbind.
    target.feedContainer = null;
    target.feedOwnerInfoLayout = null;
    target.avatarView = null;
    target.nameView = null;
    target.levelBadgeView = null;
    target.sexView = null;
    target.dateView = null;
    target.feedImageLayout = null;
    target.contentLayout = null;
    target.contentView = null;
    target.toggleArrowView = null;
    target.toggleTextView = null;
    target.toggleLayout = null;
    target.feedDetail = null;
    target.deleteButton = null;
    target.likeLayout = null;
    target.commentLayout = null;
    target.commentList = null;
    target.commentMoreLayout = null;
    target.tagLayout = null;
  }
}

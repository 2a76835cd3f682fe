/*
 * Wires the feed-detail screen's views and click handlers into a FeedDetailActivity, and later
 * undoes that wiring. The constructor looks up each view by id under the given root and assigns it
 * to the activity's field. It also attaches debounced click listeners that call shareFeed,
 * deleteFeed and back, and resolves two colors from the root's context. unbind may run only once
 * after construction: it nulls the activity's view fields and detaches the three listeners kept in
 * this class's own fields.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

import org.apmem.tools.layouts.FlowLayout;

public class FeedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared, which is what the check
   * in unbind relies on.
   */
  private FeedDetailActivity target;

  /**
   * Kept apart from the activity's shareButton field, so unbind can still reach the view to detach
   * its listener after nulling target.shareButton.
   */
  private View shareButtonView;

  private View deleteButtonView;

  /**
   * The back arrow has no activity field, so this is the only reference unbind has for removing
   * its listener.
   */
  private View backArrowView;

  @UiThread
  public FeedDetailActivity_ViewBinding(FeedDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedDetailActivity_ViewBinding(final FeedDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws when the id is missing or the view is of the wrong type, and
    // the quoted text names the field or method in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'shareFeed'");
    target.shareButton = view;
    shareButtonView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous tap has been handled,
    // so a fast double tap calls shareFeed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFeed();
      }
    });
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
    view = Utils.findRequiredView(source, R.id.del_btn, "field 'deleteButton' and method 'deleteFeed'");
    target.deleteButton = view;
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteFeed();
      }
    });
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'likeLayout'", ViewGroup.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ViewGroup.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", ViewGroup.class);
    target.commentMoreLayout = Utils.findRequiredViewAsType(source, R.id.comment_more_layout, "field 'commentMoreLayout'", ViewGroup.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", FlowLayout.class);
    target.commentBoxLayout = Utils.findRequiredViewAsType(source, R.id.comment_box_layout, "field 'commentBoxLayout'", ViewGroup.class);
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_box_input, "field 'commentInputView'", EditText.class);
    // The comment button is bound as a plain View, and unlike the share and delete buttons it gets
    // no listener here.
    target.commitButton = Utils.findRequiredView(source, R.id.comment_box_button, "field 'commitButton'");
    target.feedOwnerInfoLayout = Utils.findRequiredViewAsType(source, R.id.feed_owner_info, "field 'feedOwnerInfoLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });

    // Colors are read from the root view's context through ContextCompat, which also works on API
    // levels older than the one that added Context.getColor.
    Context context = source.getContext();
    target.COLOR_MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
    target.COLOR_TEXT_GRAY = ContextCompat.getColor(context, R.color.textGray);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared first, so a second unbind call reaches the null
    // check and throws instead of running twice.
    FeedDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the activity drop its references to the view tree; the two
    // color ints set in the constructor are left as they are.
    target.titleBar = null;
    target.shareButton = null;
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
    target.deleteButton = null;
    target.likeLayout = null;
    target.commentLayout = null;
    target.commentList = null;
    target.commentMoreLayout = null;
    target.tagLayout = null;
    target.commentBoxLayout = null;
    target.commentInputView = null;
    target.commitButton = null;
    target.feedOwnerInfoLayout = null;

    // Removing the listeners breaks the link from each view back to the activity, which the
    // anonymous listener classes hold as the captured target.
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

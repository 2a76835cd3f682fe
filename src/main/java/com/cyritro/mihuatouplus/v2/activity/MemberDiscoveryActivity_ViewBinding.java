/*
 * Binds the views of the member discovery layout into MemberDiscoveryActivity's fields and
 * connects taps on the avatar, the refresh layout and the back arrow to the activity's handlers.
 * The constructor does all the binding, and unbind undoes it. Each view that gets a listener is
 * also kept in a field, so unbind can detach it.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.mihuatouplus.R;

public class MemberDiscoveryActivity_ViewBinding implements Unbinder {
  private MemberDiscoveryActivity target;

  private View avatarClickedView;
  private View hideInputClickedView;
  private View backClickedView;

  @UiThread
  public MemberDiscoveryActivity_ViewBinding(MemberDiscoveryActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDiscoveryActivity_ViewBinding(final MemberDiscoveryActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the layout, and the description string goes into
    // that error message.
    View view = Utils.findRequiredView(source, R.id.member_avatar, "field 'avatarView' and method 'showImage'");
    target.avatarView = Utils.castView(view, R.id.member_avatar, "field 'avatarView'", ImageView.class);
    avatarClickedView = view;
    // The debouncing listener ignores taps that come in too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to ImageView, which is the parameter type of showImage.
        target.showImage(Utils.castParam(p0, "doClick", 0, "showImage", 0, ImageView.class));
      }
    });
    target.memberNameView = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'memberNameView'", TextView.class);
    target.memberLevelImageView = Utils.findRequiredViewAsType(source, R.id.member_level, "field 'memberLevelImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout' and method 'hideCommentInput'");
    target.refreshLayout = Utils.castView(view, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    hideInputClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideCommentInput();
      }
    });
    target.feedListView = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'feedListView'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredView(source, R.id.feed_input, "field 'inputLayout'");
    target.commentInputView = Utils.findRequiredViewAsType(source, R.id.comment_box_input, "field 'commentInputView'", EditText.class);
    target.commitButton = Utils.findRequiredView(source, R.id.comment_box_button, "field 'commitButton'");
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backClickedView = view;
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
    MemberDiscoveryActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.memberNameView = null;
    target.memberLevelImageView = null;
    target.refreshLayout = null;
    target.feedListView = null;
    target.inputLayout = null;
    target.commentInputView = null;
    target.commitButton = null;

    // Removes the click listeners so the views no longer point back to the activity.
    avatarClickedView.setOnClickListener(null);
    avatarClickedView = null;
    hideInputClickedView.setOnClickListener(null);
    hideInputClickedView = null;
    backClickedView.setOnClickListener(null);
    backClickedView = null;
  }
}

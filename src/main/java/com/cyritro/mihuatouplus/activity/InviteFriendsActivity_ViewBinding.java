/*
 * Fills InviteFriendsActivity's list, total count and title fields from views under a source view,
 * then sets click listeners that call back and share. The share call passes the clicked view. The
 * one-argument constructor uses the window's decor view as the source. unbind nulls every field
 * and listener, and throws IllegalStateException on a second call.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds InviteFriendsActivity's list, count and title, and its back and share clicks.
 */
public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  private View titleBarBackView;

  private View shareView;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.inviteFriendsListview = Utils.findRequiredViewAsType(source, R.id.invite_friend_list, "field 'inviteFriendsListview'", RecyclerView.class);
    // totalCount uses the same invite_friend_count id that InviteActivity binds to its
    // inviteFriendCount.
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.invite_friend_count, "field 'totalCount'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'back'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    // Debounced like back, so rapid repeated taps on share are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteFriendsListview = null;
    target.totalCount = null;
    target.titleBar = null;

    // Only the two clicked views need their listeners removed; the three bound fields are plain
    // references and are simply nulled above.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

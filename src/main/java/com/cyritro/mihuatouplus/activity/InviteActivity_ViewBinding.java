/*
 * Fills InviteActivity's two count fields and its title from a source view, and wires four clicks.
 * title_bar_back goes to back, the friend and income buttons go to clickButton, and share goes to
 * share with the clicked view. Each clickable view is kept in its own field, so unbind can detach
 * every listener it set after clearing the three view fields. The one-argument constructor uses
 * the decor view, and a second unbind throws.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds InviteActivity's counts and title; both entry buttons go to clickButton with the clicked
 * view.
 */
public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * There is one field per clickable view, and unbind nulls each one after removing its listener.
   */
  private View titleBarBackView;

  private View inviteFriendButtonView;

  private View inviteIncomeButtonView;

  private View shareView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.inviteFriendCount = Utils.findRequiredViewAsType(source, R.id.invite_friend_count, "field 'inviteFriendCount'", TextView.class);
    target.inviteIncomeCount = Utils.findRequiredViewAsType(source, R.id.invite_income_count, "field 'inviteIncomeCount'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // title_bar_back is looked up as a plain View because only its click is needed.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'back'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend_button, "method 'clickButton'");
    inviteFriendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_income_button, "method 'clickButton'");
    inviteIncomeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    // share also receives the clicked view, unlike back, which takes no argument.
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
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
    InviteActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteFriendCount = null;
    target.inviteIncomeCount = null;
    target.titleBar = null;

    // Listeners are removed in the order they were set, and each view reference is dropped right
    // after its listener.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    inviteFriendButtonView.setOnClickListener(null);
    inviteFriendButtonView = null;
    inviteIncomeButtonView.setOnClickListener(null);
    inviteIncomeButtonView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

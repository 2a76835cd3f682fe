/*
 * Binds the four views of an invited-friend row to the fields of
 * InviteFriendsActivity.InviteFriendViewHolder, and later clears them. The constructor finds each
 * view by id in the row's root and assigns it. unbind nulls those fields and throws if called a
 * second time.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteFriendsActivity$InviteFriendViewHolder_ViewBinding implements Unbinder {
  private InviteFriendsActivity.InviteFriendViewHolder target;

  @UiThread
  public InviteFriendsActivity$InviteFriendViewHolder_ViewBinding(InviteFriendsActivity.InviteFriendViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a CircleImageView in the row layout; a missing id or another view type
    // throws, and the quoted field name appears in the error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.invite_avatar, "field 'avatar'", CircleImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.invite_name, "field 'nameView'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.invite_state, "field 'stateView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.invite_money, "field 'moneyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity.InviteFriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind fails at the guard instead of clearing
    // again.
    this.target = null;

    target.avatar = null;
    target.nameView = null;
    target.stateView = null;
    target.moneyView = null;
  }
}

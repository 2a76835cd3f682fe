/*
 * Fills an InviteIncomeViewHolder's avatar, name and money views from one row view. It has no
 * click bindings, so unbind only clears those three fields. It takes the row view explicitly, and
 * InviteIncomeViewHolder supplies its itemView as that view.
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

public class InviteIncomeActivity$InviteIncomeViewHolder_ViewBinding implements Unbinder {
  private InviteIncomeActivity.InviteIncomeViewHolder target;

  @UiThread
  public InviteIncomeActivity$InviteIncomeViewHolder_ViewBinding(InviteIncomeActivity.InviteIncomeViewHolder target,
      View source) {
    this.target = target;

    // The row's invite_income_avatar view must be a CircleImageView for this lookup to succeed.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.invite_income_avatar, "field 'avatar'", CircleImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.invite_income_name, "field 'nameView'", TextView.class);
    target.moneyView = Utils.findRequiredViewAsType(source, R.id.invite_income_money, "field 'moneyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteIncomeActivity.InviteIncomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nameView = null;
    target.moneyView = null;
  }
}

/*
 * Binds one message row's views to a MessageCenterFragment.MessageViewHolder and releases them
 * again. The constructor looks up each required child of the row by id, stores it in the holder's
 * fields and reads the dot color from the row's context. unbind() then clears the view fields
 * exactly once.
 */
package com.cyritro.mihuatouplus.v2.fragment;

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

public class MessageCenterFragment$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageCenterFragment.MessageViewHolder target;

  @UiThread
  public MessageCenterFragment$MessageViewHolder_ViewBinding(
      MessageCenterFragment.MessageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a layout without
    // one of these children fails when the holder is built, not later when a row is bound.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'iconView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'titleView'", TextView.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.message_detail, "field 'detailLayout'", ViewGroup.class);
    target.dotView = Utils.findRequiredView(source, R.id.message_dot, "field 'dotView'");
    target.descView = Utils.findRequiredViewAsType(source, R.id.message_desc, "field 'descView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'dateView'", TextView.class);

    Context context = source.getContext();
    // This runs before the holder constructor builds the dot drawable, so dotColor already holds
    // the green value at that point.
    target.dotColor = ContextCompat.getColor(context, R.color.mainGreen);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment.MessageViewHolder target = this.target;
    // A second unbind() call fails here because target was nulled by the first call; dotColor is a
    // primitive and is left as it is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.titleView = null;
    target.detailLayout = null;
    target.dotView = null;
    target.descView = null;
    target.dateView = null;
  }
}

/*
 * Fills six view fields of a SystemMessageViewHolder from a message row's view, and nulls them
 * again on unbind. ButterKnife reaches this class from the holder's own ButterKnife.bind(this, v)
 * call.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class SystemMessageActivity$SystemMessageViewHolder_ViewBinding implements Unbinder {
  private SystemMessageActivity.SystemMessageViewHolder target;

  @UiThread
  public SystemMessageActivity$SystemMessageViewHolder_ViewBinding(SystemMessageActivity.SystemMessageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.msg_date, "field 'dateView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'titleView'", TextView.class);
    // The dot, body and delete views are stored as plain View with no cast, since the holder only
    // changes their visibility, background and click listeners.
    target.dotView = Utils.findRequiredView(source, R.id.msg_dot, "field 'dotView'");
    target.descView = Utils.findRequiredViewAsType(source, R.id.msg_desc, "field 'descView'", TextView.class);
    target.bodyLayout = Utils.findRequiredView(source, R.id.notification_body, "field 'bodyLayout'");
    target.deleteButton = Utils.findRequiredView(source, R.id.del_btn, "field 'deleteButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity.SystemMessageViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.titleView = null;
    target.dotView = null;
    target.descView = null;
    target.bodyLayout = null;
    target.deleteButton = null;
  }
}

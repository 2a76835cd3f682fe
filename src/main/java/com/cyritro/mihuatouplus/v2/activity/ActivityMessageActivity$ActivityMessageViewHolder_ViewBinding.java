/*
 * Binds the five view fields of the activity-message view holder from an item view, and clears
 * them again on unbind. The constructor looks up each view by its layout id and writes it into the
 * holder. Required lookups fail at bind time if a view is absent or has the wrong type. unbind
 * nulls both the holder reference and its fields, so it works once per binding.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class ActivityMessageActivity$ActivityMessageViewHolder_ViewBinding implements Unbinder {
  private ActivityMessageActivity.ActivityMessageViewHolder target;

  @UiThread
  public ActivityMessageActivity$ActivityMessageViewHolder_ViewBinding(
      ActivityMessageActivity.ActivityMessageViewHolder target, View source) {
    this.target = target;

    target.dateView = Utils.findRequiredViewAsType(source, R.id.msg_date, "field 'dateView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.msg_img, "field 'imageView'", ImageView.class);
    // modalView is bound as a plain View, so no type cast is checked.
    target.modalView = Utils.findRequiredView(source, R.id.image_modal, "field 'modalView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'titleView'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.msg_state, "field 'stateView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMessageActivity.ActivityMessageViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.imageView = null;
    target.modalView = null;
    target.titleView = null;
    target.stateView = null;
  }
}

/*
 * Binds the three views of a hairdresser card row to the holder's fields by id when constructed,
 * and clears them again on unbind. findRequiredViewAsType throws when an id is missing or has
 * another type, and the field name appears in the message.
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

public class NewStoreDetailActivity$HairdresserViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null.
   */
  private NewStoreDetailActivity.HairdresserViewHolder target;

  @UiThread
  public NewStoreDetailActivity$HairdresserViewHolder_ViewBinding(
      NewStoreDetailActivity.HairdresserViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.hairdresser_image, "field 'imageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.hairdresser_name, "field 'nameView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.hairdresser_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStoreDetailActivity.HairdresserViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameView = null;
    target.titleView = null;
  }
}

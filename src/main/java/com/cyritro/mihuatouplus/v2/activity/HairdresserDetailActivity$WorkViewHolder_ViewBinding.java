/*
 * Binds the work image holder's single ImageView, found by id in the item view, and releases it on
 * unbind, which throws if it runs a second time.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class HairdresserDetailActivity$WorkViewHolder_ViewBinding implements Unbinder {
  private HairdresserDetailActivity.WorkViewHolder target;

  @UiThread
  public HairdresserDetailActivity$WorkViewHolder_ViewBinding(HairdresserDetailActivity.WorkViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the item layout lacks work_image or that view is not an
    // ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.work_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HairdresserDetailActivity.WorkViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}

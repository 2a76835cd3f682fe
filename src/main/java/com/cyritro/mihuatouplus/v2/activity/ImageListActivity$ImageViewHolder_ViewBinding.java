/*
 * Binds the image list item holder's ImageView from its item view and clears it on unbind, which
 * may be called only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class ImageListActivity$ImageViewHolder_ViewBinding implements Unbinder {
  private ImageListActivity.ImageViewHolder target;

  @UiThread
  public ImageListActivity$ImageViewHolder_ViewBinding(ImageListActivity.ImageViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout has no image id or that view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageListActivity.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}

/*
 * Binds the empty-state holder's image and text views by id, failing if either is missing from the
 * layout; unbind nulls them again.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class NothingViewHolder_ViewBinding implements Unbinder {
  private NothingViewHolder target;

  @UiThread
  public NothingViewHolder_ViewBinding(NothingViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.nothing_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NothingViewHolder target = this.target;
    // Only the first unbind succeeds; target is cleared, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}

/*
 * ButterKnife binding for DropMenuHelper.MenuListViewHolder. The constructor finds the icon and
 * content views in a row layout and assigns them to the holder's fields. unbind clears them again.
 */
package com.cyritro.mihuatouplus.helper.dropmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class DropMenuHelper$MenuListViewHolder_ViewBinding implements Unbinder {
  private DropMenuHelper.MenuListViewHolder target;

  @UiThread
  public DropMenuHelper$MenuListViewHolder_ViewBinding(DropMenuHelper.MenuListViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the id is absent from source or the view has another
    // type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.menu_content, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropMenuHelper.MenuListViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}

/*
 * Binds CommonEmptyViewHolder for ButterKnife: the constructor looks up the required text view and
 * stores it in the holder, and unbind clears it again.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class CommonEmptyViewHolder_ViewBinding implements Unbinder {
  private CommonEmptyViewHolder target;

  @UiThread
  public CommonEmptyViewHolder_ViewBinding(CommonEmptyViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here; the field string names the field in that
    // error.
    target.nothingTextView = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonEmptyViewHolder target = this.target;
    // Binding can be released once only; a second call throws because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nothingTextView = null;
  }
}

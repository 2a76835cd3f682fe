/*
 * Connects the notification header holder to its layout: the constructor fills imageView and
 * textView from source by view id and expected type, and unbind nulls both fields again. A binding
 * can be cleared only once.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class MyRelativeFeedFragment$FeedNotificationViewHolder_ViewBinding implements Unbinder {
  private MyRelativeFeedFragment.FeedNotificationViewHolder target;

  @UiThread
  public MyRelativeFeedFragment$FeedNotificationViewHolder_ViewBinding(MyRelativeFeedFragment.FeedNotificationViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRelativeFeedFragment.FeedNotificationViewHolder target = this.target;
    // Reading target into a local and nulling the field first makes the binding single-use, so any
    // later unbind call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}

/*
 * The one-argument constructor binds against the activity's own window; the two-argument one binds
 * against any root view it is given. The bound fields stay set until unbind, which may be called
 * only once and leaves the activity with a null container and title.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds ShareActivity's container and title, and its back click.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept so unbind can detach the listener from the back view.
   */
  private View backView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Starting from the decor view lets every id in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // container is typed as a plain ViewGroup, so any layout class under that id binds. A missing
    // id throws, naming the field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleBarView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Connects DuiBaActivity's container and title fields to views found under a source view, and
 * sends back_arrow clicks to back. The one-argument constructor uses the window's decor view as
 * that source. unbind nulls the fields and removes the click listener; a second unbind throws
 * IllegalStateException.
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

public class DuiBaActivity_ViewBinding implements Unbinder {
  private DuiBaActivity target;

  /**
   * Holds the back_arrow view so that unbind can remove the listener set on it.
   */
  private View view2131230777;

  @UiThread
  public DuiBaActivity_ViewBinding(DuiBaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuiBaActivity_ViewBinding(final DuiBaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup needs the view with this id to be present and of the stated type.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_duiba, "field 'container'", ViewGroup.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    // DebouncingOnClickListener drops repeated rapid clicks, so a quick double tap calls back
    // once.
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
    DuiBaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleBarView = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

/*
 * Connects the back arrow of a StoreAndHairdresserListActivity to its back method through a
 * debouncing click listener. unbind detaches that listener and clears the stored references.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class StoreAndHairdresserListActivity_ViewBinding implements Unbinder {
  private StoreAndHairdresserListActivity target;

  private View view2131230777;

  @UiThread
  public StoreAndHairdresserListActivity_ViewBinding(StoreAndHairdresserListActivity target) {
    // Uses the window's decor view as the root, so the back arrow is found anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreAndHairdresserListActivity_ViewBinding(final StoreAndHairdresserListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no back_arrow view. The description names the method it was meant
    // to trigger.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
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
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

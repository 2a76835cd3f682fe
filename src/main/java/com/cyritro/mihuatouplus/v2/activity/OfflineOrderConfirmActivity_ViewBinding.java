/*
 * Binds the back arrow of OfflineOrderConfirmActivity to its back() method with a debounced click
 * listener and removes that listener in unbind.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class OfflineOrderConfirmActivity_ViewBinding implements Unbinder {
  private OfflineOrderConfirmActivity target;

  private View view2131230777;

  @UiThread
  public OfflineOrderConfirmActivity_ViewBinding(OfflineOrderConfirmActivity target) {
    // Looks up views in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineOrderConfirmActivity_ViewBinding(final OfflineOrderConfirmActivity target,
      View source) {
    this.target = target;

    View view;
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
    // A second unbind call throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

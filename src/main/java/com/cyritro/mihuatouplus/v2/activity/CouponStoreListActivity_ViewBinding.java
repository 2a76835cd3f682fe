/*
 * Connects CouponStoreListActivity's storeListView and titleBar fields to views under a root view
 * and routes back arrow clicks to its back method, then undoes this in unbind. The one-argument
 * constructor uses the window's decor view. Missing or mistyped required views fail with an
 * exception, and DebouncingOnClickListener drops a repeat click that arrives right after another.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class CouponStoreListActivity_ViewBinding implements Unbinder {
  private CouponStoreListActivity target;

  private View view2131230777;

  @UiThread
  public CouponStoreListActivity_ViewBinding(CouponStoreListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponStoreListActivity_ViewBinding(final CouponStoreListActivity target, View source) {
    this.target = target;

    View view;
    target.storeListView = Utils.findRequiredViewAsType(source, R.id.store_list, "field 'storeListView'", ListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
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
    CouponStoreListActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeListView = null;
    target.titleBar = null;

    // Removing the listener stops the back arrow from holding the activity.
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

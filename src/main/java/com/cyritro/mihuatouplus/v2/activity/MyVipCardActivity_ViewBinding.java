/*
 * Connects MyVipCardActivity's list to listview and the back arrow to back(); unbind reverses both
 * and throws if repeated.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds MyVipCardActivity's list and its back click.
 */
public class MyVipCardActivity_ViewBinding implements Unbinder {
  private MyVipCardActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View backArrowView;

  @UiThread
  public MyVipCardActivity_ViewBinding(MyVipCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipCardActivity_ViewBinding(final MyVipCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming 'listview' if list_view is missing or is not a RecyclerView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // Debounced click: quick repeat taps are dropped.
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
    MyVipCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    // Clears the listener so the view no longer references the activity.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

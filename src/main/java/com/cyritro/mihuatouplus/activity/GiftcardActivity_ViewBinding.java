/*
 * Finds the RecyclerView giftcard_list under a source view, stores it in GiftcardActivity's
 * giftcardListview, and routes back_arrow clicks to back. Without a source, the window's decor
 * view is used. unbind clears the field and the listener, and it can succeed only once.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds GiftcardActivity's list and its back click.
 */
public class GiftcardActivity_ViewBinding implements Unbinder {
  private GiftcardActivity target;

  /**
   * Kept only so that unbind can detach the listener set on it.
   */
  private View backArrowView;

  @UiThread
  public GiftcardActivity_ViewBinding(GiftcardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftcardActivity_ViewBinding(final GiftcardActivity target, View source) {
    this.target = target;

    View view;
    target.giftcardListview = Utils.findRequiredViewAsType(source, R.id.giftcard_list, "field 'giftcardListview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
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
    GiftcardActivity target = this.target;
    // Guards against unbinding twice: target is null after the first call, so a second call throws
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftcardListview = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

/*
 * Binds GiftcardPurchasedActivity's giftcardListview to the giftcard_purchased_list view and sends
 * clicks on title_bar_back, not back_arrow, to back. The one-argument constructor searches the
 * window's decor view. unbind clears the field and detaches the listener; calling it again throws
 * IllegalStateException.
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
 * Binds GiftcardPurchasedActivity's list and its back click.
 */
public class GiftcardPurchasedActivity_ViewBinding implements Unbinder {
  private GiftcardPurchasedActivity target;

  private View titleBarBackView;

  @UiThread
  public GiftcardPurchasedActivity_ViewBinding(GiftcardPurchasedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftcardPurchasedActivity_ViewBinding(final GiftcardPurchasedActivity target, View source) {
    this.target = target;

    View view;
    // The field name matches GiftcardActivity's, but here it points to a different view id.
    target.giftcardListview = Utils.findRequiredViewAsType(source, R.id.giftcard_purchased_list, "field 'giftcardListview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'back'");
    titleBarBackView = view;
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
    GiftcardPurchasedActivity target = this.target;
    // this.target is nulled before the fields are cleared, so a repeated call stops at the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftcardListview = null;

    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}

/*
 * Binds the six views of a purchased-gift-card row to the fields of
 * GiftcardPurchasedActivity.GiftcardListViewHolder, and later clears them. The constructor looks
 * up each view by id in the row's root view and assigns it to the matching field. unbind nulls the
 * same fields and works only once, because a second call finds the target already cleared and
 * throws.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class GiftcardPurchasedActivity$GiftcardListViewHolder_ViewBinding implements Unbinder {
  private GiftcardPurchasedActivity.GiftcardListViewHolder target;

  @UiThread
  public GiftcardPurchasedActivity$GiftcardListViewHolder_ViewBinding(GiftcardPurchasedActivity.GiftcardListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has another type;
    // the quoted string names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.giftcard_image, "field 'imageView'", ImageView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.giftcard_code, "field 'codeView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.giftcard_purchased_date, "field 'dateView'", TextView.class);
    target.exchangeView = Utils.findRequiredViewAsType(source, R.id.giftcard_exchange, "field 'exchangeView'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.giftcard_share_button, "field 'button'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.card_tip, "field 'tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftcardPurchasedActivity.GiftcardListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call stops at the
    // guard above.
    this.target = null;

    target.imageView = null;
    target.codeView = null;
    target.dateView = null;
    target.exchangeView = null;
    target.button = null;
    target.tip = null;
  }
}

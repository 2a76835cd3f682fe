/*
 * Looks up the card store image, store name and card money views under a holder's item view and
 * stores them in VipCardViewHolder's public fields. Any missing id makes Utils throw with a
 * description naming the field. unbind nulls those fields and may run only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class MyVipCardActivity$VipCardViewHolder_ViewBinding implements Unbinder {
  private MyVipCardActivity.VipCardViewHolder target;

  @UiThread
  public MyVipCardActivity$VipCardViewHolder_ViewBinding(MyVipCardActivity.VipCardViewHolder target,
      View source) {
    this.target = target;

    target.storeImageView = Utils.findRequiredViewAsType(source, R.id.card_store_image, "field 'storeImageView'", ImageView.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.card_store_name, "field 'storeNameView'", TextView.class);
    target.cardMoneyView = Utils.findRequiredViewAsType(source, R.id.card_money, "field 'cardMoneyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVipCardActivity.VipCardViewHolder target = this.target;
    // Calling unbind after the target has been cleared throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeImageView = null;
    target.storeNameView = null;
    target.cardMoneyView = null;
  }
}

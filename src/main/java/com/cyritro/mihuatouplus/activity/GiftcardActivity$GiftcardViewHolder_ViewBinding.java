/*
 * Fills a gift card row holder's image, button and count input from required views in the row, and
 * unbind nulls those fields again, throwing if the bindings were already cleared.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class GiftcardActivity$GiftcardViewHolder_ViewBinding implements Unbinder {
  private GiftcardActivity.GiftcardViewHolder target;

  @UiThread
  public GiftcardActivity$GiftcardViewHolder_ViewBinding(GiftcardActivity.GiftcardViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'imageView'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.card_btn, "field 'button'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.card_count_input, "field 'input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftcardActivity.GiftcardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.button = null;
    target.input = null;
  }
}

/*
 * Connects OrderCodeActivity's title, right button, QR image, progress bar and detail entry to
 * views in its layout. It adds click listeners for the detail entry and the back arrow, and unbind
 * clears all of them.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class OrderCodeActivity_ViewBinding implements Unbinder {
  private OrderCodeActivity target;

  private View orderDetailEntryView;
  private View backArrowView;

  @UiThread
  public OrderCodeActivity_ViewBinding(OrderCodeActivity target) {
    // Searches the decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCodeActivity_ViewBinding(final OrderCodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightButton'", ImageView.class);
    target.codeImageView = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImageView'", ImageView.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingBar'", ProgressBar.class);
    // This view both fills a field and gets a listener. It is also kept in orderDetailEntryView,
    // so unbind can remove the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.order_detail_entry, "field 'orderDetailEntry' and method 'goToOrderDetail'");
    target.orderDetailEntry = view;
    orderDetailEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToOrderDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCodeActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rightButton = null;
    target.codeImageView = null;
    target.loadingBar = null;
    target.orderDetailEntry = null;

    // Listeners are removed so the cleared views no longer call goToOrderDetail or back.
    orderDetailEntryView.setOnClickListener(null);
    orderDetailEntryView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

/*
 * Connects a BookingOrderDialog to its layout. The constructor finds each required view by id,
 * stores it in the dialog's fields, and wires the modal, VIP pay and booking views to the dialog's
 * click methods through debouncing listeners. The one-argument constructor searches the dialog
 * window's decor view, so the content view has to be set first. unbind reverses this by clearing
 * the fields and the listeners, and it may be called only once.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class BookingOrderDialog_ViewBinding implements Unbinder {
  private BookingOrderDialog target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners; the dialog
   * itself has no field for the modal view.
   */
  private View view2131231511;

  private View view2131230787;

  private View view2131231166;

  @UiThread
  public BookingOrderDialog_ViewBinding(BookingOrderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingOrderDialog_ViewBinding(final BookingOrderDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the quoted text names
    // the field or method involved.
    target.pannel = Utils.findRequiredView(source, R.id.pannel, "field 'pannel'");
    target.vipPriceTitleView = Utils.findRequiredViewAsType(source, R.id.vip_pay_title, "field 'vipPriceTitleView'", TextView.class);
    target.vipPriceView = Utils.findRequiredViewAsType(source, R.id.vip_price, "field 'vipPriceView'", TextView.class);
    target.vipPriceDescView = Utils.findRequiredViewAsType(source, R.id.vip_price_desc, "field 'vipPriceDescView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_pay_button, "field 'vipPayButton' and method 'onVipPayButtonClicked'");
    target.vipPayButton = Utils.castView(view, R.id.vip_pay_button, "field 'vipPayButton'", TextView.class);
    view2131231511 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has reset it after the
    // first one, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipPayButtonClicked(p0);
      }
    });
    target.platformPriceTitleView = Utils.findRequiredViewAsType(source, R.id.member_price_title, "field 'platformPriceTitleView'", TextView.class);
    target.platformPrice = Utils.findRequiredViewAsType(source, R.id.platform_price, "field 'platformPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.booking_button, "field 'bookingButton' and method 'onBookingButtonClicked'");
    target.bookingButton = Utils.castView(view, R.id.booking_button, "field 'bookingButton'", TextView.class);
    view2131230787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookingButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modal, "method 'close'");
    view2131231166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The color is resolved through the source view's context, so it follows that context's
    // resources and theme.
    target.COLOR_MAIN_TEXT = ContextCompat.getColor(source.getContext(), R.color.textMainColor);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingOrderDialog target = this.target;
    // Because target is cleared first, a second unbind fails with this exception instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pannel = null;
    target.vipPriceTitleView = null;
    target.vipPriceView = null;
    target.vipPriceDescView = null;
    target.vipPayButton = null;
    target.platformPriceTitleView = null;
    target.platformPrice = null;
    target.bookingButton = null;

    view2131231511.setOnClickListener(null);
    view2131231511 = null;
    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
  }
}

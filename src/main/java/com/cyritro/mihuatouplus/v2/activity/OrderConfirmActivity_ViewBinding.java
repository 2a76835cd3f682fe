/*
 * Binds OrderConfirmActivity's fields, colors and click handlers to views found under one root
 * view, and undoes the view and listener bindings again on unbind. The constructor looks up each
 * required view by id and stores it into the activity's fields. It attaches debounced click
 * listeners that forward to the activity's handler methods and resolves two color resources into
 * int fields. It keeps each clicked view in a private field so that unbind can detach those
 * listeners later. unbind must run at most once, after the activity no longer needs its views.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while bindings are live; unbind clears it first and uses a null value to
   * reject a second call.
   */
  private OrderConfirmActivity target;

  /**
   * Held only so unbind can remove this view's listener; the activity gets no field for it except
   * where it also keeps the view itself.
   */
  private View viewFemaleButton;

  private View viewMaleButton;

  private View viewBackArrow;

  private View viewBookingDateSelect;

  private View viewCouponList;

  private View viewBookingCommonCoupon;

  private View viewPayButton;

  /**
   * Uses the window's decor view as the lookup root, so every id anywhere in the activity's window
   * can be found.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, naming the
   * field or method in the message, so a layout mismatch fails here rather than later as a null
   * field.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.additionView = Utils.findRequiredViewAsType(source, R.id.addition, "field 'additionView'", EditText.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.hairdresser_avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.hairdresser_name, "field 'nameView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.hairdresser_title, "field 'titleView'", TextView.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.order_price_layout, "field 'priceLayout'", ViewGroup.class);
    target.nameInputView = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInputView'", EditText.class);
    // Found untyped first and then cast, because the same view object is needed both for the typed
    // field and for attaching the listener below.
    view = Utils.findRequiredView(source, R.id.female_button, "field 'femaleButton' and method 'chooseSex'");
    target.femaleButton = Utils.castView(view, R.id.female_button, "field 'femaleButton'", TextView.class);
    viewFemaleButton = view;
    // The debounced listener lets a rapid double tap reach chooseSex once, and passes the tapped
    // view so one handler can serve both sex buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSex(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.male_button, "field 'maleButton' and method 'chooseSex'");
    target.maleButton = Utils.castView(view, R.id.male_button, "field 'maleButton'", TextView.class);
    viewMaleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSex(p0);
      }
    });
    target.phoneInputView = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInputView'", EditText.class);
    target.bookingDateTextView = Utils.findRequiredViewAsType(source, R.id.booking_date_text, "field 'bookingDateTextView'", TextView.class);
    target.storeCouponTextView = Utils.findRequiredViewAsType(source, R.id.store_coupon_text, "field 'storeCouponTextView'", TextView.class);
    target.storeCouponMoneyTextView = Utils.findRequiredViewAsType(source, R.id.store_coupon_money_text, "field 'storeCouponMoneyTextView'", TextView.class);
    target.commonCouponTextView = Utils.findRequiredViewAsType(source, R.id.common_coupon_text, "field 'commonCouponTextView'", TextView.class);
    target.commonCouponMoneyTextView = Utils.findRequiredViewAsType(source, R.id.common_coupon_money_text, "field 'commonCouponMoneyTextView'", TextView.class);
    target.totalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPriceView'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    viewBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_date_select, "method 'chooseBookingDate'");
    viewBookingDateSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBookingDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_list, "method 'chooseBookingDate'");
    viewCouponList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBookingDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.booking_common_coupon, "method 'chooseBookingDate'");
    viewBookingCommonCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBookingDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'confirmToPay'");
    viewPayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmToPay();
      }
    });
    // Colors are resolved with the source view's context after all views are bound; they are plain
    // ints, so unbind has nothing to clear for them.
    Context context = source.getContext();
    target.TEXT_GRAY = ContextCompat.getColor(context, R.color.textGray);
    target.TEXT_MAIN_COLOR = ContextCompat.getColor(context, R.color.textMainColor);
  }

  /**
   * Nulls every view field on the activity and removes each stored click listener. The listeners
   * capture the activity, so removing them drops the views' references back to it. Calling this a
   * second time throws IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.additionView = null;
    target.avatarView = null;
    target.nameView = null;
    target.titleView = null;
    target.storeNameView = null;
    target.priceLayout = null;
    target.nameInputView = null;
    target.femaleButton = null;
    target.maleButton = null;
    target.phoneInputView = null;
    target.bookingDateTextView = null;
    target.storeCouponTextView = null;
    target.storeCouponMoneyTextView = null;
    target.commonCouponTextView = null;
    target.commonCouponMoneyTextView = null;
    target.totalPriceView = null;
    target.titleBar = null;

    // Each listener is removed before its field is nulled; reversing the two steps would throw
    // NullPointerException.
    viewFemaleButton.setOnClickListener(null);
    viewFemaleButton = null;
    viewMaleButton.setOnClickListener(null);
    viewMaleButton = null;
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewBookingDateSelect.setOnClickListener(null);
    viewBookingDateSelect = null;
    viewCouponList.setOnClickListener(null);
    viewCouponList = null;
    viewBookingCommonCoupon.setOnClickListener(null);
    viewBookingCommonCoupon = null;
    viewPayButton.setOnClickListener(null);
    viewPayButton = null;
  }
}

/*
 * Connects BookingDateChooseActivity to its layout. The constructor finds the four required views
 * by ID and stores them in the activity's fields. It attaches debounced click listeners to the
 * back arrow, the "choose nothing" row and the confirm button, which call back(), chooseNothing()
 * and confirm(). The single-argument constructor uses the window's decor view as the search root.
 * unbind() clears the fields and listeners and may be called only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class BookingDateChooseActivity_ViewBinding implements Unbinder {
  private BookingDateChooseActivity target;

  private View backArrowView;

  private View chooseNothingView;

  private View confirmBookingDateView;

  @UiThread
  public BookingDateChooseActivity_ViewBinding(BookingDateChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingDateChooseActivity_ViewBinding(final BookingDateChooseActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing or has another type.
    target.dateGridLayout = Utils.findRequiredViewAsType(source, R.id.date_grid_layout, "field 'dateGridLayout'", GridLayout.class);
    target.hourGridLayout = Utils.findRequiredViewAsType(source, R.id.hour_grid_layout, "field 'hourGridLayout'", GridLayout.class);
    target.chooseNothingRadioView = Utils.findRequiredViewAsType(source, R.id.choose_nothing_radio, "field 'chooseNothingRadioView'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // DebouncingOnClickListener ignores a second click arriving right after the first, which keeps
    // a double tap from calling the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_nothing, "method 'chooseNothing'");
    chooseNothingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseNothing();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_booking_date, "method 'confirm'");
    confirmBookingDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingDateChooseActivity target = this.target;
    // A second unbind() throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateGridLayout = null;
    target.hourGridLayout = null;
    target.chooseNothingRadioView = null;
    target.titleBar = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    chooseNothingView.setOnClickListener(null);
    chooseNothingView = null;
    confirmBookingDateView.setOnClickListener(null);
    confirmBookingDateView = null;
  }
}

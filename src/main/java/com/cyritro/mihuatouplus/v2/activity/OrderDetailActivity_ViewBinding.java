/*
 * Connects an OrderDetailActivity to the views of its already-inflated layout and undoes that link
 * later. The constructor finds each required view by id, casts it to the field's type and stores
 * it in the activity. It attaches debounced click handlers that call goToOrderCode,
 * shareRedPackage and back, and it reads two colors from resources. unbind clears the fields and
 * detaches the listeners. It must run at most once per binding; a second call throws.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set to null by unbind, and a null value means the
   * binding is already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can detach the order-code button's click listener.
   */
  private View view2131231211;

  private View view2131231310;

  private View view2131230777;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup both finds and casts. A missing id or a view of the wrong type throws, and the
    // quoted string names the field in that error.
    target.hairdresserInfoLayout = Utils.findRequiredViewAsType(source, R.id.hairdresser_info_layout, "field 'hairdresserInfoLayout'", ViewGroup.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.hairdresser_avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.hairdresser_name, "field 'nameView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.hairdresser_title, "field 'titleView'", TextView.class);
    target.storeNameLayout = Utils.findRequiredViewAsType(source, R.id.storeNameRow, "field 'storeNameLayout'", ViewGroup.class);
    target.storeNameView = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeNameView'", TextView.class);
    target.storeAddressLayout = Utils.findRequiredViewAsType(source, R.id.store_address_row, "field 'storeAddressLayout'", ViewGroup.class);
    target.storeAddressView = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddressView'", TextView.class);
    target.storePhoneLayout = Utils.findRequiredViewAsType(source, R.id.store_phone_layout, "field 'storePhoneLayout'", ViewGroup.class);
    target.storePhoneView = Utils.findRequiredViewAsType(source, R.id.store_phone, "field 'storePhoneView'", TextView.class);
    target.bookingDateView = Utils.findRequiredViewAsType(source, R.id.booking_date, "field 'bookingDateView'", TextView.class);
    target.projectLayout = Utils.findRequiredViewAsType(source, R.id.project_layout, "field 'projectLayout'", ViewGroup.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", ViewGroup.class);
    // Bound as a plain View with no cast, so any view type is accepted for the separator.
    target.discountSeparator = Utils.findRequiredView(source, R.id.discount_separator, "field 'discountSeparator'");
    target.discountItemLayout = Utils.findRequiredViewAsType(source, R.id.discount_item_layout, "field 'discountItemLayout'", ViewGroup.class);
    target.totalCostView = Utils.findRequiredViewAsType(source, R.id.order_total_cost, "field 'totalCostView'", TextView.class);
    target.orderNoView = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNoView'", TextView.class);
    target.orderDateView = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDateView'", TextView.class);
    target.orderStateView = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderStateView'", TextView.class);
    // The same view instance is used for the field, the stored reference and the listener, so
    // unbind detaches the listener from the view the activity holds.
    view = Utils.findRequiredView(source, R.id.order_code_btn, "field 'orderCodeButton' and method 'goToOrderCode'");
    target.orderCodeButton = Utils.castView(view, R.id.order_code_btn, "field 'orderCodeButton'", TextView.class);
    view2131231211 = view;
    // The debounced listener ignores repeat clicks until it re-enables itself, so a fast double
    // tap calls goToOrderCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToOrderCode();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.red_package, "field 'redPackageView' and method 'shareRedPackage'");
    target.redPackageView = Utils.castView(view, R.id.red_package, "field 'redPackageView'", ImageView.class);
    view2131231310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareRedPackage();
      }
    });
    // The back arrow has no activity field; view2131230777 is its only reference, kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });

    // Colors are resolved through the source view's context, and ContextCompat picks the right
    // getColor call for the running API level.
    Context context = source.getContext();
    target.COLOR_MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
    target.COLOR_TEXT_GRAY = ContextCompat.getColor(context, R.color.textGray);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so that a later unbind call hits the exception above.
    this.target = null;

    target.hairdresserInfoLayout = null;
    target.avatarView = null;
    target.nameView = null;
    target.titleView = null;
    target.storeNameLayout = null;
    target.storeNameView = null;
    target.storeAddressLayout = null;
    target.storeAddressView = null;
    target.storePhoneLayout = null;
    target.storePhoneView = null;
    target.bookingDateView = null;
    target.projectLayout = null;
    target.discountLayout = null;
    target.discountSeparator = null;
    target.discountItemLayout = null;
    target.totalCostView = null;
    target.orderNoView = null;
    target.orderDateView = null;
    target.orderStateView = null;
    target.orderCodeButton = null;
    target.titleBar = null;
    target.redPackageView = null;

    // Removing the listeners drops the references the anonymous handlers hold to the activity, and
    // nulling the fields releases the views.
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
    view2131231310.setOnClickListener(null);
    view2131231310 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

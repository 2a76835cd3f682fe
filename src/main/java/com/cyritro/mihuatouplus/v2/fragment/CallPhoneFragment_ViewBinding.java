/*
 * Connects CallPhoneFragment's annotated fields and click methods to the views of an inflated
 * layout, and undoes that connection in unbind. The constructor looks up each view by id under the
 * source view and casts it where the field has a specific type. It keeps the two clickable views
 * so their listeners can be cleared later. unbind nulls the target's fields and those listeners
 * and may run only once.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class CallPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; a null value means the bindings are already cleared.
   */
  private CallPhoneFragment target;

  /**
   * Cancel button view, kept so unbind can detach its click listener.
   */
  private View view2131230821;

  /**
   * Call button view, kept for the same reason as the cancel button.
   */
  private View view2131230817;

  @UiThread
  public CallPhoneFragment_ViewBinding(final CallPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a layout without this id fails with a
    // message that identifies what needed it.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'closePannel'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    view2131230821 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap closes the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePannel();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_button, "field 'callButton' and method 'call'");
    target.callButton = Utils.castView(view, R.id.call_button, "field 'callButton'", TextView.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    // The panel stays a plain View because the fragment only animates it, while the two text
    // fields are checked as TextView.
    target.pannel = Utils.findRequiredView(source, R.id.phone_pannel, "field 'pannel'");
    target.phoneOwnerView = Utils.findRequiredViewAsType(source, R.id.phone_owner, "field 'phoneOwnerView'", TextView.class);
    target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPhoneFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.callButton = null;
    target.pannel = null;
    target.phoneOwnerView = null;
    target.phoneNumberView = null;

    // Listeners are cleared on the kept views so they no longer hold a reference to the fragment.
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
  }
}

/*
 * ButterKnife binding for UpdateDialog that looks up seven required views under a source view and
 * assigns them to the dialog's fields. It adds no listeners, because the dialog wires its own
 * buttons. unbind nulls every field, and a second call throws.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // This is the form ButterKnife.bind(this) reaches from UpdateDialog.init, searching the decor
    // view after the content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.update_content_layout, "field 'contentLayout'", ViewGroup.class);
    target.cancelUpdateButton = Utils.findRequiredViewAsType(source, R.id.dialog_update_cancel_btn, "field 'cancelUpdateButton'", TextView.class);
    // vline only needs View, so it is looked up without a type check.
    target.vline = Utils.findRequiredView(source, R.id.button_vertical_line, "field 'vline'");
    target.updateDetailLayout = Utils.findRequiredViewAsType(source, R.id.update_detail, "field 'updateDetailLayout'", ViewGroup.class);
    target.updatingIndicator = Utils.findRequiredViewAsType(source, R.id.updating_indicator, "field 'updatingIndicator'", ViewGroup.class);
    target.confirmUpdateButton = Utils.findRequiredViewAsType(source, R.id.dialog_update_confirm_btn, "field 'confirmUpdateButton'", TextView.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // target is nulled right after this check, so only the first call clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.cancelUpdateButton = null;
    target.vline = null;
    target.updateDetailLayout = null;
    target.updatingIndicator = null;
    target.confirmUpdateButton = null;
    target.progressTextView = null;
  }
}

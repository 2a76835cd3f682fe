/*
 * Connects VipCardSetupFragment's cover image field and its setup button click to views in the
 * inflated layout. The constructor finds both views and attaches a click listener that calls
 * goToSetupVipCard. unbind clears the field and the listener.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class VipCardSetupFragment_ViewBinding implements Unbinder {
  private VipCardSetupFragment target;

  private View setupButton;

  @UiThread
  public VipCardSetupFragment_ViewBinding(final VipCardSetupFragment target, View source) {
    this.target = target;

    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.setup_button, "method 'goToSetupVipCard'");
    setupButton = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
    // recharge screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goToSetupVipCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCardSetupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // listener.
    setupButton.setOnClickListener(null);
    setupButton = null;
  }
}

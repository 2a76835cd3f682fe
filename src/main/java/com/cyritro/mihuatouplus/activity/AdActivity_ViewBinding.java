/*
 * Connects AdActivity to its layout. It finds three required views by id, stores them in the
 * activity's fields, and gives the countdown label and the detail text debounced click listeners
 * that call closeAd and showAdDetail. unbind undoes all of this, and it may run only once.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View view2131230895;

  private View view2131230757;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // The window's decor view is the root of the whole window, so every id in the activity's
    // content can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.count_down_text, "field 'countDownTextView' and method 'closeAd'");
    target.countDownTextView = Utils.castView(view, R.id.count_down_text, "field 'countDownTextView'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_detail, "field 'adDetailTextView' and method 'showAdDetail'");
    target.adDetailTextView = Utils.castView(view, R.id.ad_detail, "field 'adDetailTextView'", TextView.class);
    view2131230757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAdDetail();
      }
    });
    target.adImageView = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'adImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used before the fields and listeners are
    // released.
    this.target = null;

    target.countDownTextView = null;
    target.adDetailTextView = null;
    target.adImageView = null;

    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
  }
}

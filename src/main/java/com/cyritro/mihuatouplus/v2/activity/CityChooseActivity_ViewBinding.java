/*
 * Generated ButterKnife binding for CityChooseActivity. The constructor finds the title and city
 * views under the source view, stores them in the activity, and attaches debounced listeners that
 * call chooseCity and back. unbind nulls the fields, detaches the listeners and refuses a second
 * call.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class CityChooseActivity_ViewBinding implements Unbinder {
  private CityChooseActivity target;

  /**
   * Kept so that unbind can detach the city item's listener.
   */
  private View view2131231378;

  private View view2131230777;

  @UiThread
  public CityChooseActivity_ViewBinding(CityChooseActivity target) {
    // The decor view is the search root when no other source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChooseActivity_ViewBinding(final CityChooseActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarTextView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBarTextView'", TextView.class);
    // The same view fills shenyangItem and triggers chooseCity.
    view = Utils.findRequiredView(source, R.id.shenyang, "field 'shenyangItem' and method 'chooseCity'");
    target.shenyangItem = Utils.castView(view, R.id.shenyang, "field 'shenyangItem'", TextView.class);
    view2131231378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded because chooseCity takes it as a parameter.
        target.chooseCity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CityChooseActivity target = this.target;
    // Guards against unbinding twice, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTextView = null;
    target.shenyangItem = null;

    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

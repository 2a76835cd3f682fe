/*
 * Connects a MapActivity to its layout. The constructor finds the title and the three place text
 * views, stores them in the activity's fields, then routes clicks on the back arrow and the open
 * button to back and openInMaps. unbind may run once; it nulls those fields and removes both
 * listeners, so the views stop calling into the activity.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  /**
   * Held so unbind can clear the back arrow's listener.
   */
  private View view2131230777;

  /**
   * Held so unbind can clear the open button's listener.
   */
  private View mapOpenView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view there has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.map_name, "field 'nameView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.map_address, "field 'addressView'", TextView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.map_location, "field 'locationView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_open, "method 'openInMaps'");
    mapOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openInMaps();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // Throws if unbind already ran, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameView = null;
    target.addressView = null;
    target.locationView = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    mapOpenView.setOnClickListener(null);
    mapOpenView = null;
  }
}

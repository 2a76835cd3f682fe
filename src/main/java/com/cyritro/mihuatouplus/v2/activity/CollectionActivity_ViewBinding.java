/*
 * Connects CollectionActivity's title text to its field and makes the back arrow call back();
 * unbind undoes both, and a second unbind throws.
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

/**
 * Binds CollectionActivity's title and its back click.
 */
public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View backArrowView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if title_bar_text is missing or is not a TextView.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // Debounced, so quick repeated taps don't call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first is what makes a later unbind throw.
    this.target = null;

    target.titleBar = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

/*
 * Binds FeedFragment's back arrow, title text and right button from an inflated layout, and routes
 * right-button clicks to goToPostFeed through a debouncing listener. unbind clears those fields
 * and the click listener and may run only once.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class FeedFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the bindings as cleared.
   */
  private FeedFragment target;

  /**
   * Right button view, kept only so unbind can remove its click listener.
   */
  private View view2131231321;

  @UiThread
  public FeedFragment_ViewBinding(final FeedFragment target, View source) {
    this.target = target;

    View view;
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backButton'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // The right button is looked up once and serves as both the rightButton field and the click
    // source for goToPostFeed.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightButton' and method 'goToPostFeed'");
    target.rightButton = Utils.castView(view, R.id.right_btn, "field 'rightButton'", ImageView.class);
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPostFeed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.titleBar = null;
    target.rightButton = null;

    // Detaching the listener stops later clicks from reaching a fragment whose fields are already
    // null.
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
  }
}

/*
 * Finds WelcomeActivity's pager and indicator layout by id and stores them in its fields; unbind,
 * allowed once, sets both back to null. No listeners are registered, so unbind has nothing to
 * detach.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds WelcomeActivity's guide pager and its indicator row.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or holds another view type.
    target.guideViewPager = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'guideViewPager'", ViewPager.class);
    target.guideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'guideIndicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewPager = null;
    target.guideIndicator = null;
  }
}

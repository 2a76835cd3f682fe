/*
 * Binds LoginChooseActivity's three click targets and unbinds them later. The two-argument
 * constructor finds each required view under source and attaches a debouncing listener. Both login
 * buttons call clickLoginButton with the clicked view, which switches on its id, and the back
 * arrow calls back. The one-argument form uses the window's decor view. Each view is held in a
 * field so that unbind can remove its listener.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

@SuppressWarnings("ALL")
public class LoginChooseActivity_ViewBinding implements Unbinder {
  private LoginChooseActivity target;

  private View view2131231249;

  private View view2131231520;

  private View view2131230777;

  @UiThread
  public LoginChooseActivity_ViewBinding(LoginChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginChooseActivity_ViewBinding(final LoginChooseActivity target, View source) {
    this.target = target;

    View view;
    // Both login buttons share one handler, so the view passed as p0 is what tells them apart.
    view = Utils.findRequiredView(source, R.id.phone_login_button, "method 'clickLoginButton'");
    view2131231249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login_button, "method 'clickLoginButton'");
    view2131231520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginButton(p0);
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

  @Override
  @CallSuper
  public void unbind() {
    LoginChooseActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231249.setOnClickListener(null);
    view2131231249 = null;
    view2131231520.setOnClickListener(null);
    view2131231520 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

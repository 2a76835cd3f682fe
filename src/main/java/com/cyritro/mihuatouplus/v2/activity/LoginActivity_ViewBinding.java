/*
 * Connects LoginActivity's inputs and buttons to its fields and its clicks to its methods. The
 * code button calls sendSMSCode(), the login button calls login(), the clear button calls clear(),
 * and both the skip text and the back arrow call back(). Each clickable view is saved so unbind
 * can detach it. unbind also nulls the six view fields in the activity and throws if called twice.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds LoginActivity's inputs and buttons and their clicks; the skip button closes the screen
 * like back.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View codeBtnView;

  private View titleBarRightTextView;

  private View loginButtonView;

  private View clearBtnView;

  private View backArrowView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", EditText.class);
    // A single lookup serves the field and the click; castView rejects a view that is not a
    // TextView and names the field in the error.
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeButton' and method 'sendSMSCode'");
    target.codeButton = Utils.castView(view, R.id.code_btn, "field 'codeButton'", TextView.class);
    codeBtnView = view;
    // Debounced: rapid repeat taps are ignored, so a double tap does not call sendSMSCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMSCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_right_text, "field 'skipButton' and method 'back'");
    target.skipButton = Utils.castView(view, R.id.title_bar_right_text, "field 'skipButton'", TextView.class);
    // The same view as skipButton, kept so unbind can clear its listener.
    titleBarRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // clear_btn has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'clear'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    // The back arrow and the skip text end in the same back() call.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any later unbind throw.
    this.target = null;

    target.codeInput = null;
    target.phoneInput = null;
    target.codeButton = null;
    target.skipButton = null;
    target.titleBarView = null;
    target.loginButton = null;

    // Removing the listeners frees the activity from the views' references.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    titleBarRightTextView.setOnClickListener(null);
    titleBarRightTextView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

/*
 * Connects BindPhoneActivity's fields to its layout and its clicks to its methods. The skip text
 * and the back button both call back(), the login button calls bind(), the code button calls
 * sendSMSCode(), and the clear button calls clear(). Each clickable view is kept in a field so
 * unbind can remove its listener, and unbind also nulls the six view fields in the activity.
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
 * Binds BindPhoneActivity's inputs and buttons and their clicks; the skip button closes the screen
 * like back.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * The same view as skipButton, stored separately so unbind can clear its listener.
   */
  private View titleBarRightTextView;

  private View loginButtonView;

  private View codeBtnView;

  private View clearBtnView;

  private View backButtonView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the decor view, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // One lookup serves both the field and the click; castView then checks that the view is a
    // TextView, naming the field in any error.
    view = Utils.findRequiredView(source, R.id.title_bar_right_text, "field 'skipButton' and method 'back'");
    target.skipButton = Utils.castView(view, R.id.title_bar_right_text, "field 'skipButton'", TextView.class);
    titleBarRightTextView = view;
    // Debounced clicks ignore rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.phoneInputView = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInputView'", EditText.class);
    target.codeInputView = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInputView'", EditText.class);
    // The login_button id is bound here as confirmButton and triggers bind(), not a login.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'confirmButton' and method 'bind'");
    target.confirmButton = Utils.castView(view, R.id.login_button, "field 'confirmButton'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_btn, "field 'codeButton' and method 'sendSMSCode'");
    target.codeButton = Utils.castView(view, R.id.code_btn, "field 'codeButton'", TextView.class);
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSMSCode();
      }
    });
    // clear_btn is not exposed as a field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'clear'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    backButtonView = view;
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
    BindPhoneActivity target = this.target;
    // Unbind may run once; a second call throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.skipButton = null;
    target.phoneInputView = null;
    target.codeInputView = null;
    target.confirmButton = null;
    target.codeButton = null;

    // Detaching the listeners drops their references to the activity.
    titleBarRightTextView.setOnClickListener(null);
    titleBarRightTextView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

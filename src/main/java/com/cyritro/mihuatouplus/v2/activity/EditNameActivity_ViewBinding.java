/*
 * Binds EditNameActivity's views and clicks. The constructor finds the name input, title text and
 * save button by id in the source view and stores them in the activity's fields. It wires the
 * save, back-arrow and clear buttons to saveName, back and clearText, and keeps those views so
 * unbind can later remove their listeners and null the fields; unbind may run only once.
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

public class EditNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private EditNameActivity target;

  private View saveButtonView;

  private View backArrowView;

  private View clearBtnView;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // With no source given, lookups search the whole window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBarView'", TextView.class);
    // The same view both fills the saveButton field and gets the save listener, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.title_bar_right_text, "field 'saveButton' and method 'saveName'");
    target.saveButton = Utils.castView(view, R.id.title_bar_right_text, "field 'saveButton'", TextView.class);
    saveButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
    // saveName only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveName();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'clearText'");
    clearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of touching views that are
    // already nulled.
    this.target = null;

    target.nameInput = null;
    target.titleBarView = null;
    target.saveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    clearBtnView.setOnClickListener(null);
    clearBtnView = null;
  }
}

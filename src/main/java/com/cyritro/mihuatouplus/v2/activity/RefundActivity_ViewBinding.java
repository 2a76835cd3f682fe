/*
 * Connects RefundActivity's bound fields and click handlers to views found under a root view, and
 * undoes this in unbind. The constructor looks up each required view by id, stores it in the
 * target's field and attaches debouncing listeners that call commit and back. It keeps the two
 * clicked views so that unbind can detach their listeners. unbind clears the fields and the
 * listeners and can run only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  private View view2131231461;

  private View view2131230777;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the window's decor view as the root, so the views can be found only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.radioLayout = Utils.findRequiredViewAsType(source, R.id.refund_reason_radio_layout, "field 'radioLayout'", ViewGroup.class);
    target.radioInput = Utils.findRequiredViewAsType(source, R.id.reason_input, "field 'radioInput'", EditText.class);
    target.wordCountView = Utils.findRequiredViewAsType(source, R.id.word_count_tip, "field 'wordCountView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleView'", TextView.class);
    // title_bar_right_text is both a field and a click target, so it is looked up once, then cast
    // and reused.
    view = Utils.findRequiredView(source, R.id.title_bar_right_text, "field 'rightButton' and method 'commit'");
    target.rightButton = Utils.castView(view, R.id.title_bar_right_text, "field 'rightButton'", TextView.class);
    view2131231461 = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap does not start two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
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
    RefundActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioLayout = null;
    target.radioInput = null;
    target.wordCountView = null;
    target.titleView = null;
    target.rightButton = null;

    // Removing the listeners stops the views from holding references to the activity through these
    // callbacks.
    view2131231461.setOnClickListener(null);
    view2131231461 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

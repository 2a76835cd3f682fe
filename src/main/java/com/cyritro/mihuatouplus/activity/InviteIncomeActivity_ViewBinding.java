/*
 * Links InviteIncomeActivity's list, total and title fields to views under a source view, and
 * forwards back_arrow clicks to back, which finishes the screen. The one-argument constructor
 * searches the window's decor view. unbind nulls target first, so a second call throws; it then
 * clears the three fields and the click listener.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class InviteIncomeActivity_ViewBinding implements Unbinder {
  private InviteIncomeActivity target;

  /**
   * Holds the back_arrow view so that its listener can be removed in unbind.
   */
  private View view2131230777;

  @UiThread
  public InviteIncomeActivity_ViewBinding(InviteIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteIncomeActivity_ViewBinding(final InviteIncomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent from the layout or belongs to a
    // view of another type.
    target.incomeListView = Utils.findRequiredViewAsType(source, R.id.invite_income_list, "field 'incomeListView'", RecyclerView.class);
    target.totalIncomeView = Utils.findRequiredViewAsType(source, R.id.invite_income_total, "field 'totalIncomeView'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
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
    InviteIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.incomeListView = null;
    target.totalIncomeView = null;
    target.titleBar = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

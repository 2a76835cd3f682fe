/*
 * Wires up the hairdresser detail screen in three steps. It looks up five views into the
 * activity's fields. It attaches debounced click listeners that call collectOrNot,
 * shareHairdresser, back and confirmOrder. It resolves three colors from resources. The four
 * clicked views are also kept in this object's own fields, because unbind needs them to detach the
 * listeners after the activity's references are cleared.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.cyritro.mihuatouplus.R;

public class HairdresserDetailActivity_ViewBinding implements Unbinder {
  private HairdresserDetailActivity target;

  /**
   * Held only so unbind can remove its listener; the share, back and confirm fields below serve
   * the same purpose.
   */
  private View collectButtonView;

  private View shareButtonView;

  private View backArrowView;

  private View confirmButtonView;

  @UiThread
  public HairdresserDetailActivity_ViewBinding(HairdresserDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HairdresserDetailActivity_ViewBinding(final HairdresserDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.pullZoomView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'pullZoomView'", PullZoomRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ViewGroup.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleTextView'", TextView.class);
    // The collect button is both a field and a click target, so one lookup feeds both castView and
    // the listener; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.colloect_button, "field 'collectButton' and method 'collectOrNot'");
    target.collectButton = Utils.castView(view, R.id.colloect_button, "field 'collectButton'", ImageView.class);
    collectButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap calls collectOrNot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectOrNot();
      }
    });
    target.totalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_button, "method 'shareHairdresser'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareHairdresser();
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
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'confirmOrder'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOrder();
      }
    });

    // The three color ints are read once through ContextCompat and copied into the activity;
    // unbind leaves them in place and clears only view references.
    Context context = source.getContext();
    target.MAIN_GREEN = ContextCompat.getColor(context, R.color.mainGreen);
    target.COLOR_TEXT_GRAY = ContextCompat.getColor(context, R.color.textGray);
    target.LIGHT_GREEN = ContextCompat.getColor(context, R.color.lightGreen);
  }

  @Override
  @CallSuper
  public void unbind() {
    HairdresserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullZoomView = null;
    target.titleBar = null;
    target.titleTextView = null;
    target.collectButton = null;
    target.totalPriceView = null;

    // Listeners are detached before the held views are dropped, so the anonymous listeners, which
    // capture the activity, stop being reachable from those views.
    collectButtonView.setOnClickListener(null);
    collectButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}

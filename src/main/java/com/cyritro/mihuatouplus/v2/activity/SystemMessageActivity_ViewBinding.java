/*
 * The constructor looks up three fields and one click target in one pass, so a layout lacking any
 * of these ids fails at bind time. unbind nulls the fields, detaches the listener and may run only
 * once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.mihuatouplus.R;

/**
 * Binds SystemMessageActivity's title, refresh layout and list, and its back click.
 */
public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  /**
   * Held only so unbind can detach the back listener.
   */
  private View backArrowView;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    // The lookup root is the decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // Each view must also be of the named type, TwinklingRefreshLayout and RecyclerView here, or
    // binding throws IllegalStateException.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", RecyclerView.class);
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
    SystemMessageActivity target = this.target;
    // target doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.listview = null;

    // Without this the listener would still point at the activity after unbind.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

/*
 * Binds the activity's filterMenu and titleBarTextView by id and routes clicks on the back arrow
 * to back(). unbind reverses every step, including the click listener.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenu;

public class ProjectListActivity_ViewBinding implements Unbinder {
  private ProjectListActivity target;

  private View backArrowView;

  @UiThread
  public ProjectListActivity_ViewBinding(ProjectListActivity target) {
    // Uses the window's decor view as the root, so all lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectListActivity_ViewBinding(final ProjectListActivity target, View source) {
    this.target = target;

    target.filterMenu = Utils.findRequiredViewAsType(source, R.id.project_list, "field 'filterMenu'", FilterMenu.class);
    target.titleBarTextView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBarTextView'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    backArrowView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks, so a fast double tap
    // calls back() only once.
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
    ProjectListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterMenu = null;
    target.titleBarTextView = null;

    // Removing the listener means the back arrow no longer holds a reference to the activity.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

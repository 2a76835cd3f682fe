/*
 * Binds ImageListActivity's title text and RecyclerView from its layout. Clicks on back_arrow are
 * routed through a debouncing listener to the activity's back method. The back arrow view is kept
 * here so unbind can remove its listener after nulling the activity's fields.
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

import com.cyritro.mihuatouplus.R;

public class ImageListActivity_ViewBinding implements Unbinder {
  private ImageListActivity target;

  private View backArrowView;

  @UiThread
  public ImageListActivity_ViewBinding(ImageListActivity target) {
    // Searches from the decor view, so the ids may sit anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageListActivity_ViewBinding(final ImageListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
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
    ImageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of repeating the cleanup.
    this.target = null;

    target.titleBar = null;
    target.listView = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}

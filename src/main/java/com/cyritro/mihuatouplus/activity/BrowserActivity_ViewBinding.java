/*
 * Connects BrowserActivity to its layout. It fills the container, title, share button and progress
 * bar fields from required views, and it attaches debounced click listeners. The share button
 * calls share, the back arrow calls back, and the close button calls close. The back arrow and
 * close button are kept only in this binding, not in activity fields. unbind nulls the activity
 * fields, removes all three listeners, and throws if it is called again.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  private View view2131231377;

  private View view2131230777;

  private View view2131230861;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // The decor view is used as the search root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it to the requested type, and it fails if
    // the id is missing.
    target.container = Utils.findRequiredViewAsType(source, R.id.activity_browser, "field 'container'", ViewGroup.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBarView'", TextView.class);
    // The share button is both stored in a field and wired to a click method, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'share'");
    target.shareButton = Utils.castView(view, R.id.share_button, "field 'shareButton'", ImageView.class);
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // This view is only wired to back(); no activity field receives it.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
    view2131230861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // The target is nulled on the first call, so calling again reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleBarView = null;
    target.shareButton = null;
    target.progressBar = null;

    // Each stored view loses its listener, so no click can call into the released activity.
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}

/*
 * ButterKnife binding for ShareDialog that finds the cancel button, the panel and both share
 * buttons inside a source view. It stores the fields, attaches debounced click handlers that call
 * the dialog's methods, and reads the main text colour. unbind clears the fields and the
 * listeners, and a second call throws.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * Keeps each clicked view so unbind can detach its listener. The field names carry the resource
   * ids.
   */
  private View view2131230821;

  private View view2131230980;

  private View view2131230981;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // The one-argument form searches the window's decor view. ShareDialog uses the two-argument
    // form with its inflated layout instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description text only feeds that error
    // message.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'cancelDialog'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    view2131230821 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog(p0);
      }
    });
    target.pannel = Utils.findRequiredView(source, R.id.pannel, "field 'pannel'");
    // Both share buttons call the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.friend_circle_button, "method 'shareToFriendCircle'");
    view2131230980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToFriendCircle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend_session_button, "method 'shareToFriendCircle'");
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToFriendCircle(p0);
      }
    });
    Context context = source.getContext();
    // The colour is resolved from the source view's context.
    target.COLOR_MAIN_TEXT = ContextCompat.getColor(context, R.color.textMainColor);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Only the first unbind succeeds, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelButton = null;
    target.pannel = null;

    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131230980.setOnClickListener(null);
    view2131230980 = null;
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
  }
}

/*
 * Binds a TopicDetailFeedActivity's title bar views to its fields and sends taps on the right
 * button and back arrow to goToPostFeed and back. The constructor finds each view under the given
 * root and fails if one is missing. It keeps both clickable views so that unbind can detach their
 * listeners and clear the target's fields. unbind works only once per binding.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class TopicDetailFeedActivity_ViewBinding implements Unbinder {
  private TopicDetailFeedActivity target;

  private View view2131231321;

  private View view2131230777;

  @UiThread
  public TopicDetailFeedActivity_ViewBinding(TopicDetailFeedActivity target) {
    // With no root given, lookups search the activity's whole window through its decor view, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailFeedActivity_ViewBinding(final TopicDetailFeedActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // One lookup serves both the rightButton field and its click handler. The raw View is kept for
    // unbind, while castView checks its type before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightButton' and method 'goToPostFeed'");
    target.rightButton = Utils.castView(view, R.id.right_btn, "field 'rightButton'", ImageView.class);
    view2131231321 = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
    // handled, so a quick double tap calls goToPostFeed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPostFeed();
      }
    });
    target.bottomLine = Utils.findRequiredView(source, R.id.title_bar_bottom_line, "field 'bottomLine'");
    // back_arrow is bound only for its click; the target has no field for it.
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
    TopicDetailFeedActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rightButton = null;
    target.bottomLine = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to target.
    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

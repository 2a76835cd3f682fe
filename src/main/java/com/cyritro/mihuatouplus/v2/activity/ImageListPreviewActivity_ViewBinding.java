/*
 * Wires ImageListPreviewActivity's views to the layout and connects its click handlers, then
 * undoes that in unbind. The two-argument constructor finds each required view under source,
 * assigns titleBar, rightBtn and viewPager on the target, and attaches debouncing listeners that
 * call deleteImage and back. The one-argument form uses the window's decor view as source. The
 * clicked views are kept in fields so that unbind can detach their listeners after clearing the
 * target's fields.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

@SuppressWarnings("ALL")
public class ImageListPreviewActivity_ViewBinding implements Unbinder {
  private ImageListPreviewActivity target;

  private View view2131231321;

  private View view2131230777;

  @UiThread
  public ImageListPreviewActivity_ViewBinding(ImageListPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageListPreviewActivity_ViewBinding(final ImageListPreviewActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    View view;
    // One lookup serves both the rightBtn field and the deleteImage listener, so the view is found
    // once and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'deleteImage'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", ImageView.class);
    view2131231321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteImage();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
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
    ImageListPreviewActivity target = this.target;
    // A second unbind call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rightBtn = null;
    target.viewPager = null;

    view2131231321.setOnClickListener(null);
    view2131231321 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

/*
 * Wires TakePhotoFragment's camera, album and cancel buttons into its fields as TextViews. It
 * sends every click to the same clickButton method, which has to tell the buttons apart by the
 * view it is given. unbind nulls the fields and detaches the listeners, and a second call throws.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds TakePhotoFragment's three buttons; each click goes to clickButton with the clicked view.
 */
public class TakePhotoFragment_ViewBinding implements Unbinder {
  private TakePhotoFragment target;

  /**
   * Kept only so unbind can detach the listener. The three View fields mirror the three buttons.
   */
  private View openCameraView;

  private View openAlbumView;

  private View cancelButtonView;

  @UiThread
  public TakePhotoFragment_ViewBinding(final TakePhotoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_camera, "field 'openCameraButton' and method 'clickButton'");
    target.openCameraButton = Utils.castView(view, R.id.open_camera, "field 'openCameraButton'", TextView.class);
    openCameraView = view;
    // The listener is debounced, so a quick double tap on any of the three buttons calls
    // clickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_album, "field 'openAlbumButton' and method 'clickButton'");
    target.openAlbumButton = Utils.castView(view, R.id.open_album, "field 'openAlbumButton'", TextView.class);
    openAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'clickButton'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoFragment target = this.target;
    // this.target is nulled just below, so a repeated unbind ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openCameraButton = null;
    target.openAlbumButton = null;
    target.cancelButton = null;

    // The listeners are removed through the stored views, because the fragment's fields were
    // nulled above.
    openCameraView.setOnClickListener(null);
    openCameraView = null;
    openAlbumView.setOnClickListener(null);
    openAlbumView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}

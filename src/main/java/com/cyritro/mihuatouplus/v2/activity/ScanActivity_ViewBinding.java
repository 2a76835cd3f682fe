/*
 * All lookups happen in the constructor, so a layout missing any of these ids fails when the
 * activity binds. unbind nulls the same five fields and three listeners, and may run only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

/**
 * Binds ScanActivity's preview, crop frame, scan line and title, and its back, light and album clicks.
 */
public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  /**
   * Kept only so unbind can detach its listener, as are the two fields after it.
   */
  private View btnLeftView;

  private View scanRightView;

  private View scanAlbumView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // Resolves views under the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // btn_left is both a field and a click target: one lookup feeds the typed field, the click
    // listener and btnLeftView.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'leftButton' and method 'back'");
    target.leftButton = Utils.castView(view, R.id.btn_left, "field 'leftButton'", ImageView.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", SurfaceView.class);
    target.scanCropView = Utils.findRequiredViewAsType(source, R.id.scan_crop, "field 'scanCropView'", ViewGroup.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    // scanLine is taken as a plain View, so no cast can fail here.
    target.scanLine = Utils.findRequiredView(source, R.id.scan_line, "field 'scanLine'");
    // scan_right and scan_album are bound only for clicks; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.scan_right, "method 'switchLight'");
    scanRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLight();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_album, "method 'takePhoto'");
    scanAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanActivity target = this.target;
    // Throws if unbind runs a second time, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftButton = null;
    target.previewView = null;
    target.scanCropView = null;
    target.titleBar = null;
    target.scanLine = null;

    // Removing each listener drops its reference to the activity, which it holds through target.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    scanRightView.setOnClickListener(null);
    scanRightView = null;
    scanAlbumView.setOnClickListener(null);
    scanAlbumView = null;
  }
}

/*
 * Connects ImageBrowseFragment to its layout: the constructor finds the pager, index label,
 * backdrop and save button by id, stores them in the fragment's fields and makes the save button
 * call save() through a ButterKnife listener that drops rapid repeat clicks. unbind clears those
 * fields and the listener.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class ImageBrowseFragment_ViewBinding implements Unbinder {
  private ImageBrowseFragment target;

  private View saveBtnView;

  @UiThread
  public ImageBrowseFragment_ViewBinding(final ImageBrowseFragment target, View source) {
    this.target = target;

    target.workPager = Utils.findRequiredViewAsType(source, R.id.work_pager, "field 'workPager'", ViewPager.class);
    target.imageIndexTextView = Utils.findRequiredViewAsType(source, R.id.image_index, "field 'imageIndexTextView'", TextView.class);
    target.backgroundView = Utils.findRequiredView(source, R.id.container, "field 'backgroundView'");
    // The description names both the field and the method, so a missing view reports both uses.
    View view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'save'");
    target.saveBtn = view;
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns the null check above into a one-time guard, so a second unbind
    // throws.
    this.target = null;

    target.workPager = null;
    target.imageIndexTextView = null;
    target.backgroundView = null;
    target.saveBtn = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

  }
}

/*
 * Connects ProjectDetailActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view under source and casts it into the matching target
 * field. It also attaches debouncing click listeners for the story link, the back arrow and the
 * confirm button. Those three views are kept in fields so that unbind can detach their listeners.
 * unbind nulls every bound field on the target, and it can run only once.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cyritro.mihuatouplus.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
  private ProjectDetailActivity target;

  private View view2131231295;

  private View view2131230777;

  private View view2131230886;

  @UiThread
  public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
    // With no source given, lookups start at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails with a message naming the field given in the string.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.projectNameTextView = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectNameTextView'", TextView.class);
    target.introduceTextView = Utils.findRequiredViewAsType(source, R.id.project_introduce, "field 'introduceTextView'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.project_tag_layout, "field 'tagLayout'", ViewGroup.class);
    target.projectDescriptionView = Utils.findRequiredViewAsType(source, R.id.project_description, "field 'projectDescriptionView'", TextView.class);
    // This view is both a bound field and a click source, so it is stored in the target and also
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.project_story_url, "field 'storyView' and method 'goToProjectStory'");
    target.storyView = view;
    view2131231295 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open the story twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProjectStory();
      }
    });
    target.faceShapeSuitTextView = Utils.findRequiredViewAsType(source, R.id.suit_face_shape, "field 'faceShapeSuitTextView'", TextView.class);
    target.makeupSuitTextView = Utils.findRequiredViewAsType(source, R.id.suit_makeup, "field 'makeupSuitTextView'", TextView.class);
    target.dressSuitTextView = Utils.findRequiredViewAsType(source, R.id.suit_dress, "field 'dressSuitTextView'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailActivity target = this.target;
    // After the first call target is null, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes the guard above trip on any later call.
    this.target = null;

    target.convenientBanner = null;
    target.projectNameTextView = null;
    target.introduceTextView = null;
    target.tagLayout = null;
    target.projectDescriptionView = null;
    target.storyView = null;
    target.faceShapeSuitTextView = null;
    target.makeupSuitTextView = null;
    target.dressSuitTextView = null;
    target.titleBar = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
  }
}

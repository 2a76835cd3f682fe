/*
 * Fills the five view fields of ProjectListActivity.ProjectViewHolder from one project item view,
 * looking each child up by id in the constructor. unbind nulls them all again.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ProjectListActivity$ProjectViewHolder_ViewBinding implements Unbinder {
  private ProjectListActivity.ProjectViewHolder target;

  @UiThread
  public ProjectListActivity$ProjectViewHolder_ViewBinding(ProjectListActivity.ProjectViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the item layout or the view has another
    // type, ButterKnife throws, and the quoted field name appears in the message.
    target.projectImageView = Utils.findRequiredViewAsType(source, R.id.project_image, "field 'projectImageView'", ImageView.class);
    target.projectNameView = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectNameView'", TextView.class);
    target.projectDescriptionView = Utils.findRequiredViewAsType(source, R.id.project_description, "field 'projectDescriptionView'", TextView.class);
    target.projectTagLayout = Utils.findRequiredViewAsType(source, R.id.project_tag, "field 'projectTagLayout'", AutoLinearLayout.class);
    target.tagRow = Utils.findRequiredViewAsType(source, R.id.tag_row, "field 'tagRow'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListActivity.ProjectViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectImageView = null;
    target.projectNameView = null;
    target.projectDescriptionView = null;
    target.projectTagLayout = null;
    target.tagRow = null;
  }
}

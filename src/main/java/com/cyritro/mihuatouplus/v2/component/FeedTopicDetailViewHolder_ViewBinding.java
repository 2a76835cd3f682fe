/*
 * Fills a FeedTopicDetailViewHolder's image and name fields from the row view passed in, and
 * clears them again in unbind.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.component.cornerimageview.CustomShapeImageView;
import com.cyritro.mihuatouplus.R;

public class FeedTopicDetailViewHolder_ViewBinding implements Unbinder {
  private FeedTopicDetailViewHolder target;

  @UiThread
  public FeedTopicDetailViewHolder_ViewBinding(FeedTopicDetailViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from the row or if the view has a different type.
    target.topicImageView = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImageView'", CustomShapeImageView.class);
    target.topicNameVIew = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicNameVIew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTopicDetailViewHolder target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicImageView = null;
    target.topicNameVIew = null;
  }
}

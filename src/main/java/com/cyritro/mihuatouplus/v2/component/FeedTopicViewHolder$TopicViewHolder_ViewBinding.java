/*
 * Wires a topic row's image and name views into a FeedTopicViewHolder.TopicViewHolder by id, and
 * clears them again on unbind. The constructor must run after the row layout is inflated, because
 * each lookup is required and fails when the id is missing or the view has the wrong type.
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

public class FeedTopicViewHolder$TopicViewHolder_ViewBinding implements Unbinder {
  private FeedTopicViewHolder.TopicViewHolder target;

  @UiThread
  public FeedTopicViewHolder$TopicViewHolder_ViewBinding(
      FeedTopicViewHolder.TopicViewHolder target, View source) {
    this.target = target;

    target.topicImageView = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImageView'", CustomShapeImageView.class);
    target.topicNameView = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTopicViewHolder.TopicViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicImageView = null;
    target.topicNameView = null;
  }
}

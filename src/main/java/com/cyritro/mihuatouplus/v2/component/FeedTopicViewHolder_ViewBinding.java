/*
 * Attaches the feed header's banner, topic title and topic list views to a FeedTopicViewHolder by
 * id, failing on a missing id or a wrong view type, and clears those fields again on unbind. The
 * holder's init uses topicListView, so these lookups must finish before init runs.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cyritro.mihuatouplus.R;

public class FeedTopicViewHolder_ViewBinding implements Unbinder {
  private FeedTopicViewHolder target;

  @UiThread
  public FeedTopicViewHolder_ViewBinding(FeedTopicViewHolder target, View source) {
    this.target = target;

    target.bannerView = Utils.findRequiredViewAsType(source, R.id.feed_banner, "field 'bannerView'", ConvenientBanner.class);
    target.topicTitleView = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitleView'", TextView.class);
    target.topicListView = Utils.findRequiredViewAsType(source, R.id.topic_list_view, "field 'topicListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTopicViewHolder target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.topicTitleView = null;
    target.topicListView = null;
  }
}

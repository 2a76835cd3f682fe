/*
 * Fills the four view fields of one news list row's holder from that row's view, and clears them
 * again in unbind. Only field binding happens here; no click handling is set up.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class NewsMessageActivity$NewsMessageViewHolder_ViewBinding implements Unbinder {
  private NewsMessageActivity.NewsMessageViewHolder target;

  /**
   * source is the row's item view, so ids are looked up only inside that row. This is why, unlike
   * the activity bindings, there is no decor-view constructor.
   */
  @UiThread
  public NewsMessageActivity$NewsMessageViewHolder_ViewBinding(NewsMessageActivity.NewsMessageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has the wrong type.
    // The quoted text names the field in that error.
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.news_category, "field 'categoryView'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.news_cover, "field 'coverView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'titleView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'dateView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsMessageActivity.NewsMessageViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryView = null;
    target.coverView = null;
    target.titleView = null;
    target.dateView = null;
  }
}

/*
 * Fills the four view fields of a NewsListFragment.NewsViewHolder from its item view, and nulls
 * them on unbind; the holder's constructor creates it through ButterKnife.bind.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class NewsListFragment$NewsViewHolder_ViewBinding implements Unbinder {
  private NewsListFragment.NewsViewHolder target;

  @UiThread
  public NewsListFragment$NewsViewHolder_ViewBinding(NewsListFragment.NewsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the item layout or has another view type, so a
    // layout mismatch fails as soon as the holder is created.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.news_cover, "field 'imageView'", ImageView.class);
    target.categoryView = Utils.findRequiredViewAsType(source, R.id.news_category, "field 'categoryView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'titleView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.news_date, "field 'dateView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind throws instead of running twice.
    this.target = null;

    target.imageView = null;
    target.categoryView = null;
    target.titleView = null;
    target.dateView = null;
  }
}

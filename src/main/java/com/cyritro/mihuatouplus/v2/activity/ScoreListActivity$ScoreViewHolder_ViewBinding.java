/*
 * Wires the four text views of one score row into a ScoreListActivity.ScoreViewHolder. The
 * constructor finds each view by id under the row view, and unbind nulls the same fields. Each
 * lookup is required and typed, so a missing or wrongly typed view fails at binding time, naming
 * the field in the message.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class ScoreListActivity$ScoreViewHolder_ViewBinding implements Unbinder {
  private ScoreListActivity.ScoreViewHolder target;

  @UiThread
  public ScoreListActivity$ScoreViewHolder_ViewBinding(ScoreListActivity.ScoreViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.score_title, "field 'titleView'", TextView.class);
    target.scoreCountView = Utils.findRequiredViewAsType(source, R.id.score_count, "field 'scoreCountView'", TextView.class);
    target.channelView = Utils.findRequiredViewAsType(source, R.id.score_channel, "field 'channelView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.score_date, "field 'dateView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreListActivity.ScoreViewHolder target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.scoreCountView = null;
    target.channelView = null;
    target.dateView = null;
  }
}

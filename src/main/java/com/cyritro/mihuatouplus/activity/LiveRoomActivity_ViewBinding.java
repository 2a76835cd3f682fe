/*
 * Connects a LiveRoomActivity to its inflated layout. The constructor looks up the video, avatar,
 * name and viewer-count views by id, stores them in the activity's fields, and routes clicks on
 * the close view to the activity's close method. unbind undoes this once: it nulls those fields
 * and detaches the click listener so the views stop calling into the activity. A second unbind
 * throws.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private LiveRoomActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor sets on it.
   */
  private View liveCloseView;

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    // The decor view is the root of the window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout missing one of these views fails at bind time rather than later.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'videoView'", VideoView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.live_owner_avatar, "field 'avatarView'", CircleImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.live_owner_name, "field 'nameView'", TextView.class);
    target.viewerCountView = Utils.findRequiredViewAsType(source, R.id.live_viewer_count, "field 'viewerCountView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_close, "method 'close'");
    liveCloseView = view;
    // The debouncing listener ignores a further click that arrives before the current one has been
    // handled, so a fast double tap does not call close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomActivity target = this.target;
    // The first unbind nulled target, so a second call reaches this check and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.avatarView = null;
    target.nameView = null;
    target.viewerCountView = null;

    liveCloseView.setOnClickListener(null);
    liveCloseView = null;
  }
}

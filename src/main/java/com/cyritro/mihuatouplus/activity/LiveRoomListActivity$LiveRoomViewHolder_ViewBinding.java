/*
 * Fills a LiveRoomViewHolder's cover, avatar, name and title fields from one inflated row, and
 * clears them on unbind. No click wiring is done here; the adapter sets the row click each time a
 * room is bound.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveRoomListActivity$LiveRoomViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private LiveRoomListActivity.LiveRoomViewHolder target;

  @UiThread
  public LiveRoomListActivity$LiveRoomViewHolder_ViewBinding(LiveRoomListActivity.LiveRoomViewHolder target,
      View source) {
    this.target = target;

    // source is the row view handed to the holder. Each lookup throws, naming the field, if the
    // row layout lacks that id or holds another view type there.
    target.coverView = Utils.findRequiredViewAsType(source, R.id.live_room_cover, "field 'coverView'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.live_room_avatar, "field 'avatarView'", CircleImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.live_room_name, "field 'nameView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.live_room_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomListActivity.LiveRoomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.avatarView = null;
    target.nameView = null;
    target.titleView = null;
  }
}

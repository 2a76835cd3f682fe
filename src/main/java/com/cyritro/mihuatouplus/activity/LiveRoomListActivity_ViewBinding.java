/*
 * Connects a LiveRoomListActivity to its layout. The constructor finds the list, empty text and
 * title views, stores them in the activity's fields, and routes clicks on the back arrow to the
 * activity's back method. unbind nulls those fields and removes the click listener. It may run
 * only once, after which the binding is spent.
 */
package com.cyritro.mihuatouplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class LiveRoomListActivity_ViewBinding implements Unbinder {
  private LiveRoomListActivity target;

  /**
   * Holds the back arrow view only so unbind can remove its listener.
   */
  private View view2131230777;

  @UiThread
  public LiveRoomListActivity_ViewBinding(LiveRoomListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomListActivity_ViewBinding(final LiveRoomListActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the layout lacks the id or the view there has another type.
    target.liveRoomListView = Utils.findRequiredViewAsType(source, R.id.live_room_list, "field 'liveRoomListView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.live_room_empty, "field 'emptyView'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomListActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveRoomListView = null;
    target.emptyView = null;
    target.titleBar = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
  }
}

/*
 * Connects FeedCreateActivity.TagViewHolder to its row through ButterKnife: the constructor finds
 * R.id.tag inside the row view and stores it in tagView, and unbind clears it again.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class FeedCreateActivity$TagViewHolder_ViewBinding implements Unbinder {
    private FeedCreateActivity.TagViewHolder target;

    @UiThread
    public FeedCreateActivity$TagViewHolder_ViewBinding(FeedCreateActivity.TagViewHolder target, View source) {
        this.target = target;

        target.tagView = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedCreateActivity.TagViewHolder target = this.target;
        // A second unbind finds target already null and fails here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagView = null;
    }
}

/*
 * Connects FeedCreateActivity's four bound views and its two click handlers through ButterKnife,
 * and unbind undoes both. Lookups start from the given source view, and the one-argument
 * constructor uses the window's decor view.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class FeedCreateActivity_ViewBinding implements Unbinder {
    private FeedCreateActivity target;

    /**
     * The views that got click listeners are kept so unbind can detach them.
     */
    private View view2131230777;

    private View view2131230886;

    @UiThread
    public FeedCreateActivity_ViewBinding(FeedCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedCreateActivity_ViewBinding(final FeedCreateActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_text, "field 'titleBar'", TextView.class);
        target.feedInputView = Utils.findRequiredViewAsType(source, R.id.feed_input, "field 'feedInputView'", EditText.class);
        target.commentImageLayout = Utils.findRequiredViewAsType(source, R.id.comment_image_layout, "field 'commentImageLayout'", ViewGroup.class);
        target.tagListView = Utils.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_arrow, "method 'back'");
        view2131230777 = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap calls back or confirm only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
        view2131230886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedCreateActivity target = this.target;
        // A second unbind fails here; target is cleared before anything else, so any later call
        // sees null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.feedInputView = null;
        target.commentImageLayout = null;
        target.tagListView = null;

        // Removing the listeners stops these views from holding the activity through them.
        view2131230777.setOnClickListener(null);
        view2131230777 = null;
        view2131230886.setOnClickListener(null);
        view2131230886 = null;

    }
}

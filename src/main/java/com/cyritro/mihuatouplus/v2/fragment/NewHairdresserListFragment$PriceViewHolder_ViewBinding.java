/*
 * Binds and clears the single text view of a price-list row holder. The constructor finds the
 * region_name view inside the row and stores it on the holder. unbind nulls both that field and
 * the holder reference.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;

public class NewHairdresserListFragment$PriceViewHolder_ViewBinding implements Unbinder {
    private NewHairdresserListFragment.PriceViewHolder target;

    @UiThread
    public NewHairdresserListFragment$PriceViewHolder_ViewBinding(NewHairdresserListFragment.PriceViewHolder target, View source) {
        this.target = target;

        target.regionNameView = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'regionNameView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHairdresserListFragment.PriceViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.regionNameView = null;
    }
}

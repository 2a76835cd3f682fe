/*
 * Binds and clears the fragment's filter menu view. The constructor finds hairdresser_filter_menu
 * in the fragment's view and stores it as filterMenu. unbind nulls that field and the target.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenu;

public class NewHairdresserListFragment_ViewBinding implements Unbinder {
    private NewHairdresserListFragment target;

    @UiThread
    public NewHairdresserListFragment_ViewBinding(NewHairdresserListFragment target, View source) {
        this.target = target;

        target.filterMenu = Utils.findRequiredViewAsType(source, R.id.hairdresser_filter_menu, "field 'filterMenu'", FilterMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHairdresserListFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterMenu = null;
    }
}

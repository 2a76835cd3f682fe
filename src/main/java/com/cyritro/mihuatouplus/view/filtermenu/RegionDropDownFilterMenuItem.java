/*
 * Drop-down tab that flips its arrow up when tapped and down when FilterMenu cancels it through a
 * tap on the blank area. Other ways of closing leave the up arrow in place.
 */
package com.cyritro.mihuatouplus.view.filtermenu;

import android.content.Context;
import android.view.View;

import com.cyritro.mihuatouplus.R;

public class RegionDropDownFilterMenuItem extends DropDownFilterMenuItem {
    public RegionDropDownFilterMenuItem(Context context, View menuBodyView, String id, int icon, String name) {
        super(context, menuBodyView, id, icon, name);
    }

    @Override
    public void onClick() {
        setMenuIcon(R.mipmap.zz_icon_up_arrow);
    }

    @Override
    public void onMenuCancel() {
        setMenuIcon(R.mipmap.zz_icon_down_arrow);
    }
}

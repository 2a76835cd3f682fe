/*
 * Contract between FilterMenu and each tab: name, id and icon build the tab, and
 * getMenuContentView supplies its panel or null. onClick, onMenuCancel and the setMenu methods
 * carry taps and restyling.
 */
package com.cyritro.mihuatouplus.view.filtermenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface FilterMenuItem {
    public String getName();
    public String getId();
    public void onClick();
    public Integer getIcon();
    public View getMenuContentView();
    public void bindFilterMenu(FilterMenu filterMenu, TextView textView, ImageView iconView);
    public void setMenuText(String text);
    public void setMenuIcon(int iconResId);
    public void setMenuTextColor(int color);
    public void onMenuCancel();
}

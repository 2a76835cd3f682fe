/*
 * Base for a filter tab with a drop-down panel: the view given to the constructor is returned by
 * getMenuContentView, and FilterMenu mounts it in its shared body and shows it when the tab is
 * tapped. After bindFilterMenu, the tab's title and icon can be restyled, and closeMenu lets a
 * subclass shut the panel, for example after a choice.
 */
package com.cyritro.mihuatouplus.view.filtermenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DropDownFilterMenuItem implements FilterMenuItem {

    private FilterMenu filterMenu;
    private Context context;
    private View menuBodyView;
    private String id;
    private String name;
    /**
     * Stored as an int, so getIcon never returns null and FilterMenu always shows the icon for
     * these tabs.
     */
    private int icon;
    private ImageView iconView;
    private TextView textView;

    public DropDownFilterMenuItem(Context context, View menuBodyView, String id, int icon, String name){
        this.context = context;
        this.menuBodyView = menuBodyView;
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public abstract void onClick();

    @Override
    public Integer getIcon() {
        return icon;
    }

    @Override
    public View getMenuContentView() {
        return menuBodyView;
    }

    @Override
    public void bindFilterMenu(FilterMenu filterMenu, TextView textView, ImageView iconView){
        this.textView = textView;
        this.iconView = iconView;
        this.filterMenu = filterMenu;
    }

    @Override
    public void setMenuText(String text) {
        textView.setText(text);
    }

    @Override
    public void setMenuIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    @Override
    public void setMenuTextColor(int color) {
        textView.setTextColor(color);
    }

    @Override
    public abstract void onMenuCancel();

    /**
     * filterMenu is null until bindFilterMenu has run.
     */
    public void closeMenu(){
        filterMenu.closeMenu();
    }
}

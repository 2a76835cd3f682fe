/*
 * Base for a filter tab that acts as a plain button with no drop-down panel: FilterMenu calls its
 * onClick on each tap but never opens the mask for it. bindFilterMenu receives the tab's title and
 * icon views, which the setMenu methods then restyle.
 */
package com.cyritro.mihuatouplus.view.filtermenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ButtonFilterItem implements FilterMenuItem {

    private FilterMenu filterMenu;
    private Context context;
    private String name;
    private String id;
    private ImageView iconView;
    private TextView textView;
    /**
     * Null keeps the tab's icon view hidden, so call setIcon before FilterMenu.setContentView,
     * which reads the icon only once.
     */
    private Integer icon = null;

    public ButtonFilterItem(Context context, String name, String id) {
        this.context = context;
        this.name = name;
        this.id = id;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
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
        return null;
    }

    @Override
    public void bindFilterMenu(FilterMenu filterMenu, TextView textView, ImageView iconView) {
        this.filterMenu = filterMenu;
        this.textView = textView;
        this.iconView = iconView;
    }

    @Override
    public void setMenuText(String text) {
        // textView and iconView are null until bindFilterMenu runs, so these setters need the tab
        // to be built first.
        textView.setText(text);
    }

    @Override
    public void setMenuIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    @Override
    public void onMenuCancel() {

    }

    @Override
    public void setMenuTextColor(int color) {
        textView.setTextColor(color);
    }
}

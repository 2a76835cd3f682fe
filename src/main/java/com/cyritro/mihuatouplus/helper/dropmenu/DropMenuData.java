/*
 * Settings for one drop-down menu tab: its title, the text of its "select none" entry, its
 * FilterMenu items, and whether the items are shown as a single row of tiles or as a list.
 * DropMenuHelper reads one instance per tab while building its views, so later changes here do not
 * alter menus already built.
 */
package com.cyritro.mihuatouplus.helper.dropmenu;

import com.cyritro.api.model.data.common.FilterMenu;

import java.util.List;

public class DropMenuData {
    private boolean singleRow;
    private String title;
    private String defaultContent;
    private List<? extends FilterMenu> dropMenuItemList;

    public DropMenuData (String defaultContent, List<? extends FilterMenu> dropMenuItemList,
                         boolean singleRow, String title) {
        this.defaultContent = defaultContent;
        this.dropMenuItemList = dropMenuItemList;
        this.singleRow = singleRow;
        this.title = title;
    }

    public boolean isSingleRow () {
        return singleRow;
    }

    public void setSingleRow (boolean singleRow) {
        this.singleRow = singleRow;
    }

    public String getDefaultContent () {
        return defaultContent;
    }

    public void setDefaultContent (String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public List<? extends FilterMenu> getDropMenuItemList () {
        return dropMenuItemList;
    }

    /**
     * This setter takes List<FilterMenu>, narrower than the field's wildcard type, so a list of a
     * FilterMenu subtype can only be set through the constructor.
     */
    public void setDropMenuItemList (List<FilterMenu> dropMenuItemList) {
        this.dropMenuItemList = dropMenuItemList;
    }

    public String getTitle () {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }
}

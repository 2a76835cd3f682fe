/*
 * Callback for a menu click, given the clicked item's position.
 */
package com.cyritro.mihuatouplus.v2.adapter;

public interface MenuClickListener {
    void onMenuClick(int position);
}

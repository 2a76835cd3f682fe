/*
 * Callback for an item click, given the clicked item's position.
 */
package com.cyritro.mihuatouplus.v2.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}

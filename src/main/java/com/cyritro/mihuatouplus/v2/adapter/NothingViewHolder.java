/*
 * Holder for the empty-state row, which binds the row's image and text views through ButterKnife
 * when it is constructed.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.mihuatouplus.R;

public class NothingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.nothing_image)
    public ImageView imageView;
    @BindView(R.id.nothing_text)
    public TextView textView;

    /**
     * Hides the inherited itemView field; both point to the same root view, which
     * HairdresserAdapter shows or hides.
     */
    public View itemView;

    public NothingViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.itemView = view;
    }
}

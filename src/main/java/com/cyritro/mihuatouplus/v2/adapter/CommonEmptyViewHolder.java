/*
 * Wraps the inflated empty-state row and exposes its single text view so callers can set the
 * message; newInstance inflates the layout and builds the holder.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.mihuatouplus.R;

public class CommonEmptyViewHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.nothing_text)
	protected TextView nothingTextView;

	public CommonEmptyViewHolder(View itemView) {
		super(itemView);
		// Binding fills nothingTextView, which setNothingText depends on.
		ButterKnife.bind(this, itemView);
    }

	public void setNothingText(String text) {
		nothingTextView.setText(text);
	}

	public static CommonEmptyViewHolder newInstance(Context context, ViewGroup parent) {
		// attachToRoot is false so RecyclerView can attach the row itself; parent only supplies
		// layout params.
		View emptyView = LayoutInflater.from(context).inflate(R.layout.zz_item_nothing, parent, false);
		return new CommonEmptyViewHolder(emptyView);
	}

}

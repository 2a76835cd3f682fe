/*
 * Shows region names in a RecyclerView, one row per RegionItem, and reports taps to an
 * OnItemClickListener by adapter position. onCreateViewHolder inflates and screen-scales each row,
 * and onBindViewHolder sets the name and attaches the tap handler. The list is kept by reference,
 * so the caller owns it and must notify the adapter after changing it.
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

import com.cyritro.api.newmodel.data.RegionItem;
import com.cyritro.mihuatouplus.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.RegionViewHolder> {


    private List<RegionItem> regionItems;
    private Context context;
    private OnItemClickListener listener;

    public RegionListAdapter(Context context, List<RegionItem> regionItems) {
        this.context = context;
        this.regionItems = regionItems;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_filter_region, parent, false);
        // AutoUtils rescales the inflated row's dimensions so rows follow the screen-adapted
        // layout sizes.
        AutoUtils.autoSize(itemView);
        return new RegionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RegionViewHolder holder, int position) {
        RegionItem regionItem = regionItems.get(position);
        holder.regionNameView.setText(regionItem.getName());

        // The check runs at bind time, so setOnItemClickListener must be called before rows are
        // bound for them to react to taps.
        if (listener != null) {
            holder.regionNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so inserts
                    // or removals since binding still give the right index. NO_POSITION (item
                    // removed or layout pending) is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return regionItems.size();
    }

    public static class RegionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.region_name)
        public TextView regionNameView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

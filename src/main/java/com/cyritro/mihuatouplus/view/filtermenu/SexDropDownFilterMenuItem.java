/*
 * Drop-down tab whose panel is a RecyclerView listing three choices, and a tapped row is reported
 * to the caller's OnItemClickListener. newInstance builds the list view and passes it to the
 * private constructor, which fills sexItems and attaches a SexAdapter that shares that list. The
 * tab's own onClick and onMenuCancel do nothing. Choosing a row does not close the panel here, so
 * the listener has to do that if needed, for example through closeMenu.
 */
package com.cyritro.mihuatouplus.view.filtermenu;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.mihuatouplus.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SexDropDownFilterMenuItem extends DropDownFilterMenuItem {

    private SexDropDownFilterMenuItem(Context context, View menuBodyView, String id, int icon, String name, OnItemClickListener listener) {
        super(context, menuBodyView, id, icon, name);
        // sexItems is already set here even though it is declared further down, because field
        // initializers run before the constructor body. The first entry has a null id and the
        // others use "0" and "1".
        sexItems.add(new SexItem("全部性别", null));
        sexItems.add(new SexItem("女", "0"));
        sexItems.add(new SexItem("男", "1"));
        // Always true when built through newInstance, the only caller of this private constructor.
        if(menuBodyView instanceof RecyclerView){
            adapter = new SexAdapter(context, sexItems, listener);
            ((RecyclerView) menuBodyView).setAdapter(adapter);
        }
    }

    public static SexDropDownFilterMenuItem newInstance(Context context, String id, int icon, String name, OnItemClickListener listener){
        return new SexDropDownFilterMenuItem(context, getContentView(context), id, icon, name, listener);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onMenuCancel() {

    }


    public interface OnItemClickListener {
        public void onSexItemClick(SexItem sexItem);
    }

    private static View getContentView(Context context) {
        RecyclerView sexFilterListView = new RecyclerView(context);
        sexFilterListView.setBackgroundColor(Color.WHITE);
        // FilterMenu replaces these params with width-matching, height-wrapping ones when it
        // mounts the panel.
        sexFilterListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sexFilterListView.setLayoutManager(new LinearLayoutManager(context));
        return sexFilterListView;
    }
    private RecyclerView.Adapter<SexFilterItemViewHolder> adapter;
    public static class SexItem {
        public String name;
        public String id;

        public SexItem(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }

    private List<SexItem> sexItems = new ArrayList<>(3);

    public static class SexFilterItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.region_name)
        protected TextView itemNameView;

        public SexFilterItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SexAdapter extends  RecyclerView.Adapter<SexFilterItemViewHolder>{
        private Context context;
        private List<SexItem> sexItemList;
        private OnItemClickListener listener;

        public SexAdapter(Context context, List<SexItem> sexList, OnItemClickListener listener) {
            this.context = context;
            this.sexItemList = sexList;
            this.listener = listener;
        }

        @Override
        public SexFilterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_filter_region, parent, false);
            // Scales the inflated row's sizes to the screen with AutoLayout before the holder
            // binds its views.
            AutoUtils.autoSize(itemView);
            return new SexFilterItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SexFilterItemViewHolder holder, int position) {
            final SexItem sexItem = sexItemList.get(position);
            holder.itemNameView.setText(sexItem.name);
            // A new listener is set on each bind and captures this position's item, so a recycled
            // row reports the item it now shows. A null listener makes taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onSexItemClick(sexItem);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return sexItemList.size();
        }
    }
}

/*
 * Backs a ListView-style list of stores, showing one placeholder row instead when the list is
 * empty. getCount, getItemViewType and getItem split positions by stores.size(): indexes inside
 * the list are store rows and anything else is the placeholder. getView reuses convertView through
 * a holder kept in its tag, one holder class per view type, and bindData fills the image, texts,
 * badges, tag chips and click handler. The placeholder stays hidden until setNothingVisiblity
 * changes it. The store list is used by reference, so the caller calls notifyDataSetChanged after
 * changing it.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.newmodel.data.Store;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class StoreAdapter extends BaseAdapter {

    private List<Store> stores;
    private Context context;
    private OnItemClickListener listener;
    /**
     * These values double as view-type indexes, which BaseAdapter requires to lie in 0 to
     * getViewTypeCount()-1.
     */
    private static final int TYPE_STORE = 0;
    private static final int TYPE_NOTHING = 1;
    /**
     * Applied to the placeholder row on every getView. It is GONE by default, so an empty list
     * shows nothing until the caller changes it.
     */
    private int nothingVisiblity = View.GONE;

    public StoreAdapter(Context context, List<Store> stores) {
        this.stores = stores;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count is never 0. With 0 stores it is 1, so position 0 becomes the placeholder; with
        // 3 stores it is 3 and no placeholder appears.
        return stores.size() > 0 ? stores.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < stores.size() ? TYPE_STORE : TYPE_NOTHING;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two type constants so the list keeps separate recycling pools and
        // never hands a placeholder view to a store position.
        return 2;
    }

    @Override
    public Store getItem(int position) {
        // Returns null for the placeholder position, so callers of getItem must handle null.
        return getItemViewType(position) == TYPE_STORE ? stores.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder viewHolder;
        NothingViewHolder nothingViewHolder;
        switch (getItemViewType(position)) {
            case TYPE_STORE:
                // A non-null convertView here came from the same view type, so its tag can be cast
                // to this type's holder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.zz_item_store, parent, false);
                    viewHolder = new StoreViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    AutoUtils.autoSize(convertView);
                }
                viewHolder = (StoreViewHolder) convertView.getTag();
                bindData(stores.get(position), viewHolder, position);
                break;
            case TYPE_NOTHING:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.zz_item_nothing, parent, false);
                    nothingViewHolder = new NothingViewHolder(convertView);
                    convertView.setTag(nothingViewHolder);
                    AutoUtils.autoSize(convertView);
                }
                nothingViewHolder = (NothingViewHolder) convertView.getTag();
                nothingViewHolder.textView.setText("没有美发店");
                // Visibility is reapplied on each call because a recycled placeholder view may
                // predate the last setNothingVisiblity.
                nothingViewHolder.itemView.setVisibility(nothingVisiblity);
                break;
        }
        return convertView;
    }

    public void setNothingVisiblity(int visiblity) {
        this.nothingVisiblity = visiblity;
    }

    /**
     * position is captured by the click handler, so the index reported is the one this row had
     * when it was last bound.
     */
    private void bindData(final Store store, StoreViewHolder viewHolder, final int position) {

        ImageLoader.with(context)
                .load(store.getImage())
                .into(viewHolder.storeImageView);
        viewHolder.storeNameView.setText(store.getName());
        viewHolder.badgeView.setVisibility(store.isGuarantee() ? View.VISIBLE : View.GONE);
        viewHolder.couponView.setVisibility(store.hasCoupon() ? View.VISIBLE : View.GONE);
        viewHolder.areaView.setText(store.getArea());
        viewHolder.descriptionView.setText(store.getDescription());
        viewHolder.distanceView.setText(store.getDistance());

        // A recycled row still holds the previous store's tag chips; clearing first keeps them
        // from piling up.
        viewHolder.tagLayout.removeAllViews();
        for (int i = 0; i < store.getTags().size(); i++) {

            TextView tagView = new TextView(context);

            // Height 24, margins 5, text 16 and padding 4 all go through AutoUtils percent sizing
            // so the chips scale with the screen. The text size uses COMPLEX_UNIT_PX because those
            // results are pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AutoUtils.getPercentHeightSize(24));
            layoutParams.leftMargin = AutoUtils.getPercentWidthSize(5);
            layoutParams.rightMargin = AutoUtils.getPercentWidthSize(5);
            tagView.setGravity(Gravity.CENTER);
            tagView.setBackgroundResource(R.drawable.zz_bg_store_tag);
            tagView.setTextColor(ContextCompat.getColor(context, R.color.textGray));
            tagView.setLayoutParams(layoutParams);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(16));
            int hPadding = AutoUtils.getPercentWidthSize(4);
            tagView.setPadding(hPadding, 0, hPadding, 0);
            tagView.setText(store.getTags().get(i));
            viewHolder.tagLayout.addView(tagView);
        }

        // The handler is attached only when a listener is set at the time this row is bound.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }

    }

    public static class StoreViewHolder {
        /**
         * Kept so bindData can attach the row click handler; ButterKnife.bind fills only the
         * annotated fields.
         */
        public View itemView;
        @BindView(R.id.store_image) public ImageView storeImageView;
        @BindView(R.id.store_name) public TextView storeNameView;
        @BindView(R.id.store_badge) public TextView badgeView;
        @BindView(R.id.coupon_icon) public TextView couponView;
        @BindView(R.id.store_area) public TextView areaView;
        @BindView(R.id.store_description) public TextView descriptionView;
        @BindView(R.id.store_tag_layout) public LinearLayout tagLayout;
        @BindView(R.id.store_distance) public TextView distanceView;
        public StoreViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}

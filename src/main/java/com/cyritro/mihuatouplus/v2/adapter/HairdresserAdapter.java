/*
 * Fills an AdapterView with hairdresser rows from a caller-owned list, or with a single
 * placeholder row when that list is empty. getCount and getItemViewType both depend only on
 * whether the list is empty, and getView inflates one of two layouts and caches a holder in the
 * view's tag so recycled rows skip the lookup. bindData rewrites every part of a hairdresser row,
 * because a recycled row still shows the previous hairdresser. Callers set projectId and the
 * placeholder's visibility through setters, and both are read each time rows are drawn or clicked.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.cyritro.api.newmodel.data.Hairdresser;
import com.cyritro.api.newmodel.data.Price;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.AutoLayoutUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HairdresserAdapter extends BaseAdapter {

    /**
     * BaseAdapter needs view type ids in the range 0 to getViewTypeCount() - 1, hence 0 and 1.
     */
    private static final int ITEM_HAIRDRESSER = 0;
    private static final int ITEM_NOTHING = 1;
    private Context context;
    /**
     * Held by reference, not copied, so the adapter sees the caller's later edits to the list.
     */
    private List<Hairdresser> hairdressers;
    /**
     * Passed to the detail screen on click; null until setProjectId is called.
     */
    private String projectId = null;
    /**
     * Starts as View.GONE, so the empty-list placeholder stays hidden until setNothingVisible
     * passes View.VISIBLE.
     */
    private int nothingVisiblity = View.GONE;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public HairdresserAdapter(List<Hairdresser> hairdressers, Context context) {
        this.hairdressers = hairdressers;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list still yields one row, the placeholder: 0 hairdressers gives a count of 1,
        // while 3 hairdressers give 3.
        return hairdressers.size() > 0 ? hairdressers.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: either every row is a hairdresser or the single row is the
        // placeholder.
        return hairdressers.size() > 0 ? ITEM_HAIRDRESSER : ITEM_NOTHING;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Hairdresser getItem(int position) {
        // Returns null for the placeholder position, such as position 0 of an empty list.
        return position < hairdressers.size() ? hairdressers.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case ITEM_HAIRDRESSER:
                // Only a fresh row is inflated, given its holder and passed through
                // AutoUtils.autoSize; a recycled convertView of this type is reused as is.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.zz_item_hairdresser, parent, false);
                    convertView.setTag(new HairdresserViewHolder(convertView));
                    AutoUtils.autoSize(convertView);
                }
                // Rows reused from convertView already carry their holder in the tag, so only new
                // rows pay for inflation and view lookup.
                if (convertView.getTag() != null) {
                    bindData(hairdressers.get(position), (HairdresserViewHolder) convertView.getTag());
                }
                break;
            case ITEM_NOTHING:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.zz_item_nothing, parent, false);
                    AutoUtils.autoSize(convertView);
                    convertView.setTag(new NothingViewHolder(convertView));
                }
                NothingViewHolder holder = (NothingViewHolder) convertView.getTag();
                if (holder != null) {
                    holder.textView.setText("没有手艺人");
                }
                // Visibility is reapplied on every draw, so a change made through
                // setNothingVisible reaches a placeholder that is already shown.
                holder.itemView.setVisibility(nothingVisiblity);
                break;
        }
        return convertView;
    }

    public void setNothingVisible(int nothingVisible) {
        nothingVisiblity = nothingVisible;
    }

    /**
     * Sets each visibility and the click listener on every call, so nothing from a recycled row's
     * earlier hairdresser survives.
     */
    private void bindData(final Hairdresser hairdresser, HairdresserViewHolder viewHolder) {
        ImageLoader.with(context)
                .load(hairdresser.getAvatar())
                .into(viewHolder.avatarView);

        // A new background drawable is built on each bind, so rows never share drawable state.
        RoundRectDrawable liveSignBg = new RoundRectDrawable(Paint.Style.FILL, Color.parseColor("#77000000"));
        liveSignBg.setRoundPercent(50);
        viewHolder.liveSignView.setBackground(liveSignBg);
        viewHolder.liveSignView.setVisibility(hairdresser.isLive() ? View.VISIBLE : View.GONE);

        RoundRectDrawable dotBg = new RoundRectDrawable(Paint.Style.FILL, ContextCompat.getColor(context, R.color.mainGreen));
        dotBg.setRoundPercent(50);
        viewHolder.dotView.setBackground(dotBg);

        String title = hairdresser.getTitle();
        viewHolder.nameView.setText(hairdresser.getName());
        viewHolder.titleView.setText(title);
        // The title is hidden when it is null or empty and shown otherwise.
        viewHolder.titleView.setVisibility(title == null || "".equals(title) ? View.GONE : View.VISIBLE);
        viewHolder.hairdresserDistanceView.setText(hairdresser.getDistance());
        // The distance text is always set, but it is shown only when the hairdresser is located.
        viewHolder.hairdresserDistanceView.setVisibility(hairdresser.isLocated() ? View.VISIBLE : View.GONE);

        //清空数据
        viewHolder.tagLayout.removeAllViews();
        // The tag layout was emptied just above because recycled rows keep their old tag views;
        // without that step, tags would pile up. Each tag becomes a new TextView whose height,
        // margin and text size come from AutoLayoutUtil.autoPx.
        if (hairdresser.getTags().size() > 0) {
            for (String tag : hairdresser.getTags()) {
                TextView tagView = new TextView(context);
                AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.WRAP_CONTENT, AutoLayoutUtil.autoPx(context, 24));
                layoutParams.leftMargin = AutoLayoutUtil.autoPx(context, 6);
                tagView.setLayoutParams(layoutParams);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtil.autoPx(context, 16));
                tagView.setPadding(AutoLayoutUtil.autoPx(context, 2), 0, AutoLayoutUtil.autoPx(context, 2), 0);
                tagView.setText(tag);
                tagView.setGravity(Gravity.CENTER);
                tagView.setBackgroundResource(R.drawable.zz_bg_store_tag);
                int hPadding = AutoUtils.getPercentHeightSize(4);
                tagView.setPadding(hPadding, 0, hPadding, 0);
                viewHolder.tagLayout.addView(tagView);
            }
        }

        viewHolder.storeNameView.setText(hairdresser.getStoreName());

        // A discounted price shows the full row with the category, original price and present
        // price; otherwise only the simple row with the present price is shown. Both rows get an
        // explicit visibility because a recycled row may have shown the other one.
        Price price = hairdresser.getPrice();
        if (price.isDiscount()) {
            viewHolder.simplePriceLayout.setVisibility(View.GONE);
            viewHolder.fullPriceLayout.setVisibility(View.VISIBLE);
            viewHolder.priceCategoryView.setText(hairdresser.getPriceCategory());
            viewHolder.originalPriceView.setText("￥" + price.getOriginalPrice());
            viewHolder.presentPriceView.setText("￥" + price.getPresentPrice());
        } else {
            viewHolder.simplePriceLayout.setVisibility(View.VISIBLE);
            viewHolder.fullPriceLayout.setVisibility(View.GONE);
            viewHolder.simplePriceView.setText("￥" + price.getPresentPrice());
        }
        // The listener is replaced on each bind so it captures this hairdresser; projectId is read
        // from the adapter when the click happens, so a later setProjectId also applies to rows
        // already shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goToHairdresserDetailActivity(context, hairdresser.getId(), projectId);
            }
        });
    }

    /**
     * Plain holder for BaseAdapter rows, stored in the row's tag; ButterKnife.bind fills the
     * annotated fields from the row.
     */
    public static class HairdresserViewHolder {
        @BindView(R.id.hairdresser_avatar)
        public ImageView avatarView;
        @BindView(R.id.live_sign)
        public View liveSignView;
        @BindView(R.id.dot)
        public View dotView;
        @BindView(R.id.hairdresser_name)
        public TextView nameView;
        @BindView(R.id.hairdresser_title)
        public TextView titleView;
        @BindView(R.id.full_price_row)
        public ViewGroup fullPriceLayout;
        @BindView(R.id.price_category)
        public TextView priceCategoryView;
        @BindView(R.id.original_price)
        public TextView originalPriceView;
        @BindView(R.id.present_price)
        public TextView presentPriceView;
        @BindView(R.id.simple_price_row)
        public ViewGroup simplePriceLayout;
        @BindView(R.id.simple_price)
        public TextView simplePriceView;
        @BindView(R.id.tag_layout)
        public LinearLayout tagLayout;
        @BindView(R.id.store_name)
        public TextView storeNameView;
        @BindView(R.id.hairdresser_distance)
        public TextView hairdresserDistanceView;

        /**
         * Root of the row, which takes the click listener; it has no annotation, so the
         * constructor sets it by hand.
         */
        public View itemView;

        public HairdresserViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.itemView = view;
        }
    }
}

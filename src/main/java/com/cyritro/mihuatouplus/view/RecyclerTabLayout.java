/*
 * Makes a horizontal RecyclerView act as the tab header for a ViewPager. setUpWithViewPager has to
 * run after the pager has its adapter. Tab count and titles are read from that adapter on each
 * bind, but the change observer is attached only if the adapter is present at setup. A tab click
 * sets the pager's current item. That fires the page listener, which rebinds all tabs and scrolls
 * to the new one.
 */
package com.cyritro.mihuatouplus.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.mihuatouplus.R;

/**
 * A horizontal strip of tabs over a ViewPager: one tab for each page, titled by the pager
 * adapter's getPageTitle. Clicking a tab shows its page; the current page's tab is highlighted
 * and scrolled into view. The tabs follow the pager adapter's notifyDataSetChanged.
 */
public class RecyclerTabLayout extends RecyclerView {
    private ViewPager viewPager;
    private TabAdapter tabAdapter;

    public RecyclerTabLayout(Context context) {
        super(context);
        init(context);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Turns off the edge glow when the strip is scrolled past either end.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabAdapter = new TabAdapter();
        setAdapter(tabAdapter);
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            // Observes only the adapter present now. An adapter set on the pager later is still
            // read by getItemCount, but its changes do not refresh the tabs.
            pagerAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    tabAdapter.notifyDataSetChanged();
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebinds every tab, because both the old and the new selection change color.
                tabAdapter.notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
    }

    private class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // 12 dp converted to pixels for the screen density. For example, at density 2.0 this
            // is 24 px on each side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The width fits the title and the height fills the strip.
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new TabViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            holder.titleView.setText(pagerAdapter == null ? null
                    : pagerAdapter.getPageTitle(position));
            // Compared with the pager's current item on each bind. This is why a page change has
            // to rebind all tabs.
            boolean selected = position == viewPager.getCurrentItem();
            holder.titleView.setSelected(selected);
            // The selected tab uses the main green and every other tab uses the main text color.
            holder.titleView.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.mainGreen : R.color.textMainColor));
        }

        @Override
        public int getItemCount() {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            // With no pager adapter there are no tabs.
            return pagerAdapter == null ? 0 : pagerAdapter.getCount();
        }
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TabViewHolder(TextView itemView) {
            super(itemView);
            titleView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is not currently bound to a position, so the
                    // tap is dropped.
                    int position = getAdapterPosition();
                    if (position != NO_POSITION) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }
    }
}

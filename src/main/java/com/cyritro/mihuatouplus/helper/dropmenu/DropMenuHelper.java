/*
 * Builds the popup views of a DropDownMenu from a list of DropMenuData, one tab per entry in list
 * order, and reports taps through a DropMenuListener. The constructor does all the work. For each
 * tab it collects the title and builds either a row of clickable tiles or a ListView backed by
 * MenuListAdapter, then hands titles, popups and content view to the DropDownMenu. Each popup also
 * gets a "select none" entry wired by initDefault. A listener set after construction still gets
 * taps, because every click handler reads the field at tap time.
 */
package com.cyritro.mihuatouplus.helper.dropmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.model.data.common.FilterMenu;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.util.Dimens;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

public class DropMenuHelper {
    /**
     * Index-aligned with dataList; 3 is only the initial capacity.
     */
    private List<View> popupViewList = new ArrayList<>(3);
    private List<String> titleList = new ArrayList<>(3);

    private Context context;
    private DropDownMenu dropDownMenu;
    /**
     * May be null; every click handler checks it, so taps before setListener are dropped.
     */
    private DropMenuListener listener;

    private List<DropMenuData> dataList;

    public DropMenuHelper (Context context, DropDownMenu dropDownMenu,
                           List<DropMenuData> dataList, View contentView) {
        this.context = context;
        this.dropDownMenu = dropDownMenu;
        this.dataList = dataList;
        // The loop index becomes the tab index reported in callbacks and is used by initDefault to
        // look the same entry up again.
        for (int i = 0; i < dataList.size(); i++) {
            DropMenuData data = dataList.get(i);

            titleList.add(data.getTitle());

            boolean isSingleRow = data.isSingleRow();
            if (isSingleRow) {
                popupViewList.add(genSingleRowMenu(data.getDropMenuItemList(), i));
            } else {
                popupViewList.add(genListMenuSet(data.getDropMenuItemList(), i));
            }
        }

        // Called once, after all popups exist, with titles and views in the same order.
        dropDownMenu.setDropDownMenu(titleList, popupViewList, contentView);
    }

    public void setListener (DropMenuListener listener) {
        this.listener = listener;
    }

    private View genSingleRowMenu (List<? extends FilterMenu> menuItemList, final int dataIndex) {
        // The layout must contain menu_select_none for initDefault and menu_container for the
        // tiles.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sex_menu, null);

        initDefault(view, dataIndex);

        LinearLayout container = (LinearLayout) view.findViewById(R.id.menu_container);
        for (int i = 0; i < menuItemList.size(); i++) {
            FilterMenu item = menuItemList.get(i);

            LinearLayout menuItemLayout = new LinearLayout(context);
            // One padding value drives the layout: the tile padding is 8dp in pixels, and the side
            // margins are half of it, so 16px padding gives 8px margins.
            final int padding = Dimens.dip2px(context, 8);
            menuItemLayout.setPadding(padding, padding, padding, padding);
            menuItemLayout.setOrientation(LinearLayout.VERTICAL);

            // Weight 1 on every tile gives each an equal share of the container.
            LinearLayout.LayoutParams menuLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            menuLayoutParams.setMargins(padding / 2, 0, padding / 2, 0);

            menuItemLayout.setLayoutParams(menuLayoutParams);
            menuItemLayout.setBackgroundResource(R.drawable.shape_corner_border);


            TextView textView = new TextView(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER;

            textView.setLayoutParams(param);
            textView.setText(item.getName());

            // The icon is added only for a non-empty path, and before the text so it sits above it
            // in the vertical tile, at a fixed 50dp height.
            if (item.getIcon() != null && !"".equals(item.getIcon())) {
                ImageView iconImageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                Dimens.dip2px(context, 50));
                layoutParams.setMargins(0, 0, 0, padding / 2);
                iconImageView.setLayoutParams(layoutParams);
                iconImageView.setAdjustViewBounds(true);
                iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.with(context).load(item.getIcon()).into(iconImageView);
                menuItemLayout.addView(iconImageView);
            }
            menuItemLayout.addView(textView);
            // Copied to a final local for the anonymous listener; it is the item's position within
            // this tab's list.
            final int finalI = i;
            menuItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onMenuSelected(dataIndex, finalI);
                    }
                }
            });
            container.addView(menuItemLayout);
        }

        return view;
    }


    private LinearLayout genListMenuSet (List<? extends FilterMenu> menuItemList, final int dataIndex) {
        // The root of view_menu_list must be a LinearLayout for this cast, and the layout must
        // hold menu_list and menu_select_none.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_menu_list, null);
        ListView menuListview = (ListView) view.findViewById(R.id.menu_list);

        initDefault(view, dataIndex);

        menuListview.setAdapter(new MenuListAdapter(menuItemList, dataIndex));

        return view;
    }

    private void initDefault (View view, final int dataIndex) {
        TextView selectNone = (TextView) view.findViewById(R.id.menu_select_none);
        // The entry is looked up by index, so its default text and the onDefaultSelected index
        // come from the same tab.
        DropMenuData data = dataList.get(dataIndex);

        selectNone.setText(data.getDefaultContent());

        selectNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onDefaultSelected(dataIndex);
                }
            }
        });
    }

    public interface DropMenuListener {
        void onMenuSelected (int tabIndex, int menuIndex);
        void onDefaultSelected (int position);
    }

    /**
     * ListView adapter over one tab's items; tabIndex identifies the tab in callbacks.
     */
    class MenuListAdapter extends BaseAdapter {
        private List<? extends FilterMenu> data;
        private int tabIndex;

        public MenuListAdapter (List<? extends FilterMenu> data, int dataIndex) {
            this.data = data;
            this.tabIndex = dataIndex;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public FilterMenu getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FilterMenu item = data.get(position);
            // A holder is created only for a newly inflated row and kept in its tag, so recycled
            // rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_item, null);
                convertView.setTag(new MenuListViewHolder(convertView));
            }
            MenuListViewHolder holder = (MenuListViewHolder) convertView.getTag();

            String icon = item.getIcon();

            // Visibility is set in both branches because rows are recycled; otherwise an item
            // without an icon could show the previous item's image.
            if (null != icon && !"".equals(icon)) {
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(icon).into(holder.imageView);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            holder.textView.setText(item.getName());

            // Re-set on every bind so a recycled row reports its current position, not the one it
            // was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onMenuSelected(tabIndex, position);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Fields are filled by DropMenuHelper$MenuListViewHolder_ViewBinding when ButterKnife.bind
     * runs.
     */
    class MenuListViewHolder {
        @BindView(R.id.menu_icon) ImageView imageView;
        @BindView(R.id.menu_content) TextView textView;

        public MenuListViewHolder (View view) {
            ButterKnife.bind(this, view);
        }
    }
}

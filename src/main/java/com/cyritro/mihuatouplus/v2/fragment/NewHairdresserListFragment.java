/*
 * Shows a filterable list of hairdressers under a filter menu that has region and price
 * drop-downs, plus popularity and recommend toggle buttons, above a pull-to-refresh list. Each
 * filter tap changes one query field and calls fetchRemoteData. That method sends every field,
 * with the current location, on an io thread and applies the reply on the main thread. One reply
 * refills all three shared lists (regions, price categories and hairdressers), so the drop-down
 * contents come from the latest fetch. initFilterMenu must run before any fetch, because the reply
 * handler uses the adapters it creates.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.HairCategory;
import com.cyritro.api.newmodel.data.Hairdresser;
import com.cyritro.api.newmodel.data.RegionItem;
import com.cyritro.api.newmodel.response.HairdresserListResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Location;
import com.cyritro.mihuatouplus.v2.adapter.HairdresserAdapter;
import com.cyritro.mihuatouplus.v2.adapter.OnItemClickListener;
import com.cyritro.mihuatouplus.v2.adapter.RegionListAdapter;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.cyritro.mihuatouplus.view.filtermenu.ButtonFilterItem;
import com.cyritro.mihuatouplus.view.filtermenu.DropDownFilterMenuItem;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenu;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenuItem;
import com.cyritro.mihuatouplus.view.filtermenu.RegionDropDownFilterMenuItem;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewHairdresserListFragment extends RxFragment implements PullRefreshListener {

    @BindView(R.id.hairdresser_filter_menu)
    protected FilterMenu filterMenu;

    private static final String PROJECT_ID = "PROJECT_ID";

    private String    projectId;
    /**
     * Query values sent on every fetch. The 0 and "0" starting values match the id "0" of the
     * leading entries that onResponse inserts, so the start state equals choosing those entries.
     * sort is 0 for the default order and 1 for the reversed one.
     */
    private int       regionId       = 0;
    private int       popularity     = 0;
    private int       recommend      = 0;
    private String    categoryId     = "0";
    private int       sort           = 0;
    /**
     * Incremented on every fetch so that only the latest request's response is applied.
     */
    private int       requestSeq     = 0;
    private DropDownFilterMenuItem regionFilterMenuItem;
    private DropDownFilterMenuItem priceFilterItem;

    /**
     * These lists are shared by reference with their adapters, so onResponse clears and refills
     * them in place; assigning new lists would leave the adapters showing the old ones.
     */
    private List<Hairdresser>        hairdresserList = new ArrayList<>(20);
    private List<CategoryPriceItem>  priceList       = new ArrayList<>(5);
    private List<RegionItem>         regionList      = new ArrayList<>(10);
    private HairdresserAdapter       hairdresserAdapter;
    private RegionListAdapter        regionAdapter;
    private PriceListAdapter         priceAdapter;
    private TwinklingRefreshLayout   refreshLayout;

    public NewHairdresserListFragment() {}

    /**
     * The project id goes into the arguments so that onCreate reads it back, including when the
     * system recreates the fragment.
     */
    public static NewHairdresserListFragment newInstance(String projectId) {
        NewHairdresserListFragment fragment = new NewHairdresserListFragment();
        Bundle args = new Bundle();
        args.putString(PROJECT_ID, projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            projectId = bundle.getString(PROJECT_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zz_fragment_new_hairdresser_list, container, false);
        // The order matters: binding sets filterMenu before initFilterMenu uses it, and the
        // adapters exist before fetchRemoteData's reply touches them.
        ButterKnife.bind(this, view);
        initFilterMenu();
        fetchRemoteData();
        return view;
    }

    /**
     * Builds the region drop-down body, a full-size white list backed by regionList. A tap sets
     * the menu label, closes the menu and re-fetches with the chosen region.
     */
    private View initRegionFilterView(){
        RecyclerView regionFilterListView = new RecyclerView(getActivity());
        regionFilterListView.setBackgroundColor(Color.WHITE);
        regionFilterListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        regionFilterListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        regionAdapter = new RegionListAdapter(getActivity(), regionList);
        regionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RegionItem regionItem = regionList.get(position);
                regionFilterMenuItem.setMenuText(regionItem.getName());
                regionFilterMenuItem.setMenuIcon(R.mipmap.zz_icon_down_arrow);
                regionFilterMenuItem.closeMenu();
                // Tapping the leading entry, whose id is "0", sets regionId back to 0.
                // Integer.parseInt throws NumberFormatException for an id that is not a decimal
                // integer.
                regionId = Integer.parseInt(regionItem.getId());
                fetchRemoteData();
            }
        });
        regionFilterListView.setAdapter(regionAdapter);
        return regionFilterListView;
    }

    /**
     * Builds the price drop-down body backed by priceList. A tap chooses a category, or flips the
     * sort direction when the same category is tapped again.
     */
    private View initPriceFilterView() {
        RecyclerView priceFilterListView = new RecyclerView(getActivity());
        priceFilterListView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mainGreen));
        priceFilterListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        priceFilterListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        priceAdapter = new PriceListAdapter(getActivity(), priceList);
        priceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CategoryPriceItem regionItem = priceList.get(position);
                // This compares against the previous categoryId, which is only overwritten below.
                // Example: categoryId starts as "0", the id of the leading entry, so a first tap
                // on that entry turns sort from 0 into 1 instead of keeping 0, and the icon shows
                // price_up.
                if (categoryId.equals(regionItem.getCategoryId())) {
                    //已经选中了当前分类则切换排序方式
                    sort = 1 - sort;
                } else {
                    //每次重新选择分类都恢复成默认排序
                    sort = 0;
                }
                priceFilterItem.setMenuText(regionItem.getName());
                priceFilterItem.setMenuIcon(0 == sort ? R.mipmap.zz_icon_price_down : R.mipmap.zz_icon_price_up);
                priceFilterItem.closeMenu();
                categoryId = regionItem.getCategoryId();
                fetchRemoteData();

            }
        });
        priceFilterListView.setAdapter(priceAdapter);
        return priceFilterListView;
    }

    private void initFilterMenu(){
        // The list layout is inflated with no parent and attached later through
        // filterMenu.setContentView. Load-more is off because a fetch has no page argument and
        // returns the whole list at once.
        refreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(getActivity()).inflate(R.layout.zz_layout_hairdresser_list, null);
        ListView listView = (ListView) refreshLayout.findViewById(R.id.hairdresser_list_view);
        refreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
        refreshLayout.setEnableLoadmore(false);

        hairdresserAdapter = new HairdresserAdapter(hairdresserList, getActivity());
        hairdresserAdapter.setProjectId(projectId);
        listView.setAdapter(hairdresserAdapter);
        listView.setDivider(null);

        // Items are added in the order region, price, popularity, recommend, and that order is
        // passed to setFilterMenuItemList.
        List<FilterMenuItem> filterMenus = new ArrayList<>(3);

        regionFilterMenuItem = new RegionDropDownFilterMenuItem(getActivity(), initRegionFilterView(),"region", R.mipmap.zz_icon_down_arrow, "区域");
        filterMenus.add(regionFilterMenuItem);

        priceFilterItem = new PriceDropDownFilterMenuItem(getActivity(), initPriceFilterView(), "price",  R.mipmap.zz_icon_down_arrow, "价位");
        filterMenus.add(priceFilterItem);

        ButtonFilterItem popularityFilterItem = new ButtonFilterItem(getActivity(), "人气", "popularity") {
            @Override
            public void onClick() {
                // Each tap flips popularity between 0 and 1. At 1 the label turns mainGreen and at
                // 0 it turns black, then the list is re-fetched with the new flag.
                popularity = 1 - popularity;
                setMenuTextColor(1 == popularity ? ContextCompat.getColor(getActivity(), R.color.mainGreen) :Color.BLACK);
                fetchRemoteData();
            }
        };
        filterMenus.add(popularityFilterItem);

        ButtonFilterItem recomendFilterItem = new ButtonFilterItem(getActivity(), "推荐", "recommend") {
            @Override
            public void onClick() {
                // Same toggle as popularity, applied to recommend.
                recommend = 1 - recommend;
                setMenuTextColor(1 == recommend ? ContextCompat.getColor(getActivity(), R.color.mainGreen) :Color.BLACK);
                fetchRemoteData();
            }
        };
        filterMenus.add(recomendFilterItem);
        filterMenu.setFilterMenuItemList(filterMenus);
        filterMenu.setContentView(refreshLayout);
    }

    private void fetchRemoteData(){
        Location location = Location.getInstance();
        // The incremented counter is captured here, so the reply can tell whether a newer fetch
        // started after this one.
        final int seq = ++requestSeq;
        Api3.fetchHairdresserListPageData(regionId, popularity, recommend, categoryId, sort, location.getLongitude(), location.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<HairdresserListResponse>() {
                    @Override
                    public void onTokenInvalid(String msg) {

                    }

                    @Override
                    public void onCodeError(int code, String msg) {

                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(@NonNull HairdresserListResponse response) {
                        // Example: two quick taps send requests 1 and 2. If reply 1 arrives after
                        // requestSeq has become 2, it returns here and cannot overwrite the newer
                        // filters' results.
                        if (seq != requestSeq) {
                            return;
                        }
                        HairdresserListResponse.HairdresserListData data = response.getData();
                        regionList.clear();
                        // The leading entry with id "0" lets the user clear the region filter,
                        // because selecting it parses to regionId 0.
                        regionList.add(new RegionItem("0", "全部区域"));
                        regionList.addAll(data.getRegionList());
                        regionAdapter.notifyDataSetChanged();
                        priceList.clear();
                        List<HairCategory> categoryList = data.getCategoryList();
                        // Its id "0" is the same as categoryId's starting value, which makes that
                        // entry count as already selected at first.
                        priceList.add(new CategoryPriceItem("全部价位", "0", 0));
                        for (int i=0; i<categoryList.size(); i++) {
                            HairCategory category = categoryList.get(i);
                            priceList.add(new CategoryPriceItem(category.getName(), category.getId(), 0));
                        }
                        priceAdapter.notifyDataSetChanged();
                        hairdresserList.clear();
                        hairdresserList.addAll(data.getHairdresserList());
                        hairdresserAdapter.setNothingVisible(0);
                        hairdresserAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // This stops the pull-down spinner. The seq check sits only in onResponse,
                        // so it does not apply here.
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // A pull-down re-fetches with whatever filters are currently set.
        fetchRemoteData();
    }

    @Override
    public void onFinishRefresh() {

    }

    /**
     * Adapter for the price drop-down. It reads the fragment's priceList by reference and keeps no
     * copy.
     */
    public static class PriceListAdapter extends RecyclerView.Adapter<PriceViewHolder> {

        private Context context;
        private List<CategoryPriceItem> priceList;
        private OnItemClickListener listener;

        public PriceListAdapter(Context context, List<CategoryPriceItem> priceList) {
            this.context = context;
            this.priceList = priceList;
        }
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_filter_region, parent, false);
            AutoUtils.autoSize(itemView);
            return new PriceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PriceViewHolder holder, final int position) {
            CategoryPriceItem item = priceList.get(position);
            holder.regionNameView.setText(item.getName());
            // Rows bound before a listener is set get no click handler. The fragment sets the
            // listener right after constructing the adapter.
            if (null != listener) {
                holder.regionNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time and looked up in priceList by the
                        // fragment's listener.
                        listener.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return priceList.size();
        }
    }

    /**
     * This holder uses the region row layout, so its one field is the region_name text view.
     */
    public static class PriceViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.region_name)
        public TextView regionNameView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One price drop-down entry: name is the row label and categoryId is sent as the category
     * filter. Every shown construction passes sort 0.
     */
    public static class CategoryPriceItem {
        private String name;
        private String categoryId;
        private int sort = 0;

        public CategoryPriceItem(String name, String categoryId, int sort) {
            this.name = name;
            this.categoryId = categoryId;
            this.sort = sort;
        }

        public String getName() {
            return name;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public int getSort() {
            return sort;
        }
    }

    /**
     * Drop-down item for the price menu whose onClick and onMenuCancel do nothing, so only the
     * list-item taps above change any state.
     */
    public class PriceDropDownFilterMenuItem extends DropDownFilterMenuItem {
        public PriceDropDownFilterMenuItem(Context context, View menuBodyView, String id, int menuIconResId, String menuText) {
            super(context, menuBodyView, id, menuIconResId, menuText);
        }

        @Override
        public void onClick() {

        }

        @Override
        public void onMenuCancel() {

        }

    }
}

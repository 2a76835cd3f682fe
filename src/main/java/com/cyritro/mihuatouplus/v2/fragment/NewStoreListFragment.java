/*
 * Shows the stores for one project in a list with pull-to-refresh, filtered by region and by two
 * on/off toggles, popularity and recommend. onCreateView builds the filter menu and the store
 * list, then starts the first load. Each region tap, toggle tap or pull calls fetchRemoteData,
 * which sends the current region id, both flags and the device location to Api3. Both loaders
 * refill regionList and storeList in place, and the adapters read those same lists. Each loader
 * bumps requestSeq, so a response is applied only when no later request has started. Requests are
 * disposed when the fragment is destroyed.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.RegionItem;
import com.cyritro.api.newmodel.data.Store;
import com.cyritro.api.newmodel.response.StoreListResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Location;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.OnItemClickListener;
import com.cyritro.mihuatouplus.v2.adapter.RegionListAdapter;
import com.cyritro.mihuatouplus.v2.adapter.StoreAdapter;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.cyritro.mihuatouplus.view.filtermenu.ButtonFilterItem;
import com.cyritro.mihuatouplus.view.filtermenu.DropDownFilterMenuItem;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenu;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenuItem;
import com.cyritro.mihuatouplus.view.filtermenu.RegionDropDownFilterMenuItem;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PullRefreshListener so the pull gesture, routed through PullRefreshListenerAdapter,
 * reaches onRefresh.
 */
public class NewStoreListFragment extends RxFragment implements PullRefreshListener {
    /**
     * Null until ButterKnife.bind runs in onCreateView.
     */
    protected @BindView(R.id.store_filter_menu) FilterMenu filterMenu;

    private String projectId;

    /**
     * 0 selects the all-regions entry that each response puts at the top of regionList; any other
     * value is the tapped region's id parsed as an int.
     */
    private int regionId = 0;
    /**
     * Always 0 or 1, because the flag starts at 0 and each toggle sets it to 1 minus itself; it is
     * sent to the server unchanged.
     */
    private int popularity = 0;
    private int recommend = 0;
    /**
     * Incremented on every fetch so that only the latest request's response is applied.
     */
    private int requestSeq = 0;

    /**
     * The region adapter holds this same list, so loaders refill it with clear and addAll instead
     * of replacing it; once a response is applied, index 0 is the all-regions entry.
     */
    private List<RegionItem> regionList = new ArrayList<>(10);
    /**
     * The store adapter and the list's click listener read this same list, so a positional click
     * maps to the store shown at that row.
     */
    private List<Store> storeList = new ArrayList<>(10);

    private RegionListAdapter regionAdapter;
    /**
     * Assigned only after initRegionFilterView returns, but the region click listener reads it on
     * a later tap, so it is set by then.
     */
    private DropDownFilterMenuItem regionFilterMenuItem;

    private StoreAdapter storeAdapter;

    /**
     * Lives in the layout handed to the filter menu as content, so it is looked up there rather
     * than bound with ButterKnife.
     */
    private TwinklingRefreshLayout refreshLayout;

    public NewStoreListFragment() {

    }

    /**
     * Stores projectId under PROJECT_ID, the key onCreate reads back; onCreate calls
     * getArguments() without a null check, so the fragment must be built through this method.
     */
    public static NewStoreListFragment newInstance(String projectId) {
        NewStoreListFragment fragment = new NewStoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PROJECT_ID", projectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectId = getArguments().getString("PROJECT_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zz_fragment_new_store_list, container, false);
        ButterKnife.bind(this, view);

        // Must run before initRemoteData, because it creates regionAdapter, storeAdapter and
        // refreshLayout, which the response callbacks use.
        initFilterMenu();
        initRemoteData();

        return view;
    }

    /**
     * Builds the body of the region dropdown, a full-size white RecyclerView over regionList;
     * tapping a row labels the dropdown with that region, closes it, records the id and reloads.
     */
    private View initRegionFilterView() {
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

                // Integer.parseInt throws NumberFormatException for an id that is not a decimal
                // integer; the all-regions entry has id "0", which clears the region filter.
                regionId = Integer.parseInt(regionItem.getId());

                fetchRemoteData();
            }
        });
        regionFilterListView.setAdapter(regionAdapter);

        return regionFilterListView;
    }

    private void initFilterMenu() {
        // Inflated with no parent, so the root's XML layout params are not applied here; the
        // filter menu receives this view as its content.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.zz_layout_store_list, null);

        refreshLayout = (TwinklingRefreshLayout) layout.findViewById(R.id.refresh_layout);
        refreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
        // Pull-down refresh only, because each fetch replaces the whole list and there is no
        // paging.
        refreshLayout.setEnableLoadmore(false);

        ListView listView = (ListView) refreshLayout.findViewById(R.id.store_list_view);
        storeAdapter = new StoreAdapter(getActivity(), storeList);
        listView.setAdapter(storeAdapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes storeList directly, because no header views are added to this
                // ListView.
                Store store = storeList.get(position);
                Router.goToStoreDetailActivity(getActivity(), store.getId(), null, null);
            }
        });

        List<FilterMenuItem> filterMenus = new ArrayList<>(3);
        // initRegionFilterView runs first as an argument, so regionAdapter and its click listener
        // exist before the menu item is created.
        regionFilterMenuItem = new RegionDropDownFilterMenuItem(getActivity(), initRegionFilterView(), "region", R.mipmap.zz_icon_down_arrow, "区域");
        filterMenus.add(regionFilterMenuItem);

        ButtonFilterItem popularityFilterItem = new ButtonFilterItem(getActivity(), "人气", "popularity") {
            @Override
            public void onClick() {
                // toggle
                popularity = 1 - popularity;

                // Example: popularity is 0, a tap makes it 1 - 0 = 1 and the text turns mainGreen;
                // a second tap makes it 0 and the text goes back to black.
                setMenuTextColor(1 == popularity ? ContextCompat.getColor(getActivity(), R.color.mainGreen) : Color.BLACK);

                fetchRemoteData();
            }
        };
        filterMenus.add(popularityFilterItem);

        ButtonFilterItem recomendFilterItem = new ButtonFilterItem(getActivity(), "推荐", "recommend") {
            @Override
            public void onClick() {
                // toggle
                recommend = 1 - recommend;

                // Same toggle as popularity: 0 becomes 1 (green) and 1 becomes 0 (black), then the
                // list is reloaded.
                setMenuTextColor(1 == recommend ? ContextCompat.getColor(getActivity(), R.color.mainGreen) : Color.BLACK);

                fetchRemoteData();
            }
        };
        filterMenus.add(recomendFilterItem);

        filterMenu.setFilterMenuItemList(filterMenus); // at first
        filterMenu.setContentView(layout); // at last
    }

    /**
     * First load, started from onCreateView. Unlike fetchRemoteData, a failure or any response
     * makes the store adapter's empty indicator visible. onFinish ends no refresh here, because no
     * pull started this request.
     */
    private void initRemoteData() {
        Location location = Location.getInstance();
        // Pre-increment gives the first request seq 1; if a filter tap starts request 2 before
        // this returns, requestSeq is 2 and this response takes the early branch.
        final int seq = ++requestSeq;

        // The request runs on the io scheduler and the callbacks run on the main thread because
        // they touch adapters and views; bindUntilEvent disposes the request at DESTROY, so no
        // callback reaches a destroyed fragment.
        Api3.fetchStoreListPageData(regionId, popularity, recommend, location.getLongitude(), location.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<StoreListResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable e) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                        storeAdapter.setNothingVisiblity(View.VISIBLE);
                        storeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(@NonNull StoreListResponse response) {
                        if (seq != requestSeq) {
                            // A later fetch owns the lists; the first load still enables the
                            // empty indicator.
                            storeAdapter.setNothingVisiblity(View.VISIBLE);
                            storeAdapter.notifyDataSetChanged();
                            return;
                        }
                        StoreListResponse.StoreListData data = response.getData();
                        regionList.clear();
                        // Re-inserted on every response, so position 0 always maps to region id 0.
                        regionList.add(new RegionItem("0", "全部区域"));
                        regionList.addAll(data.getRegionList());
                        regionAdapter.notifyDataSetChanged();

                        storeList.clear();
                        storeList.addAll(data.getStoreList());
                        // Enabled only after the list is filled, so the empty indicator is not
                        // turned on while the first load is still running.
                        storeAdapter.setNothingVisiblity(View.VISIBLE);
                        storeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Reloads with the current regionId, popularity and recommend. It is called on each region
     * tap, toggle tap and pull, and unlike initRemoteData it leaves the empty indicator as it is.
     */
    private void fetchRemoteData() {
        Location location = Location.getInstance();
        final int seq = ++requestSeq;

        Api3.fetchStoreListPageData(regionId, popularity, recommend, location.getLongitude(), location.getLatitude())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
            .subscribe(new ResponseObserver<StoreListResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable e) {
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(@NonNull StoreListResponse response) {
                        // A newer request has superseded this one. Dropping it stops an older
                        // filter's results from overwriting the newer ones when the user taps
                        // quickly.
                        if (seq != requestSeq) {
                            return;
                        }
                        StoreListResponse.StoreListData data = response.getData();
                        regionList.clear();
                        regionList.add(new RegionItem("0", "全部区域"));
                        regionList.addAll(data.getRegionList());
                        regionAdapter.notifyDataSetChanged();

                        storeList.clear();
                        storeList.addAll(data.getStoreList());
                        storeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Ends the pull-to-refresh animation that onRefresh started.
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // Reloads with the filters currently selected; a pull does not reset them.
        fetchRemoteData();
    }

    @Override
    public void onFinishRefresh() {

    }
}

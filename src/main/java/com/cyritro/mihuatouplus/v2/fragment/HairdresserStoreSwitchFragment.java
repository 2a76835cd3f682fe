/*
 * Shows the signed-in member's collected hairdressers and collected stores as two tabs over one
 * screen, with an empty-state panel when the shown list has nothing in it. Tab clicks set tabIndex
 * and move the indicator, then either fetch the tab's data or redraw from the cached list. Each
 * fetch gets the member, calls the API for that member's token on an IO thread, and hands the
 * result back on the main thread to updateHairdresser or updateStore. Those methods refill the
 * shared lists, notify the adapters and touch visibility only when their tab is the current one.
 * Collect events from SignalCenter trigger a fresh fetch.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Hairdresser;
import com.cyritro.api.newmodel.data.Store;
import com.cyritro.api.newmodel.response.HairdresserCollectionResponse;
import com.cyritro.api.newmodel.response.StoreCollectionResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.event.CollectHairdresserEvent;
import com.cyritro.mihuatouplus.event.CollectStoreEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.HairdresserAdapter;
import com.cyritro.mihuatouplus.v2.adapter.OnItemClickListener;
import com.cyritro.mihuatouplus.v2.adapter.StoreAdapter;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含两个子页，一个显示收藏的手艺人，一个显示收藏的店铺
 */
public class HairdresserStoreSwitchFragment extends RxFragment{
    protected @BindView(R.id.hairdresser_list) ListView hairdresserListView;
    protected @BindView(R.id.store_list) ListView storeListView;
    protected @BindView(R.id.hairdresser_tab) LinearLayout hairdresserTab;
    protected @BindView(R.id.store_tab) LinearLayout storeTab;
    protected @BindView(R.id.nothing_layout) ViewGroup nothingLayout;
    protected @BindView(R.id.nothing_text) TextView nothingTextView;
    protected @BindView(R.id.goToButton) TextView goToButton;
    /**
     * Filled in from R.color.mainGreen when the views are bound, then used as the stroke colour of
     * the go-to button's outline in onCreateView.
     */
    protected @BindColor(R.color.mainGreen) int COLOR_MAIN_GREEN;
    private HairdresserAdapter hairdresserAdapter;
    private StoreAdapter storeAdapter;
    /**
     * 0 means the hairdresser tab and 1 the store tab; it decides whether an update may change
     * visibility and which flag goToMainPage passes.
     */
    private int tabIndex = 0;
    private List<Hairdresser> hairdresserList = new ArrayList<>(10);
    private List<Store> storeList = new ArrayList<>(10);
    /**
     * These flags become true only in a successful onResponse, so a failed request leaves them
     * false and the next tap on that tab fetches again instead of showing a stale empty list.
     */
    private boolean isHairdresserLoaded = false;
    private boolean isStoreLoaded = false;

    public static HairdresserStoreSwitchFragment newInstance() {
        return new HairdresserStoreSwitchFragment();
    }

    @OnClick({R.id.store_tab,R.id.hairdresser_tab})
    protected void switchTab(View view){
        // Each tab layout keeps its indicator as the child at index 1; the other tab's indicator
        // is made INVISIBLE rather than GONE.
        View hairdresserTabIndicator = hairdresserTab.getChildAt(1);
        View storeTabIndicator = storeTab.getChildAt(1);
        switch (view.getId()){
            case R.id.hairdresser_tab:
                tabIndex = 0;
                hairdresserTabIndicator.setVisibility(View.VISIBLE);
                storeTabIndicator.setVisibility(View.INVISIBLE);
                // For example, the first tap on the store tab finds isStoreLoaded false and
                // fetches, while a later tap with an empty storeList shows the empty panel with no
                // request.
                if (!isHairdresserLoaded){
                    fetchHairdresserCollectData();
                }else {
                    if (hairdresserList.size() == 0){
                        nothingLayout.setVisibility(View.VISIBLE);
                        nothingTextView.setText("暂无收藏的手艺人");
                        hairdresserListView.setVisibility(View.GONE);
                        storeListView.setVisibility(View.GONE);
                    }else {
                        nothingLayout.setVisibility(View.GONE);
                        hairdresserListView.setVisibility(View.VISIBLE);
                        storeListView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.store_tab:
                tabIndex = 1;
                hairdresserTabIndicator.setVisibility(View.INVISIBLE);
                storeTabIndicator.setVisibility(View.VISIBLE);
                if(!isStoreLoaded){
                    fetchStoreCollectData();
                } else {
                    if (storeList.size() == 0){
                        nothingLayout.setVisibility(View.VISIBLE);
                        nothingTextView.setText("暂无收藏的店铺");
                        hairdresserListView.setVisibility(View.GONE);
                        storeListView.setVisibility(View.GONE);
                    } else {
                        nothingLayout.setVisibility(View.GONE);
                        hairdresserListView.setVisibility(View.GONE);
                        storeListView.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.goToButton)
    protected void goToMainPage(){
        // The third argument is false when the hairdresser tab is showing and true when the store
        // tab is.
        if(tabIndex == 0){
            Router.goToStoreAndHairdresserActivity(getActivity(),null,false);
        }else {
            Router.goToStoreAndHairdresserActivity(getActivity(),null,true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for its @Subscribe methods; the matching off call in onDestroy
        // keeps the bus from delivering to a destroyed fragment.
        SignalCenter.on(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SignalCenter.off(this);
    }

    /**
     * Refetches even when the list is already loaded, so a collect or uncollect made elsewhere is
     * reflected here.
     */
    @Subscribe
    public void onCollectHairdresserEvent(CollectHairdresserEvent hairdresserCollectEvent){ //更新手艺人收藏数据
        fetchHairdresserCollectData();
    }

    @Subscribe
    public void onCollectStoreData(CollectStoreEvent storeCollectEvent){ //更新店铺收藏数据
        fetchStoreCollectData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zz_fragment_hairdresser_store_switch, container, false);
        ButterKnife.bind(this,view);

        hairdresserAdapter = new HairdresserAdapter(hairdresserList,getActivity());
        storeAdapter = new StoreAdapter(getActivity(), storeList);

        storeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click looks the store up by position in storeList and opens its detail page
                // by id.
                Store store = storeList.get(position);
                Router.goToStoreDetailActivity(getActivity(),store.getId(),null,null);
            }
        });

        hairdresserListView.setDivider(null);
        hairdresserListView.setAdapter(hairdresserAdapter);

        storeListView.setDivider(null);
        storeListView.setAdapter(storeAdapter);

        // A stroked outline in main green with a 50 percent corner value, used as the button's
        // background.
        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(Paint.Style.STROKE,COLOR_MAIN_GREEN);
        roundRectDrawable.setRoundPercent(50);
        goToButton.setBackground(roundRectDrawable);

        // Only the hairdresser list is fetched up front because tabIndex starts at 0; the store
        // list waits for the first tap on its tab.
        fetchHairdresserCollectData();

        return view;
    }

    private void fetchHairdresserCollectData(){ //请求手艺人数据
        // observeOn(io) moves the flatMap, and so the API call, off the main thread, and the later
        // observeOn(mainThread) brings the callbacks back so they can touch views.
        Member.getInstance(getActivity())
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<HairdresserCollectionResponse>>() {
                    @Override
                    public SingleSource<HairdresserCollectionResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchHairdresserCollectionPageData(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<HairdresserCollectionResponse, FragmentEvent>bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<HairdresserCollectionResponse>() {
                    @Override
                    public void onTokenInvalid(String s) {
                        Router.goToChooseLoginActivity(getActivity());
                        getActivity().finish();
                    }

                    @Override
                    public void onCodeError(int i, String s) {
                        Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {

                        // Any other exception shows a short message and leaves isHairdresserLoaded
                        // false.
                        if (throwable instanceof MemberNotFoundException) {
                            Router.goToChooseLoginActivity(getActivity());
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(),"请求失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(@NonNull HairdresserCollectionResponse hairdresserCollectionResponse) {
                        // The flag is set before the update, so even an empty result counts as
                        // loaded and later tab taps show the empty panel without another request.
                        isHairdresserLoaded = true;
                        updateHairdresser(hairdresserCollectionResponse.getData());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void fetchStoreCollectData(){ //请求店铺数据
        Member.getInstance(getActivity())
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<StoreCollectionResponse>>() {
                    @Override
                    public SingleSource<StoreCollectionResponse> apply(@io.reactivex.annotations.NonNull Member member) throws Exception {
                        return Api3.fetchStoreCollectionPageData(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<StoreCollectionResponse, FragmentEvent>bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<StoreCollectionResponse>() {
                    @Override
                    public void onTokenInvalid(String s) {
                        Router.goToChooseLoginActivity(getActivity());
                        getActivity().finish();
                    }

                    @Override
                    public void onCodeError(int i, String s) {
                        Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (throwable instanceof MemberNotFoundException) {
                            Router.goToChooseLoginActivity(getActivity());
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(),"请求失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(@io.reactivex.annotations.NonNull StoreCollectionResponse response) {
                        // As with hairdressers, an empty store result still marks the tab as
                        // loaded.
                        isStoreLoaded = true;
                        updateStore(response.getData());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void updateHairdresser(List<Hairdresser> hairdresserData){
        // The list is refilled in place rather than replaced, and the adapter is then notified;
        // getData() must not be null, since addAll throws on a null collection.
        hairdresserList.clear();
        hairdresserList.addAll(hairdresserData);
        // Guards the case where the adapter has not yet been created in onCreateView.
        if (null != hairdresserAdapter) {
            hairdresserAdapter.notifyDataSetChanged();
        }
        // A response that arrives after the user moved to the store tab updates the data but
        // leaves the visible panels alone.
        if(tabIndex == 0){
            if (hairdresserList.size() == 0){
                nothingLayout.setVisibility(View.VISIBLE);
                nothingTextView.setText("暂无收藏的手艺人");
                hairdresserListView.setVisibility(View.GONE);
                storeListView.setVisibility(View.GONE);
            }else {
                nothingLayout.setVisibility(View.GONE);
                hairdresserListView.setVisibility(View.VISIBLE);
                storeListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors updateHairdresser for stores, changing visibility only while tabIndex is 1.
     */
    public void updateStore(List<Store> storeData){
        storeList.clear();
        storeList.addAll(storeData);
        if (null != storeAdapter) {
            storeAdapter.notifyDataSetChanged();
        }

        if(1 == tabIndex) {
            if (storeList.size() == 0) {
                nothingLayout.setVisibility(View.VISIBLE);
                nothingTextView.setText("暂无收藏的店铺");
                hairdresserListView.setVisibility(View.GONE);
                storeListView.setVisibility(View.GONE);
            } else {
                nothingLayout.setVisibility(View.GONE);
                hairdresserListView.setVisibility(View.GONE);
                storeListView.setVisibility(View.VISIBLE);
            }
        }
    }
}

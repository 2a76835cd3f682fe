/*
 * Loads the home screen through one request, which sends the member's token and the current
 * location. The response fills a ListView header made of the carousel, category chips, coupon
 * banner and hairdresser cards, and fills the flat row list below it. fetchRemoteData is the only
 * loading path. It runs when the view is created, on pull-to-refresh, and on login, logout and
 * message events from SignalCenter. render refills the shared lists in place and notifies the
 * adapters. If the token is stale, it is cleared and the page is reloaded as a guest. A check-in
 * that succeeds hides the bubble and is broadcast as an event.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.HairCategory;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.News;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.data.Store;
import com.cyritro.api.newmodel.response.CheckInResponse;
import com.cyritro.api.newmodel.response.HomeResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Location;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberHandler;
import com.cyritro.mihuatouplus.event.CheckinSuccessEvent;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.LogoutSuccessEvent;
import com.cyritro.mihuatouplus.event.MessageUpdateEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.activity.NewStoreDetailActivity;
import com.cyritro.mihuatouplus.v2.adapter.ConvenientBannerImageHolderView;
import com.cyritro.mihuatouplus.v2.adapter.OnItemClickListener;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The home tab, fed by `home`: banners, hair categories, the live and feed entries, the coupon
 * banner and the recommended hairdressers in the list header, then news and stores as rows. The
 * title bar holds the city, search and the message center with its unread dot; a bubble offers
 * the daily check-in while it is not done.
 */
public class NewHomeFragment extends RxFragment implements PullRefreshListener {

    /**
     * Filled by ButterKnife.bind in onCreateView, like the other bound views. They are not usable
     * before that call.
     */
    @BindView(R.id.city_name)
    protected TextView cityNameView;

    @BindView(R.id.search_button)
    protected ImageView searchButton;

    @BindView(R.id.message_button)
    protected ImageView messageButton;

    @BindView(R.id.message_dot)
    protected View messageDot;

    @BindView(R.id.refresh_layout)
    protected TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.home_body)
    protected ListView homeBodyView;

    @BindView(R.id.bubble_check_in)
    protected TextView bubbleView;

    /**
     * The header views are found by hand in initHeader. The header layout is inflated on its own
     * and is not part of the bound view.
     */
    private ConvenientBanner bannerView;
    private ViewGroup categoryLayout;
    private ImageView couponBannerView;
    private View hairdresserTitleView;
    private RecyclerView hairdresserListView;

    /**
     * Shared with their adapters and refilled in place on every response.
     */
    private final List<HomeResponse.HomeBanner> bannerList = new ArrayList<>(5);
    private final List<HairdresserCard> hairdresserList = new ArrayList<>(10);
    /**
     * Flat rows for HomeAdapter: a section title, then its news or store items. render rebuilds it
     * from scratch on each response.
     */
    private final List<HomeRow> rowList = new ArrayList<>(20);

    /**
     * Reuses the card adapter defined in NewStoreDetailActivity, which reads hairdresserList
     * directly.
     */
    private NewStoreDetailActivity.HairdresserCardAdapter hairdresserAdapter;
    private HomeAdapter homeAdapter;

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    @OnClick(R.id.city_name)
    protected void changeCity() {
        Router.goToCityChooseActivity(getActivity());
    }

    @OnClick(R.id.search_button)
    protected void search() {
        Router.goToSearchActivity(getActivity());
    }

    @OnClick(R.id.message_button)
    protected void clickMessageCenter() {
        // Only a logged-in member reaches the message center. Anyone else is sent to the login
        // chooser.
        Member.getInstance(getActivity()).proceedIfLogin(new MemberHandler() {
            @Override
            public void onLogin(Member member) {
                Router.goToMessageCenterActivity(getActivity());
            }

            @Override
            public void onNotLogin() {
                Router.goToChooseLoginActivity(getActivity());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe handlers below. It is paired with SignalCenter.off in
        // onDestroy.
        SignalCenter.on(this);
    }

    @Override
    public void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Login, logout and message updates all reload the whole page. The request carries the
        // token, so the unread dot and the check-in bubble follow the new member state.
        fetchRemoteData();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        fetchRemoteData();
    }

    @Subscribe
    public void onMessageUpdate(MessageUpdateEvent event) {
        fetchRemoteData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        ButterKnife.bind(this, view);

        // The only city offered by CityChooseActivity.
        cityNameView.setText("沈阳");

        // Only pull-down is used. PullRefreshListenerAdapter forwards the refresh to onRefresh,
        // which reloads the page.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));

        // Stays hidden until a response reports whether today's check-in is done. This avoids
        // showing it before that is known.
        bubbleView.setVisibility(View.GONE);
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIn();
            }
        });

        // Adds the header to the ListView before the adapter is set below, as older platform
        // versions require.
        initHeader(inflater);

        homeAdapter = new HomeAdapter(getActivity(), rowList);
        homeBodyView.setAdapter(homeAdapter);
        homeBodyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header view, so the row index is shifted by it.
                int index = position - homeBodyView.getHeaderViewsCount();
                if (index < 0 || index >= rowList.size()) {
                    return;
                }
                clickRow(rowList.get(index));
            }
        });

        // The first load. Later loads come from refresh and the SignalCenter events.
        fetchRemoteData();
        return view;
    }

    private void initHeader(LayoutInflater inflater) {
        // The list is passed as parent only so layout params resolve. addHeaderView at the end of
        // this method attaches the header.
        View headerView = inflater.inflate(R.layout.item_new_home_header, homeBodyView, false);

        bannerView = (ConvenientBanner) headerView.findViewById(R.id.home_banner);
        categoryLayout = (ViewGroup) headerView.findViewById(R.id.home_category_layout);
        couponBannerView = (ImageView) headerView.findViewById(R.id.home_coupon_banner);
        hairdresserTitleView = headerView.findViewById(R.id.home_hairdresser_title);
        hairdresserListView = (RecyclerView) headerView.findViewById(R.id.home_hairdresser_list);

        headerView.findViewById(R.id.home_entry_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.goToLiveListActivity(getActivity());
            }
        });
        headerView.findViewById(R.id.home_entry_feed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed lives in a tab of the hosting screen; its tab button switches to it.
                View discoveryTab = getActivity().findViewById(R.id.discovery_tab);
                if (discoveryTab != null) {
                    discoveryTab.performClick();
                }
            }
        });

        hairdresserListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hairdresserAdapter = new NewStoreDetailActivity.HairdresserCardAdapter(getActivity(), hairdresserList);
        hairdresserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes hairdresserList directly, because the adapter displays that
                // same list.
                HairdresserCard card = hairdresserList.get(position);
                Router.goToHairdresserDetailActivity(getActivity(), card.getId(), null);
            }
        });
        hairdresserListView.setAdapter(hairdresserAdapter);

        // With isSelectable false, the header is not clickable as a list item. Only its inner
        // views react to taps.
        homeBodyView.addHeaderView(headerView, null, false);
    }

    private void fetchRemoteData() {
        String token = Member.getInstance(getActivity()).getToken();
        // The location is read on each call, so every refresh and retry sends the latest known
        // coordinates.
        Location location = Location.getInstance();

        Api3.fetchHomePageData(token, location.getLongitude(), location.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<HomeResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        // The stored token is stale: forget it and load the page as a guest.
                        Member member = Member.getInstance(getActivity());
                        // Only a stored token leads to clearing the member and reloading the page.
                        // With no stored token, this callback does nothing.
                        if (member.getToken() != null) {
                            member.clear();
                            fetchRemoteData();
                        }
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
                    public void onResponse(@NonNull HomeResponse response) {
                        render(response.getData());
                    }

                    @Override
                    public void onFinish() {
                        // Stops the pull-to-refresh header animation when the request ends.
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    private void render(HomeResponse.HomeData data) {
        // Any positive unread count shows the dot. A count of zero hides it.
        messageDot.setVisibility(data.getNotificationCount() > 0 ? View.VISIBLE : View.GONE);
        bubbleView.setText("签到");
        // The bubble shows while today's check-in is missing. Its text is reset on every render.
        bubbleView.setVisibility(data.hasCheckIn() ? View.GONE : View.VISIBLE);

        renderBanner(data.getBannerList());
        renderCategories(data.getCategoryList());

        final HomeResponse.HomeCouponBanner couponBanner = data.getCouponBanner();
        // The coupon banner needs a browsable image URL to be shown. The click listener is
        // replaced on each render, so it always opens the latest banner's link, without share
        // info.
        if (couponBanner != null && URLHelper.canBrowse(couponBanner.getImage())) {
            couponBannerView.setVisibility(View.VISIBLE);
            ImageLoader.with(getActivity()).load(couponBanner.getImage()).into(couponBannerView);
            couponBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(couponBanner.getUrl(), null);
                }
            });
        } else {
            couponBannerView.setVisibility(View.GONE);
        }

        // A null list from the response counts as empty. The title and the card list hide together
        // when there are no cards.
        hairdresserList.clear();
        if (data.getHairdresserList() != null) {
            hairdresserList.addAll(data.getHairdresserList());
        }
        hairdresserAdapter.notifyDataSetChanged();
        int hairdresserVisibility = hairdresserList.isEmpty() ? View.GONE : View.VISIBLE;
        hairdresserTitleView.setVisibility(hairdresserVisibility);
        hairdresserListView.setVisibility(hairdresserVisibility);

        // Example: with 2 news items and 3 stores, rowList becomes section, news, news, section,
        // store, store, store, which is 7 rows. A null or empty list adds neither its title nor
        // any rows.
        rowList.clear();
        List<News> newsList = data.getNewsList();
        if (newsList != null && !newsList.isEmpty()) {
            rowList.add(HomeRow.section("美发资讯"));
            for (News news : newsList) {
                rowList.add(new HomeRow(HomeRow.TYPE_NEWS, news));
            }
        }
        List<Store> storeList = data.getStoreList();
        if (storeList != null && !storeList.isEmpty()) {
            rowList.add(HomeRow.section("附近门店"));
            for (Store store : storeList) {
                rowList.add(new HomeRow(HomeRow.TYPE_STORE, store));
            }
        }
        homeAdapter.notifyDataSetChanged();
    }

    private void renderBanner(List<HomeResponse.HomeBanner> banners) {
        bannerList.clear();
        if (banners != null) {
            bannerList.addAll(banners);
        }
        // With no banners the carousel is hidden, but it is still given an empty page list below.
        bannerView.setVisibility(bannerList.isEmpty() ? View.GONE : View.VISIBLE);

        // Images are kept in banner order, so carousel page n maps back to bannerList.get(n) in
        // the click handler.
        List<String> bannerImageList = new ArrayList<>(5);
        for (HomeResponse.HomeBanner banner : bannerList) {
            bannerImageList.add(banner.getImage());
        }
        bannerView.setPages(new CBViewHolderCreator<ConvenientBannerImageHolderView>() {
            @Override
            public ConvenientBannerImageHolderView createHolder() {
                ConvenientBannerImageHolderView holderView = new ConvenientBannerImageHolderView();
                holderView.setOnBannerClickListener(new ConvenientBannerImageHolderView.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // The position comes from the carousel page. It indexes bannerList, which
                        // is the list whose images were passed to setPages.
                        HomeResponse.HomeBanner banner = bannerList.get(position);
                        openUrl(banner.getUrl(), banner.getShareInfo());
                    }
                });
                return holderView;
            }
        }, bannerImageList);
        // Turns every 5000 ms. Looping is off only when there is exactly one banner. For 0 banners
        // it stays on, but the view is hidden anyway.
        bannerView.startTurning(5000);
        bannerView.setCanLoop(1 != bannerList.size());
    }

    private void renderCategories(List<HairCategory> categories) {
        // Old chips are removed first so repeated renders do not stack them. A null list leaves
        // the row empty.
        categoryLayout.removeAllViews();
        if (categories == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final HairCategory category : categories) {
            TextView categoryView = (TextView) inflater.inflate(R.layout.item_new_home_category, categoryLayout, false);
            categoryView.setText(category.getName());
            categoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each chip captures its own category, so a tap opens that category's project
                    // list by id.
                    Router.goToProjectListActivity(getActivity(), category.getId());
                }
            });
            categoryLayout.addView(categoryView);
        }
    }

    /**
     * A link that a native screen handles opens that screen; any other link opens the in-app
     * browser. Empty links and "#" do nothing.
     */
    private void openUrl(String url, ShareInfo shareInfo) {
        if (URLHelper.canBrowse(url)) {
            // intercept reports whether a native screen took the link. Only when it did not does
            // the in-app browser open with the given share info.
            boolean intercepted = URLHelper.intercept(getActivity(), url, URLHelper.genNativeActivityParserList(getActivity()));
            if (!intercepted) {
                Router.goToBrowserActivity(getActivity(), url, shareInfo);
            }
        }
    }

    private void clickRow(HomeRow row) {
        // Section rows match neither branch and do nothing. The adapter's isEnabled already keeps
        // them from being clicked.
        if (row.type == HomeRow.TYPE_NEWS) {
            News news = (News) row.data;
            Router.goToBrowserActivity(getActivity(), news.getUrl(), news.getShare());
        } else if (row.type == HomeRow.TYPE_STORE) {
            Store store = (Store) row.data;
            Router.goToStoreDetailActivity(getActivity(), store.getId(), null, null);
        }
    }

    private void checkIn() {
        Member.getInstance(getActivity()).proceedIfLogin(new MemberHandler() {
            @Override
            public void onLogin(Member member) {
                // Runs only for a logged-in member, using that member's token. A guest is sent to
                // the login chooser instead.
                Api3.confirmCheckin(member.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                        .subscribe(new ResponseObserver<CheckInResponse>() {
                            @Override
                            public void onTokenInvalid(String message) {
                                // Unlike the page load, a stale token here does not fall back to
                                // guest. It sends the member to log in.
                                Router.goToChooseLoginActivity(getActivity());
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
                            public void onResponse(@NonNull CheckInResponse response) {
                                // Hidden as soon as the check-in succeeds, so it cannot be tapped
                                // again before the next render.
                                bubbleView.setVisibility(View.GONE);
                                CheckInResponse.CheckinData data = response.getData();
                                // score is the member's balance after the check-in, not the gain.
                                Toast.makeText(getActivity(), String.format(Locale.CHINA, "签到成功，已连续签到%s天，蓝鲸币 %s",
                                        data.getCheckInday(), data.getScore()), Toast.LENGTH_SHORT).show();
                                // Tells other SignalCenter subscribers about the check-in. This
                                // fragment has no handler for this event.
                                SignalCenter.send(new CheckinSuccessEvent());
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
            }

            @Override
            public void onNotLogin() {
                Router.goToChooseLoginActivity(getActivity());
            }
        });
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // A pull runs the same full reload as the first load. That load's onFinish then ends the
        // refresh animation.
        fetchRemoteData();
    }

    @Override
    public void onFinishRefresh() {

    }

    /**
     * One row of the list under the header: a section title, a news item or a store.
     */
    public static class HomeRow {
        /**
         * These values double as ListView view types. They must stay in 0 to 2, within
         * HomeAdapter's getViewTypeCount.
         */
        public static final int TYPE_SECTION = 0;
        public static final int TYPE_NEWS = 1;
        public static final int TYPE_STORE = 2;

        public final int type;
        /**
         * A String for a section row, a News or a Store otherwise. Readers cast it according to
         * type.
         */
        public final Object data;

        public HomeRow(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public static HomeRow section(String title) {
            return new HomeRow(TYPE_SECTION, title);
        }
    }

    /**
     * Builds each row from the fragment's rowList, which it reads live. Each row type gets its own
     * layout, and section rows cannot be clicked.
     */
    public static class HomeAdapter extends BaseAdapter {
        private Context context;
        private List<HomeRow> rows;

        public HomeAdapter(Context context, List<HomeRow> rows) {
            this.context = context;
            this.rows = rows;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of TYPE_ constants, because getItemViewType returns the type
            // itself.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public boolean isEnabled(int position) {
            // Section titles report themselves disabled, so ListView neither highlights them nor
            // passes their taps on.
            return rows.get(position).type != HomeRow.TYPE_SECTION;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HomeRow row = rows.get(position);
            LayoutInflater inflater = LayoutInflater.from(context);
            // ListView passes back only a recycled view of the same view type, so a non-null view
            // already has the layout that the case below expects.
            View view = convertView;
            switch (row.type) {
                case HomeRow.TYPE_SECTION:
                    if (view == null) {
                        view = inflater.inflate(R.layout.item_new_home_section, parent, false);
                    }
                    ((TextView) view.findViewById(R.id.home_section_title)).setText((String) row.data);
                    break;
                case HomeRow.TYPE_NEWS:
                    if (view == null) {
                        view = inflater.inflate(R.layout.item_new_home_news, parent, false);
                    }
                    News news = (News) row.data;
                    // The blank image is the placeholder while the news image loads.
                    ImageLoader.with(context).load(news.getImage()).blank(R.mipmap.blank).into((ImageView) view.findViewById(R.id.home_news_image));
                    ((TextView) view.findViewById(R.id.home_news_title)).setText(news.getTitle());
                    ((TextView) view.findViewById(R.id.home_news_date)).setText(DateUtil.format(DateUtil.ACCURACY_DAY, news.getDatetime()));
                    break;
                // Covers TYPE_STORE and any other type value, which is laid out as a store.
                default:
                    if (view == null) {
                        view = inflater.inflate(R.layout.item_new_home_store, parent, false);
                    }
                    Store store = (Store) row.data;
                    ImageLoader.with(context).load(store.getImage()).blank(R.mipmap.blank).into((ImageView) view.findViewById(R.id.home_store_image));
                    ((TextView) view.findViewById(R.id.home_store_name)).setText(store.getName());
                    ((TextView) view.findViewById(R.id.home_store_area)).setText(store.getArea());
                    ((TextView) view.findViewById(R.id.home_store_distance)).setText(store.getDistance());
                    break;
            }
            return view;
        }
    }
}

/*
 * Shows the news of one category in a RecyclerView with pull-to-refresh. onViewCreated sets up the
 * refresh layout, item spacing and a NewsAdapter with an empty view, then loads. Each pull reloads
 * the whole list for categoryId from Api3. newsList is shared with the adapter and refilled in
 * place. NewsViewHolder binds one News to its cover, category, title and date, and a cover tap
 * opens the news URL. Requests are disposed when the fragment is destroyed.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.News;
import com.cyritro.api.newmodel.response.NewsResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.LoadmoreListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.CommonAdapter;
import com.cyritro.mihuatouplus.v2.adapter.CommonEmptyViewHolder;
import com.cyritro.mihuatouplus.view.LoadmoreFooterView;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.cyritro.mihuatouplus.view.SpaceItemDecoration;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends RxFragment implements PullRefreshListener, LoadmoreListener {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * Bound in onCreateView and configured in onViewCreated, which runs after it.
     */
    protected @BindView(R.id.refresh_layout) TwinklingRefreshLayout refreshLayout;
    protected @BindView(R.id.news_list) RecyclerView newsListView;

    private NewsAdapter adapter;

    /**
     * Read from the arguments in onCreate and passed unchanged to the request, including null if
     * newInstance received null.
     */
    private String categoryId = null;
    /**
     * The adapter reads this same list, so each load refills it in place.
     */
    private List<News> newsList = new ArrayList<>(10);

    public static NewsListFragment newInstance(String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID, categoryId);

        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment is built through newInstance.
        categoryId = getArguments().getString(CATEGORY_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        refreshLayout.setBottomView(new LoadmoreFooterView(getActivity()));
        // Passing this twice routes both the pull-down refresh and the load-more callbacks to this
        // fragment.
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this, this));
        refreshLayout.setEnableLoadmore(false);

        newsListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // AutoUtils scales 26 into a pixel size from the screen width, and the result is used for
        // all three spacing arguments.
        int spacePx = AutoUtils.getPercentWidthSize(26);
        newsListView.addItemDecoration(new SpaceItemDecoration(spacePx, spacePx, spacePx));

        adapter = new NewsAdapter(getActivity(), newsList);
        // Created against newsListView as parent before the adapter is attached to it.
        CommonEmptyViewHolder commonEmptyViewHolder = CommonEmptyViewHolder.newInstance(getActivity(), newsListView);
        commonEmptyViewHolder.setNothingText("没有资讯");
        adapter.setEmptyView(commonEmptyViewHolder);
        newsListView.setAdapter(adapter);

        // The first load happens here, after the adapter exists, because the callbacks use adapter
        // and refreshLayout.
        fetchRemoteData();
    }

    private void fetchRemoteData() {
        // Hidden while the request is in flight, so "nothing" does not flash before data arrives.
        // It is shown again in onResponse, or in onCodeError and onException when the request fails.
        adapter.hideEmptyView();
        // Requests the whole category with no paging; the request runs on io and the callbacks run
        // on the main thread because they touch views.
        Api3.fetchNewsListPageData(categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
            .subscribe(new ResponseObserver<NewsResponse>() {
                @Override
                public void onTokenInvalid(String message) {

                }

                @Override
                public void onCodeError(int code, String message) {
                    // Error codes and exceptions both show only the empty view, with no message,
                    // so a failure looks the same as a category with no news.
                    adapter.showEmptyView();
                }

                @Override
                public void onException(Throwable e) {
                    adapter.showEmptyView();
                }

                @Override
                public void onResponse(@NonNull NewsResponse response) {
                    // the request is not paged, so each response replaces the whole list
                    newsList.clear();
                    newsList.addAll(response.getData());
                    adapter.showEmptyView();
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    // Ends both animations because refresh and load-more share this fetch, and
                    // onFinish cannot tell which one started it.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                }
            });
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fetchRemoteData();
    }

    @Override
    public void onFinishRefresh() {

    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        fetchRemoteData();
    }

    /**
     * Static, so a holder keeps no reference to the fragment; ButterKnife fills its views in the
     * constructor.
     */
    static public class NewsViewHolder extends RecyclerView.ViewHolder {
        public @BindView(R.id.news_cover) ImageView imageView;
        public @BindView(R.id.news_category) TextView categoryView;
        public @BindView(R.id.news_title) TextView titleView;
        public @BindView(R.id.news_date) TextView dateView;

        public NewsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, so the click listener is replaced each time and opens the URL of the
         * news item currently shown in this row.
         */
        public void bind(final Context context, final News news) {
            ImageLoader.with(context)
                .load(news.getImage())
                .placeholder(R.mipmap.blank)
                .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToBrowserActivity(context, news.getUrl(), news.getShare());
                }
            });

            String category = news.getCategory();
            categoryView.setText(category);
            // Null and empty both count as no category; INVISIBLE rather than GONE keeps the
            // space, so rows with and without a category line up.
            categoryView.setVisibility(null == category || "".equals(category) ? View.INVISIBLE : View.VISIBLE);

            titleView.setText(news.getTitle());

            dateView.setText(DateUtil.humanDate(news.getDatetime()));
        }
    }

    /**
     * Supplies the data rows for CommonAdapter, which also holds the empty view set in
     * onViewCreated.
     */
    static public class NewsAdapter extends CommonAdapter<News, NewsViewHolder> {
        public NewsAdapter(Context context, List<News> newsList) {
            super(context, newsList);
        }

        @Override
        public NewsViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent so its layout params apply, but not attached; RecyclerView
            // attaches it itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_news, parent, false);
            return new NewsViewHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(NewsViewHolder holder, int position) {
            News news = datas.get(position);
            holder.bind(context, news);
        }
    }
}

/*
 * Shows the signed-in member's own posts in a list with pull-to-refresh and load-more, paging by a
 * cursor that holds the id of the last feed received. onCreateView wires the refresh layout, a
 * FeedHelper and the adapter, then fetches the first page. Both refresh and loadMore go through
 * load() and update feedList, the same list the adapter renders: refresh replaces its contents and
 * loadMore appends to them. Bus events, received between onCreate and onDestroy, change that list
 * in place, and login or logout events reload the list or close the screen.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.api.newmodel.response.CircleResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.LoadmoreListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.FeedCommentDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedCommentEvent;
import com.cyritro.mihuatouplus.event.FeedCreateEvent;
import com.cyritro.mihuatouplus.event.FeedDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedLikeEvent;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.LogoutSuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.FeedHelper;
import com.cyritro.mihuatouplus.v2.adapter.FeedItemListener;
import com.cyritro.mihuatouplus.v2.adapter.FeedRecyclerAdapter;
import com.cyritro.mihuatouplus.view.LoadmoreFooterView;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.cyritro.mihuatouplus.view.SpaceItemDecoration;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发表的帖子列表
 */
public class MyPostFeedFragment extends RxFragment implements PullRefreshListener, LoadmoreListener {


    public static MyPostFeedFragment newInstance() {
        return new MyPostFeedFragment();
    }

    @BindView(R.id.refresh_layout)
    protected TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.list_view)
    protected RecyclerView listView;

    @BindView(R.id.feed_input)
    protected View inputLayout;

    @BindView(R.id.comment_box_input)
    protected EditText commentInputView;

    @BindView(R.id.comment_box_button)
    protected View commitButton;


    /**
     * Paging cursor: the id of the last feed in the latest page that arrived. A null value asks
     * the server for the first page, and an empty page leaves it unchanged.
     */
    private String lastFeedId;
    /**
     * Bumped on each refresh so that load-more responses from an earlier list are dropped.
     */
    private int generation = 0;
    /**
     * Page size sent to the server. A page shorter than this is taken as the last one, so
     * load-more is switched off.
     */
    private final int feedCount = 10;
    /**
     * This list is shared with the adapter (passed in at construction), so each change to it must
     * be followed by notifyDataSetChanged.
     */
    private List<Feed> feedList = new ArrayList<>(feedCount * 3);
    private FeedRecyclerAdapter adapter;
    private KProgressHUD hud;
    private FeedHelper feedHelper;

    protected void hideCommentInput() {
        if (this.inputLayout.getVisibility() == View.VISIBLE) {
            this.inputLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers the @Subscribe handlers below with the event bus; onDestroy removes them
        // again.
        SignalCenter.on(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_post_feed, container, false);
        ButterKnife.bind(this, rootView);

        // The same HUD is handed to FeedHelper, which owns its use.
        this.hud = HUDBuilder.newLoadingHUD(getActivity());

        this.refreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        // This fragment is given to the adapter, and its onRefresh and onLoadMore below start
        // refresh and loadMore.
        this.refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this, this));

        this.refreshLayout.setBottomView(new LoadmoreFooterView(getActivity()));
        this.refreshLayout.setEnableLoadmore(true);

        // FeedHelper receives the comment input views, the HUD and a lifecycle transformer, so its
        // own requests are bound until the fragment's DESTROY event.
        this.feedHelper = new FeedHelper(
            getActivity(),
            inputLayout,
            commentInputView,
            commitButton,
            hud,
            RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY)
        );

        this.adapter = new FeedRecyclerAdapter(getActivity(), feedList);
        // Each callback gets an index into feedList, looks the feed up there and hands it to
        // FeedHelper; owner clicks are ignored.
        this.adapter.setListener(new FeedItemListener() {
            @Override
            public void onItemOwnerClicked(int feedIndex) {

            }

            @Override
            public void onItemLikeButtonClicked(int feedIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedLike(feed);
            }

            @Override
            public void onItemCommentButtonClicked(int feedIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedCommentButtonClick(feed);
            }

            @Override
            public void onItemCommentClicked(int feedIndex, int commentIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedCommentClick(feed, commentIndex);
            }

            @Override
            public void onItemCommentMoreClicked(int feedIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedCommentMoreClick(feed);
            }

            @Override
            public void onItemClicked(int feedIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedClick(feed);
            }

            @Override
            public void onItemImageClick(int position, List<String> urlList, List<ImageViewInfo> imageViewInfos, Drawable errorDrawable) {
                // Image clicks carry their own URL and view data and don't touch feedList.
                feedHelper.handleFeedImageClick(position, urlList, imageViewInfos, errorDrawable);
            }

            @Override
            public void onItemDeleteClick(int feedIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedDeleteClick(feed);
            }


        });
        this.listView.setAdapter(this.adapter);
        this.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.listView.addItemDecoration(new SpaceItemDecoration(AutoUtils.getPercentWidthSize(20)));

        // The first page comes through loadMore with lastFeedId still null, so it is appended to
        // the empty list.
        loadMore();
        return rootView;
    }


    @Subscribe
    public void onFeedLike(FeedLikeEvent event) {
        String eventFeedId = event.getFeedId();

        // Returns null when the feed isn't in this list, and then the event is ignored.
        Feed feed = FeedHelper.searchFeedById(feedList, eventFeedId);

        if (feed != null) {
            // The liked state is flipped locally instead of refetched, so the list stays in sync
            // with a like made elsewhere.
            feed.toggleLiked();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onFeedComment(FeedCommentEvent event) {

    }

    @Subscribe
    public void onFeedDelete(FeedDeleteEvent event) {
        Feed feed = FeedHelper.searchFeedById(this.feedList, event.getFeedId());

        if(feed != null) {
            // Removes by object, the same instance that searchFeedById found.
            this.feedList.remove(feed);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onFeedCreate(FeedCreateEvent event) {

    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        this.refresh();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        getActivity().finish();
    }

    @Subscribe
    public void onFeedCommentDeleted(FeedCommentDeleteEvent event) {
        String eventFeedId = event.getFeedId();
        String eventCommentId = event.getCommentId();

        Feed feed = FeedHelper.searchFeedById(this.feedList, eventFeedId);

        if (feed != null) {
            List<Feed.Comment> comments = feed.getCommentList();
            // Removes at most one comment and decrements the count by one. Breaking right after
            // remove(i) means the shifted indices are never read.
            for (int i = 0; i < comments.size(); i++) {
                Feed.Comment comment = comments.get(i);
                if (comment.getCommentId().equals(eventCommentId)) {
                    comments.remove(i);
                    feed.addCommentCount(-1);
                    this.adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Resolves the member, then calls the API with its token on the IO scheduler and delivers the
     * result on the main thread, bound until the fragment's DESTROY event. lastFeedId is read
     * inside apply, so its value at subscribe time is what gets sent.
     */
    private Single<CircleResponse> load() {

        return Member.getInstance(this.getActivity())
            .exist()
            .observeOn(Schedulers.io())
            .flatMap(new Function<Member, SingleSource<CircleResponse>>() {
                @Override
                public SingleSource<CircleResponse> apply(@NonNull Member member) throws Exception {
                    return Api3.fetchMyFeedList(member.getToken(), lastFeedId, feedCount);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY));
    }

    public void refresh() {

        // Cleared before load() reads it, so the server returns the first page. Load-more is
        // re-enabled because earlier paging may have turned it off. A failure puts the old cursor
        // back, since the feed shown is kept.
        final String previousFeedId = this.lastFeedId;
        this.lastFeedId = null;
        // A loadMore still in flight captured the old generation, so its response is dropped (see
        // loadMore).
        this.generation++;
        this.refreshLayout.setEnableLoadmore(true);

        load().subscribe(new ResponseObserver<CircleResponse>() {
            @Override
            public void onTokenInvalid(String tokenInvalidError) {
                lastFeedId = previousFeedId;
                goToLogin();
            }

            @Override
            public void onCodeError(int errorCode, String errorString) {
                lastFeedId = previousFeedId;
                showToast(errorString);
            }

            @Override
            public void onException(Throwable e) {
                lastFeedId = previousFeedId;
                if (e instanceof MemberNotFoundException) {
                    goToLogin();
                } else {
                    showToast("请求失败");
                }
            }

            @Override
            public void onResponse(@NonNull CircleResponse circleResponse) {
                // This local shadows the field; the field is reached through
                // MyPostFeedFragment.this.
                List<Feed> feedList = circleResponse.getData();
                // The cursor becomes the last item's id. For example, a page of 10 feeds ending in
                // id "x" makes the next loadMore request feeds after "x".
                if (feedList.size() > 0) {
                    Feed feed = feedList.get(feedList.size() - 1);
                    lastFeedId = feed.getId();
                }
                // For example, 7 feeds with feedCount 10 means there are no more pages, so
                // load-more stays off until the next refresh turns it back on.
                if (feedList.size() < feedCount) {
                    refreshLayout.setEnableLoadmore(false);
                }

                MyPostFeedFragment.this.feedList.clear();
                MyPostFeedFragment.this.feedList.addAll(feedList);
                MyPostFeedFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Ends the pull-down header animation.
                refreshLayout.finishRefreshing();
            }
        });
    }

    public void loadMore() {
        // Records which list this request belongs to, before it is sent.
        final int requestGeneration = this.generation;
        load().subscribe(new ResponseObserver<CircleResponse>() {
            @Override
            public void onTokenInvalid(String tokenInvalidError) {
                goToLogin();
            }

            @Override
            public void onCodeError(int errorCode, String errorString) {
                showToast(errorString);
            }

            @Override
            public void onException(Throwable e) {
                if (e instanceof MemberNotFoundException) {
                    goToLogin();
                } else {
                    showToast("请求失败");
                }
            }

            @Override
            public void onResponse(@NonNull CircleResponse circleResponse) {
                // For example, a loadMore starts at generation 0, then the user refreshes and the
                // generation becomes 1. When the old page arrives it is not appended after the new
                // first page and doesn't move the cursor. Error callbacks are not checked this
                // way.
                if (requestGeneration != generation) {
                    return;
                }
                List<Feed> feedList = circleResponse.getData();
                if (feedList.size() > 0) {
                    Feed feed = feedList.get(feedList.size() - 1);
                    lastFeedId = feed.getId();
                }
                if (feedList.size() < feedCount) {
                    refreshLayout.setEnableLoadmore(false);
                }

                // Appends in server order after the existing items, so the cursor and the list's
                // last item agree.
                MyPostFeedFragment.this.feedList.addAll(feedList);
                MyPostFeedFragment.this.adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {
                // Ends the load-more footer animation.
                refreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * Opens the login chooser and finishes the host activity, so this screen isn't left behind it.
     */
    private void goToLogin() {
        Router.goToChooseLoginActivity(this.getActivity());
        this.getActivity().finish();
    }


    private void showToast(String text) {
        Toast.makeText(this.getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // Pull-down from the refresh layout starts a full reload from the first page.
        this.refresh();
    }

    @Override
    public void onFinishRefresh() {

    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // Reaching the footer fetches the page after lastFeedId.
        this.loadMore();
    }

}

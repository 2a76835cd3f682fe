/*
 * Shows a pull-to-refresh, load-more list of feeds whose loading is driven by a FeedManager
 * supplied from outside. The fragment wires the refresh layout, adapter and per-item click
 * listener, and forwards pull and load-more gestures to the manager. The manager reports back
 * through FeedManagerListener to stop the spinners or toggle load-more. While the fragment exists
 * it listens on SignalCenter: it edits the feed list it handed to the adapter on like, delete and
 * comment-delete events, and reloads on login or logout. Item actions are passed to FeedHelper,
 * together with the comment input views and the loading HUD.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Feed;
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
import com.cyritro.mihuatouplus.v2.adapter.FeedManager;
import com.cyritro.mihuatouplus.v2.adapter.FeedRecyclerAdapter;
import com.cyritro.mihuatouplus.view.LoadmoreFooterView;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.cyritro.mihuatouplus.view.SpaceItemDecoration;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh layout's pull and load-more listener and as the FeedManager's callback
 * target.
 */
public class FeedListFragment extends RxFragment implements PullRefreshListener, LoadmoreListener,
        FeedManager.FeedManagerListener {


    @BindView(R.id.refresh_layout)
    protected TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.feed_input)
    protected View inputLayout;

    /**
     * Called on a tap on the refresh layout, on any scroll state change, and after a comment is
     * posted successfully. It changes visibility only when the input bar is showing.
     */
    @OnClick(R.id.refresh_layout)
    protected void hideCommentInput() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.feed_list)
    protected RecyclerView feedListView;

    private FeedRecyclerAdapter adapter;

    @BindView(R.id.comment_box_input)
    protected EditText commentInputView;

    @BindView(R.id.comment_box_button)
    protected View commitButton;

    /**
     * The list handed to the adapter in init. Event handlers look up feeds in it by id, change it,
     * and then call notifyDataSetChanged.
     */
    private List<Feed> feedList = new ArrayList<>(10);

    /**
     * Created in onCreateView before init, so FeedHelper receives a non-null HUD.
     */
    private KProgressHUD hud;

    private FeedHelper feedHelper;

    private FeedManager feedManager;

    /**
     * The manager is kept only in a field. Every use checks it for null, so without a manager,
     * refresh and load-more do nothing.
     */
    public void setFeedManager(FeedManager feedManager) {
        this.feedManager = feedManager;
    }


    public static FeedListFragment newInstance(FeedManager feedManager) {
        FeedListFragment fragment = new FeedListFragment();
        fragment.setFeedManager(feedManager);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册信号中心事件
        SignalCenter.on(this);
    }

    @Override
    public void onDestroy() {
        //注销信号中心事件
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFeedLike(FeedLikeEvent event) {
        // Flips the local liked state rather than reloading the feed. Events for feeds not in this
        // list are ignored.
        Feed feed = FeedHelper.searchFeedById(feedList, event.getFeedId());
        if (feed != null) {
            feed.toggleLiked();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onFeedComment(FeedCommentEvent event) {

    }

    @Subscribe
    public void onFeedDelete(FeedDeleteEvent event) {

        // Removes the matching feed object from the list; ids not found leave the list untouched.
        Feed feed = FeedHelper.searchFeedById(feedList, event.getFeedId());
        if (feed != null) {
            feedList.remove(feed);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onFeedCreate(FeedCreateEvent event) {
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Reloads so the list reflects the new login state.
        refresh();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        refresh();
    }

    @Subscribe
    public void onFeedCommentDeleted(FeedCommentDeleteEvent event) {
        // Scans the feed's comments in order and removes only the first comment whose id matches.
        // It then lowers the comment count by one and returns at once, so the loop never continues
        // over indices that the removal has shifted.
        String eventFeedId = event.getFeedId();
        String eventCommentId = event.getCommentId();
        Feed feed = FeedHelper.searchFeedById(feedList, eventFeedId);
        if (feed != null) {
            List<Feed.Comment> comments = feed.getCommentList();
            for (int i = 0; i < comments.size(); i++) {
                Feed.Comment comment = comments.get(i);
                // Calls equals on the stored comment id, so each comment in the list needs a
                // non-null id.
                if (comment.getCommentId().equals(eventCommentId)) {
                    comments.remove(i);
                    feed.addCommentCount(-1);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound before init, because init reads the bound fields.
        View view = inflater.inflate(R.layout.zz_fragment_feed, container, false);
        ButterKnife.bind(this, view);
        hud = HUDBuilder.newLoadingHUD(getActivity());
        init();
        return view;
    }


    /**
     * Posts the text in the input box as a comment on feedId. The text is compared only with "",
     * so input made of spaces alone is still sent. Member.exist supplies the logged-in member (a
     * missing member arrives as MemberNotFoundException in onException). The request then runs on
     * an io thread, and the result returns to the main thread. onFinish dismisses the HUD.
     */
    private void commitComment(final String feedId) {
        final String comment = commentInputView.getText().toString();
        if ("".equals(comment)) {
            Toast.makeText(getActivity(), "请输入评价内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Member
                .getInstance(getActivity())
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.commentFeed(member.getToken(), feedId, comment);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        // An invalid token sends the user to the login choice screen instead of
                        // showing an error.
                        Router.goToChooseLoginActivity(getActivity());
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Exceptions other than a missing member show no message; only the HUD is
                        // dismissed in onFinish.
                        if (e instanceof MemberNotFoundException) {
                            Router.goToChooseLoginActivity(getActivity());
                        }
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) {
                        //toast
                        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();

                        // Tells subscribers that a comment was added to this feed; the comment
                        // itself is passed as null.
                        SignalCenter.send(new FeedCommentEvent(feedId, null));

                        commentInputView.setText("");
                        //hide keyboard
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentInputView.getWindowToken(), 0);

                        //clear focus
                        commentInputView.clearFocus();

                        //hide comment input
                        hideCommentInput();
                    }

                    @Override
                    public void onFinish() {
                        hud.dismiss();
                    }
                });
    }

    private void init() {
        // FeedHelper receives the comment input views and the HUD, plus a transformer bound to
        // this fragment's DESTROY event, so its own requests end with the fragment.
        feedHelper = new FeedHelper(
                getActivity(),
                inputLayout,
                commentInputView,
                commitButton,
                hud,
                RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY));


        refreshLayout.setHeaderView(new RefreshHeaderView(getActivity()));
        // The adapter receives this fragment in both its pull-refresh and load-more listener
        // roles.
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this, this));

        refreshLayout.setBottomView(new LoadmoreFooterView(getActivity()));
        // Load-more starts enabled; the manager can turn it off later through onLoadMoreEnable.
        refreshLayout.setEnableLoadmore(true);

        adapter = new FeedRecyclerAdapter(getActivity(), feedList);

        // Each callback looks up the index in feedList at click time, so the index must still be
        // valid for the list's current contents.
        adapter.setListener(new FeedItemListener() {
            @Override
            public void onItemOwnerClicked(int feedIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedOwnerClick(feed);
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
            public void onItemImageClick(int position, List<String> urlList, List<ImageViewInfo> imgViewInfoList, Drawable drawable) {
                feedHelper.handleFeedImageClick(position, urlList, imgViewInfoList, drawable);
            }

            @Override
            public void onItemDeleteClick(int feedIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedDeleteClick(feed);
            }
        });

        feedListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        feedListView.setAdapter(adapter);
        // The value 20 is scaled by AutoUtils to the screen width, and the result is used for all
        // three spacing arguments.
        int spacePx = AutoUtils.getPercentWidthSizeBigger(20);
        feedListView.addItemDecoration(new SpaceItemDecoration(spacePx, spacePx, spacePx));
        // Any scroll state change, including settling to idle, hides the comment input bar.
        feedListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideCommentInput();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The adapter and the callbacks go to the manager before the first refresh, so its first
        // results have somewhere to go.
        if (feedManager != null) {
            feedManager.setAdapter(adapter);
            feedManager.setFeedManagerListener(this);
            feedManager.initHeader(feedListView);
        }

        // Starts a load each time the view is created, not only when the fragment is first
        // created.
        refresh();

    }

    private void refresh() {
        if (feedManager != null) {
            feedManager.refresh();
        }
    }

    private void loadMore() {
        if (feedManager != null) {
            feedManager.loadMore();
        }
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // A pull from the layout leads to the manager's refresh, and the manager later calls
        // onRefreshFinish to stop the header spinner.
        refresh();
    }

    @Override
    public void onFinishRefresh() {

    }

    @Override
    public void onLoadMoreFinish() {
        // Called by the manager when a page load ends, which stops the footer's loading indicator.
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onRefreshFinish() {
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onLoadMoreEnable(boolean enable) {
        // Lets the manager switch load-more off or back on, for example when no further page is
        // available.
        refreshLayout.setEnableLoadmore(enable);
    }


    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // The footer gesture goes to the manager, and onLoadMoreFinish later closes the footer.
        loadMore();
    }
}

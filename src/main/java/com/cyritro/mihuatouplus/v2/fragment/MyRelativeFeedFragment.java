/*
 * Shows the current member's related feed list and keeps it in step with app-wide events.
 * onCreateView binds the views, builds the adapter over the shared feedList and then calls
 * fetchRemoteData. That method loads the member, requests the list with the member's token off the
 * main thread and, back on the main thread, replaces feedList and shows or hides a notification
 * header row. Item clicks turn an index into a Feed from feedList and pass it to FeedHelper, while
 * the @Subscribe handlers, registered from onCreate to onDestroy, patch feedList in place and
 * refresh the adapter.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.api.newmodel.response.MyRelativeFeedResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.FeedCommentDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedCommentEvent;
import com.cyritro.mihuatouplus.event.FeedCreateEvent;
import com.cyritro.mihuatouplus.event.FeedDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedLikeEvent;
import com.cyritro.mihuatouplus.event.FeedMessageEvent;
import com.cyritro.mihuatouplus.event.FeedMessageRefreshEvent;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.LogoutSuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.FeedHelper;
import com.cyritro.mihuatouplus.v2.adapter.FeedItemListener;
import com.cyritro.mihuatouplus.v2.adapter.FeedRecyclerAdapter;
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
 * Extends RxFragment so that lifecycle() can end both the list request and FeedHelper's streams at
 * the DESTROY event.
 */
public class MyRelativeFeedFragment extends RxFragment {

    /**
     * Passed by reference to FeedRecyclerAdapter, so every change here must be followed by a
     * notifyDataSetChanged call before the list view shows it; 30 is only the initial capacity.
     */
    private List<Feed> feedList = new ArrayList<>(30);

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
     * Loading indicator created in onCreateView and handed to FeedHelper; nothing in this class
     * shows or hides it directly.
     */
    private KProgressHUD hud;

    private FeedHelper feedHelper;

    private FeedRecyclerAdapter adapter;

    /**
     * Header row for the latest feed message, created once per onCreateView; it sits in the
     * adapter's header list only while the last fetch reported a message.
     */
    private FeedNotificationViewHolder notificationViewHolder;

    public static MyRelativeFeedFragment getInstance() {
        return new MyRelativeFeedFragment();
    }

    public MyRelativeFeedFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers before the view exists, so the @Subscribe handlers below stay active from here
        // until the matching off call in onDestroy.
        SignalCenter.on(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_post_feed, container, false);
        ButterKnife.bind(this, view);
        // View Initialize
        hud = HUDBuilder.newLoadingHUD(getActivity());
        // FeedHelper receives a transformer that ends a stream when this fragment reaches DESTROY,
        // the same bound that fetchRemoteData uses.
        feedHelper = new FeedHelper(getActivity(), inputLayout, commentInputView, commitButton, hud,
                RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY));
        adapter = new FeedRecyclerAdapter(getActivity(), feedList);
        // Every callback except the image one calls feedList.get(feedIndex), so feedIndex is read
        // as a position in feedList itself; an index outside the list throws
        // IndexOutOfBoundsException.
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

            // Passes position, image URLs and view info through unchanged, without looking
            // anything up in feedList.
            @Override
            public void onItemImageClick(int position, List<String> images, List<ImageViewInfo> infos, Drawable drawable) {
                feedHelper.handleFeedImageClick(position, images, infos, drawable);
            }

            @Override
            public void onItemDeleteClick(int feedIndex) {
                Feed feed = feedList.get(feedIndex);
                feedHelper.handleFeedDeleteClick(feed);
            }
        });

        // Refresh Layout
        refreshLayout.setEnableRefresh(false);
        // With pull-to-refresh and load-more both off, the list changes only through
        // fetchRemoteData and the event handlers.
        refreshLayout.setEnableLoadmore(false);

        // List View
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        // Gap between items is 20 units scaled to screen width by AutoUtils.
        listView.addItemDecoration(new SpaceItemDecoration(AutoUtils.getPercentWidthSize(20)));

        // Built with listView only as the parent for layout params; it is reused by every later
        // fetch rather than rebuilt.
        notificationViewHolder = FeedNotificationViewHolder.newInstance(getActivity(), listView);
        notificationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header opens the feed message screen.
                Router.goToFeedMessageActivity(getActivity());
            }
        });

        // Called last because its callbacks use adapter and notificationViewHolder, both assigned
        // above.
        fetchRemoteData();

        return view;
    }

    /**
     * Runs on view creation, on LoginSuccessEvent and on FeedMessageRefreshEvent; each call
     * replaces the whole list instead of appending to it.
     */
    public void fetchRemoteData() {
        // exist() yields the stored member; observeOn(io) moves the flatMap, and so the Api3
        // request built from member.getToken(), off the main thread, the second observeOn brings
        // results back for view work, and the compose step drops the result once the fragment is
        // destroyed.
        Member.getInstance(getActivity()).exist().observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<MyRelativeFeedResponse>>() {
                    @Override
                    public SingleSource<MyRelativeFeedResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchMyRelativeFeedList(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<MyRelativeFeedResponse, FragmentEvent>bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
                .subscribe(new ResponseObserver<MyRelativeFeedResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onTokenInvalid(String message) {
                        // A rejected token sends the user to the login chooser and closes this
                        // screen.
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        // Server error codes only show the server message; feedList and the header
                        // stay as they were.
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Only a missing member sends the user to login. Other failures leave the
                        // current list unchanged and show a toast.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@NonNull MyRelativeFeedResponse response) {
                        // Clears before refilling, so feeds deleted elsewhere disappear after a
                        // reload instead of piling up with the new ones.
                        feedList.clear();
                        MyRelativeFeedResponse.MyRelativeFeedData data = response.getData();
                        List<Feed> feeds = data.getFeedList();
                        feedList.addAll(feeds);

                        // Exactly one of showMessage or hideMessage runs, and both end with
                        // notifyDataSetChanged, which is what makes the adapter redraw the
                        // refilled feedList.
                        if (data.messageExists()) {
                            ImageLoader.with(getActivity()).load(data.getMessageImage()).into(notificationViewHolder.imageView);
                            notificationViewHolder.textView.setText(data.getMessageTitle());
                            showMessage();
                        } else {
                            hideMessage();
                        }
                        // Broadcasts whether a message exists through SignalCenter, using the same
                        // event type that onFeedMessageEvent below handles.
                        SignalCenter.send(new FeedMessageEvent(data.messageExists()));
                    }
                });
    }

    @Subscribe
    public void onFeedLike(FeedLikeEvent event) {
        String eventFeedId = event.getFeedId();
        // Events name a feed by id; when searchFeedById finds nothing in this list it returns null
        // and the event is ignored.
        Feed feed = FeedHelper.searchFeedById(feedList, eventFeedId);
        if (feed != null) {
            // Flips the like state locally with no request, e.g. liked true becomes false, then
            // redraws.
            feed.toggleLiked();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onFeedComment(FeedCommentEvent event) {
    }

    @Subscribe
    public void onFeedDelete(FeedDeleteEvent event) {
        // Removes the very object returned by the search, so only that feed leaves feedList; an
        // unknown id changes nothing.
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
        // A new login may bring a different member and token, so the list is requested again.
        fetchRemoteData();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        // Logging out closes the host activity rather than clearing the list.
        getActivity().finish();
    }

    @Subscribe
    public void onFeedCommentDeleted(FeedCommentDeleteEvent event) {
        String eventFeedId = event.getFeedId();
        String eventCommentId = event.getCommentId();

        Feed feed = FeedHelper.searchFeedById(feedList, eventFeedId);
        if (feed != null) {
            List<Feed.Comment> comments = feed.getCommentList();
            // Scans comments in order and removes only the first match, e.g. ids [a, b, c] with
            // event id b removes index 1, leaves [a, c] and lowers the feed's comment count by
            // one.
            for (int i = 0; i < comments.size(); i++) {
                Feed.Comment comment = comments.get(i);
                if (comment.getCommentId().equals(eventCommentId)) {
                    comments.remove(i);
                    feed.addCommentCount(-1);
                    adapter.notifyDataSetChanged();
                    // Returning right after the removal stops the loop before it reads indices
                    // shifted by remove.
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onFeedMessageEvent(FeedMessageEvent event) {
        // Only the hide case is handled here; the header is shown only by fetchRemoteData, which
        // also supplies its image and title.
        if(!event.isShow()) {
            hideMessage();
        }
    }

    @Subscribe
    public void onFeedMessageRefresh(FeedMessageRefreshEvent event) {
        // Reloads the whole list, header state included.
        fetchRemoteData();
    }

    private void showMessage() {
        // The contains check keeps repeated fetches from adding the same header holder twice.
        if (!adapter.headerViewHolderList.contains(notificationViewHolder)) {
            adapter.headerViewHolderList.add(notificationViewHolder);
        }
        adapter.notifyDataSetChanged();
    }

    private void hideMessage() {
        // Clears the picture even when the header is already hidden, so the reused holder keeps no
        // earlier message image.
        notificationViewHolder.imageView.setImageDrawable(null);
        if (adapter.headerViewHolderList.contains(notificationViewHolder)) {
            adapter.headerViewHolderList.remove(notificationViewHolder);
        }
        adapter.notifyDataSetChanged();
    }

    private void goToLogin() {
        // Opens the login chooser first, then finishes the host activity so this screen is not
        // left behind it.
        Router.goToChooseLoginActivity(getActivity());
        getActivity().finish();
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Header row holder whose fields are filled by ButterKnife.bind in the constructor and then
     * written directly by fetchRemoteData.
     */
    public static class FeedNotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notification_image)
        public ImageView imageView;

        @BindView(R.id.notification_text)
        public TextView textView;
        /**
         * Public field that hides the inherited RecyclerView.ViewHolder.itemView; the constructor
         * sets both to the same view.
         */
        public View itemView;

        public FeedNotificationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        public static FeedNotificationViewHolder newInstance(Context context, ViewGroup parent) {
            // Inflates against parent for layout params only, leaving the view unattached until
            // the adapter places it.
            View notificationView = LayoutInflater.from(context).inflate(R.layout.item_feed_notification, parent, false);
            return new FeedNotificationViewHolder(notificationView);
        }
    }
}

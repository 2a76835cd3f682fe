/*
 * Shows one member's profile header (avatar, name, level image) above a paged list of that
 * member's feeds, keyed by the "MEMBER_ID" intent extra. onCreate wires the views and calls
 * loadMore while lastFeedId is still null, which fetches the first page and fills the header.
 * Every request goes through load(), which passes the current lastFeedId as the cursor:
 * pull-to-refresh replaces the list, and load-more appends to it. A page shorter than feedCount
 * turns load-more off. Bus events for likes, feed deletes and comment deletes edit feedList in
 * place, and item taps are handed to FeedHelper.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.api.newmodel.response.MemberFeedListResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.LoadmoreListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.FeedCommentDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedCommentEvent;
import com.cyritro.mihuatouplus.event.FeedCreateEvent;
import com.cyritro.mihuatouplus.event.FeedDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedLikeEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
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
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemberDiscoveryActivity extends BaseActivity implements PullRefreshListener,
    LoadmoreListener {

  @BindView(R.id.member_avatar) protected ImageView avatarView;

  @BindView(R.id.member_name) protected TextView memberNameView;

  @BindView(R.id.member_level) protected ImageView memberLevelImageView;

  @BindView(R.id.refresh_layout) protected TwinklingRefreshLayout refreshLayout;

  @BindView(R.id.feed_list) protected RecyclerView feedListView;

  @BindView(R.id.feed_input) protected View inputLayout;

  @BindView(R.id.comment_box_input) protected EditText commentInputView;

  @BindView(R.id.comment_box_button) protected View commitButton;

  /**
   * Paging cursor holding the id of the last feed received; null asks the server for the first
   * page and also tells loadMore to fill the profile header.
   */
  private String lastFeedId;
  private String memberId;
  /**
   * Page size sent with each request; a response with fewer feeds than this is taken as the end of
   * the list.
   */
  private final int feedCount = 10;
  /**
   * Backing list given to the adapter; every change to it here is followed by
   * notifyDataSetChanged.
   */
  private List<Feed> feedList = new ArrayList<>(10);

  private FeedHelper feedHelper;

  private KProgressHUD hud;

  private FeedRecyclerAdapter adapter;

  private String avatarUrl;

  private FeedCountViewHolder feedCountViewHolder;


  public static class FeedCountViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    private FeedCountViewHolder(final View itemView) {
      super(itemView);
      this.textView = (TextView) itemView;
    }

    /**
     * Builds a full-width TextView whose text size and padding come from AutoUtils
     * percent-of-width sizes, then wraps it in the holder.
     */
    public static FeedCountViewHolder newInstance(final Context context, final ViewGroup parent) {
      final TextView textView = new TextView(context);
      textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
      textView.setGravity(Gravity.CENTER_VERTICAL);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(26));
      textView.setPadding(AutoUtils.getPercentWidthSize(25), AutoUtils.getPercentWidthSize(23), AutoUtils.getPercentWidthSize(25), AutoUtils.getPercentWidthSize(23));
      return new FeedCountViewHolder(textView);
    }

  }

  @OnClick(R.id.member_avatar)
  protected void showImage(final ImageView avatarView) {
    // avatarUrl is only set once the first page has arrived, so a tap before then does nothing.
    if (avatarUrl != null) {
      // Opens the image browser on a one-item list, starting at index 0, and passes the avatar's
      // on-screen info and current drawable.
      Router.showImageBrowseFragment(this.getActivity(),
                                         Arrays.asList(avatarUrl),
                                         Arrays.asList(ImageViewInfo.getInfo(avatarView)),
                                         0,
                                         avatarView.getDrawable());
    }
  }

  @OnClick(R.id.back_arrow)
  protected void back() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.zz_activity_member_discovery);
    ButterKnife.bind(this);
    // Registers this activity's @Subscribe methods on the event bus; onDestroy unregisters them.
    SignalCenter.on(this);

    memberId = getIntent().getStringExtra("MEMBER_ID");

    // One loading HUD is created here and shared with FeedHelper.
    hud = HUDBuilder.newLoadingHUD(getActivity());

    // FeedHelper receives the comment input views and a transformer that ends its requests when
    // this activity is destroyed.
    this.feedHelper = new FeedHelper(this.getActivity(),
                                     inputLayout,
                                     commentInputView,
                                     commitButton,
                                     hud,
                                     RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));

    refreshLayout.setHeaderView(new RefreshHeaderView(this.getActivity()));
    // The adapter sends the layout's refresh and load-more callbacks to onRefresh and onLoadMore
    // below.
    refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this, this));
    refreshLayout.setBottomView(new LoadmoreFooterView(this.getActivity()));
    refreshLayout.setEnableLoadmore(true);

    feedListView.setLayoutManager(new LinearLayoutManager(this));
    final int spacePx = AutoUtils.getPercentHeightSize(25);
    feedListView.addItemDecoration(new SpaceItemDecoration(spacePx, spacePx, spacePx));

    adapter = new FeedRecyclerAdapter(this.getActivity(), feedList);
    adapter.setListener(new FeedItemListener() {
      @Override
      public void onItemOwnerClicked(final int position) {
      }

      @Override
      public void onItemLikeButtonClicked(final int position) {
        // Positions from the adapter index straight into feedList.
        final Feed feed = feedList.get(position);
        feedHelper.handleFeedLike(feed);
      }

      @Override
      public void onItemCommentButtonClicked(final int position) {
        final Feed feed = feedList.get(position);
        feedHelper.handleFeedCommentButtonClick(feed);
      }

      @Override
      public void onItemCommentClicked(final int position, final int commentPosition) {
        final Feed feed = feedList.get(position);
        feedHelper.handleFeedCommentClick(feed, commentPosition);
      }

      @Override
      public void onItemCommentMoreClicked(final int position) {
        final Feed feed = feedList.get(position);
        feedHelper.handleFeedCommentMoreClick(feed);
      }

      @Override
      public void onItemClicked(final int position) {
        final Feed feed = feedList.get(position);
        feedHelper.handleFeedClick(feed);
      }

      @Override
      public void onItemImageClick(int position, List<String> imageUrlList, List<ImageViewInfo> imageViewInfoList, Drawable drawable) {
        feedHelper.handleFeedImageClick(position, imageUrlList, imageViewInfoList, drawable);
      }

      @Override
      public void onItemDeleteClick(int position) {
        final Feed feed = feedList.get(position);
        feedHelper.handleFeedDeleteClick(feed);
      }
    });
    feedListView.setAdapter(adapter);

    // lastFeedId is still null here, so this first call loads page one and the member header.
    loadMore();
  }

  @Override
  public void onDestroy() {
    SignalCenter.off(this);
    super.onDestroy();
  }

  @Subscribe
  public void onFeedLike(final FeedLikeEvent event) {
    final String eventFeedId = event.getFeedId();
    final Feed feed = FeedHelper.searchFeedById(feedList, eventFeedId);
    if (feed != null) {
      // Flips the feed's liked state; the event carries only the feed id.
      feed.toggleLiked();
      adapter.notifyDataSetChanged();
    }
  }

  @Subscribe
  public void onFeedComment(final FeedCommentEvent event) {

  }

  @Subscribe
  public void onFeedDelete(final FeedDeleteEvent event) {
    // Feeds not on this member's list are ignored.
    final Feed feed = FeedHelper.searchFeedById(feedList, event.getFeedId());
    if (feed != null) {
      feedList.remove(feed);
      adapter.notifyDataSetChanged();
    }
  }

  @Subscribe
  public void onFeedCreate(final FeedCreateEvent event) {

  }


  @Subscribe
  public void onFeedCommentDeleted(final FeedCommentDeleteEvent event) {
    final String eventFeedId = event.getFeedId();
    final String eventCommentId = event.getCommentId();

    final Feed feed = FeedHelper.searchFeedById(feedList, eventFeedId);
    if (feed != null) {
      final List<Feed.Comment> comments = feed.getCommentList();
      // Removes only the first comment whose id matches and returns straight after, so a later
      // match would stay.
      for (int i = 0; i < comments.size(); ++i) {
        final Feed.Comment comment = comments.get(i);
        if (comment.getCommentId().equals(eventCommentId)) {
          comments.remove(i);
          adapter.notifyDataSetChanged();
          return;
        }
      }
    }
  }

  private Single<MemberFeedListResponse> load() {
    final String token = Member.getInstance(this).getToken();
    // The cursor is read when load() is called, not when the request runs; the result is delivered
    // on the main thread and dropped after the activity is destroyed.
    return Api3.fetchMemberFeedList(token, memberId, lastFeedId, feedCount)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
  }

  private void refresh() {
    // Requests the first page with a null cursor, keeping the old cursor until a response replaces
    // the list, and re-enables load-more in case an earlier short page turned it off.
    final String previousFeedId = lastFeedId;
    lastFeedId = null;
    refreshLayout.setEnableLoadmore(true);
    final Single<MemberFeedListResponse> request = load();
    // The request has already captured null as its cursor, so putting the old value back only
    // matters if no response replaces the list.
    lastFeedId = previousFeedId;

    request.subscribe(new ResponseObserver<MemberFeedListResponse>() {
      @Override
      public void onTokenInvalid(String message) {

      }

      @Override
      public void onCodeError(int code, String message) {
        showToast(message);
      }

      @Override
      public void onException(Throwable e) {

      }

      @Override
      public void onResponse(@NonNull MemberFeedListResponse response) {
        final MemberFeedListResponse.MemberFeedData data = response.getData();

        final List<Feed> feeds = data.getFeedList();

        // The list is cleared only once the new first page has arrived, so a failed refresh leaves
        // the old feeds on screen.
        feedList.clear();
        lastFeedId = null;
        feedList.addAll(feeds);
        adapter.notifyDataSetChanged();

        // Example: a page of 10 sets the cursor to the tenth feed's id and leaves load-more on; a
        // page of 7 also turns load-more off. With an empty page the cursor stays null, so the
        // next loadMore fills the header again.
        if (feeds.size() > 0) {
          Feed feed = feeds.get(feeds.size() - 1);
          lastFeedId = feed.getId();
        }
        if (feeds.size() < feedCount) {
          refreshLayout.setEnableLoadmore(false);
        }
      }


      @Override
      public void onFinish() {
        // Ends the pull-down refresh state of the layout.
        refreshLayout.finishRefreshing();
      }
    });
  }



  private void loadMore() {
    load().subscribe(new ResponseObserver<MemberFeedListResponse>() {
      @Override
      public void onTokenInvalid(String message) {

      }

      @Override
      public void onCodeError(int code, String message) {
        showToast(message);
      }

      @Override
      public void onException(Throwable e) {

      }

      @Override
      public void onResponse(@NonNull MemberFeedListResponse response) {
        final MemberFeedListResponse.MemberFeedData data = response.getData();

        // A null cursor means no page has been received yet, so the header is filled from this
        // response.
        if (lastFeedId == null) {
          // first load
          ImageLoader.with(getActivity())
                     .load(data.getMemberAvatar())
                     .into(avatarView);

          MemberDiscoveryActivity.this.avatarUrl = data.getMemberAvatar();
          memberNameView.setText(data.getMemberName());
          ImageLoader.with(getActivity())
                     .load(data.getMemberLevelImage())
                     .into(memberLevelImageView);
        }

        final List<Feed> feeds = data.getFeedList();

        // Appended after the current feeds, because each page follows the previous page's last
        // feed.
        feedList.addAll(feeds);
        adapter.notifyDataSetChanged();

        if (feeds.size() > 0) {
          Feed feed = feeds.get(feeds.size() - 1);
          lastFeedId = feed.getId();
        }
        // A short page means the member has no more feeds, so load-more stays off until a refresh
        // turns it back on.
        if (feeds.size() < feedCount) {
          refreshLayout.setEnableLoadmore(false);
        }
      }


      @Override
      public void onFinish() {
        // Ends the layout's load-more state.
        refreshLayout.finishLoadmore();
      }
    });
  }

  @OnClick(R.id.refresh_layout)
  protected void hideCommentInput() {
    // Tapping the list area closes the comment box if it is open.
    if (inputLayout.getVisibility() == View.VISIBLE) {
      inputLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
  }

  @Override
  public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    refresh();
  }

  @Override
  public void onFinishRefresh() {

  }

  @Override
  public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    loadMore();
  }

}

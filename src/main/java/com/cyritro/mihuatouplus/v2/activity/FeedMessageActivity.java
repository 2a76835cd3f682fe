/*
 * Shows the signed-in member's feed messages (likes, comments and deleted-feed notices) in a
 * pull-to-refresh list. onCreate builds the list and starts a refresh at once. Each refresh calls
 * fetchRemoteData, which checks for a stored member and requests the message list with the
 * member's token off the main thread. On success it swaps the new messages into messageList and
 * redraws. FeedMessageAdapter turns each message into a row through FeedMessageViewHolder, and
 * tapping a row opens the feed detail screen.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.FeedMessageResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.FeedMessageEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.CommonAdapter;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.cyritro.mihuatouplus.view.SpaceItemDecoration;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedMessageActivity extends BaseActivity implements PullRefreshListener {

  @BindView(R.id.title_bar_text)
  protected TextView titleBar;
  @BindView(R.id.refresh_layout)
  protected TwinklingRefreshLayout refreshLayout;
  @BindView(R.id.list_view)
  protected RecyclerView listView;
  private FeedMessageAdapter adapter;

  /**
   * Never reassigned; each refresh clears and refills this same list in place before the adapter
   * is notified.
   */
  private List<FeedMessageResponse.FeedMessage> messageList = new ArrayList<>();

  @OnClick(R.id.back_arrow)
  protected void back() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_feed_message);
    // Must come after setContentView, since binding looks up the annotated views in the layout
    // that was just set.
    ButterKnife.bind(this);

    titleBar.setText("消息");

    refreshLayout.setHeaderView(new RefreshHeaderView(this));
    refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
    // Only pull-down refresh is used, because each refresh replaces the whole list; loading more
    // at the bottom is turned off.
    refreshLayout.setEnableLoadmore(false);

    listView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new FeedMessageAdapter(this, messageList);
    listView.setAdapter(adapter);
    // Row spacing is the value AutoUtils gives for 14, which it scales to the screen width.
    listView.addItemDecoration(new SpaceItemDecoration(AutoUtils.getPercentWidthSize(14)));

    // Starts the first load as soon as the screen opens, through the same refresh path a pull-down
    // uses, so the refresh header shows while the load runs.
    refreshLayout.startRefresh();
  }

  @Override
  public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
  }

  @Override
  public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    // Every refresh, whether it comes from a pull or from startRefresh in onCreate, reloads the
    // whole list.
    fetchRemoteData();
  }

  @Override
  public void onFinishRefresh() {
  }

  /**
   * Loads the message list for the stored member. flatMap runs on an io thread and sends the
   * request with the member's token. Results switch back to the main thread before any callback
   * touches views. onException treats a MemberNotFoundException as having no signed-in member and
   * sends the user to login.
   */
  private void fetchRemoteData() {
    Member.getInstance(getActivity())
        .exist()
        .observeOn(Schedulers.io())
        .flatMap(new Function<Member, SingleSource<FeedMessageResponse>>() {
          @Override
          public SingleSource<FeedMessageResponse> apply(@NonNull Member member) throws Exception {
            return Api3.fetchFeedMessageList(member.getToken());
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
        .subscribe(new ResponseObserver<FeedMessageResponse>() {
          @Override
          public void onTokenInvalid(String message) {
            goToLogin();
          }

          @Override
          public void onCodeError(int code, String message) {
            showToast(message);
          }

          @Override
          public void onException(Throwable e) {
            // Only a missing member sends the user to login. Other exceptions show a toast.
            if (e instanceof MemberNotFoundException) {
              goToLogin();
            } else {
              showToast("请求失败");
            }
          }

          @Override
          public void onResponse(@NonNull FeedMessageResponse response) {
            SignalCenter.send(new FeedMessageEvent(false));

            // Clear followed by addAll replaces the old messages entirely; an empty message list
            // in the response leaves the screen with no rows.
            messageList.clear();
            messageList.addAll(response.getData().getMessageList());
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onFinish() {
            // Ends the refresh animation that was begun by startRefresh or by the user's pull.
            refreshLayout.finishRefreshing();
          }
        });
  }

  /**
   * Maps each FeedMessage to a row; context and datas are supplied by CommonAdapter from the
   * constructor arguments.
   */
  public static class FeedMessageAdapter extends CommonAdapter<FeedMessageResponse.FeedMessage, FeedMessageViewHolder> {

    public FeedMessageAdapter(Context context, List<FeedMessageResponse.FeedMessage> datas) {
      super(context, datas);
    }

    @Override
    public FeedMessageViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
      // The row is inflated against the parent but not attached, so RecyclerView can attach it
      // itself; AutoUtils.autoSize then rescales the row's sizes for the screen.
      View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_feed_message, parent, false);
      AutoUtils.autoSize(itemView);
      return new FeedMessageViewHolder(itemView);
    }

    @Override
    public void onBindDataViewHolder(FeedMessageViewHolder holder, int position) {
      final FeedMessageResponse.FeedMessage feedMessage = datas.get(position);

      ImageLoader.with(context)
          .load(feedMessage.getMemberAvatar())
          .into(holder.memberAvatarView);

      holder.memberNameView.setText(feedMessage.getMemberName());

      String feedImage = feedMessage.getFeedImage();
      // A null or empty image URL clears the image, so a recycled row does not keep showing the
      // previous message's picture.
      if (feedImage != null && !"".equals(feedImage)) {
        ImageLoader.with(context)
            .load(feedImage)
            .into(holder.feedImageView);
      } else {
        holder.feedImageView.setImageDrawable(null);
      }

      // 1: like, 2: comment, 3: feed deleted
      switch (feedMessage.getMessageType()) {
        case Constant.Feed.TYPE_FEED_MESSAGE_LIKE:
          holder.feedLikeImageView.setVisibility(View.VISIBLE);
          holder.feedCommentLayout.setVisibility(View.GONE);
          holder.feedDeleteView.setVisibility(View.GONE);
          break;
        case Constant.Feed.TYPE_FEED_MESSAGE_COMMENT:
          holder.feedLikeImageView.setVisibility(View.GONE);
          holder.feedCommentLayout.setVisibility(View.VISIBLE);
          holder.feedDeleteView.setVisibility(View.GONE);
          holder.feedCommentView.setText(StringUtil.normalify(feedMessage.getFeedComment()));
          break;
        case Constant.Feed.TYPE_FEED_MESSAGE_DELETED:
          holder.feedLikeImageView.setVisibility(View.GONE);
          holder.feedCommentLayout.setVisibility(View.GONE);
          holder.feedDeleteView.setVisibility(View.VISIBLE);
          break;
      }

      holder.messageDateView.setText(DateUtil.humanDate(feedMessage.getFeedDatetime()));

      holder.memberAvatarView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping the avatar opens that member's discovery page, unless the message's member is
          // the signed-in user, in which case nothing happens.
          String memberId = Member.getInstance(context).getId();
          if (!memberId.equals(feedMessage.getMemberId())) {
            Router.goToMemberDiscoveryActivity(context, feedMessage.getMemberId());
          }
        }
      });

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The row click opens the related feed by its id, for every message type.
          Router.goToFeedDetailActivity(context, feedMessage.getFeedId());
        }
      });
    }
  }

  /**
   * Holds one row's views; the constructor binds them at once, so they are set before any
   * onBindDataViewHolder call uses them.
   */
  public static class FeedMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.member_avatar)
    public ImageView memberAvatarView;
    @BindView(R.id.member_name)
    public TextView memberNameView;
    @BindView(R.id.message_date)
    public TextView messageDateView;
    @BindView(R.id.feed_image)
    public ImageView feedImageView;
    @BindView(R.id.like_image)
    public ImageView feedLikeImageView;
    @BindView(R.id.feed_comment_layout)
    public ViewGroup feedCommentLayout;
    @BindView(R.id.feed_comment_text)
    public TextView feedCommentView;
    @BindView(R.id.feed_delete_view)
    public TextView feedDeleteView;

    public FeedMessageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}

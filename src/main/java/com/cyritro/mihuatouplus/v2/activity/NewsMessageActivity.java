/*
 * Shows a pull-to-refresh list of news messages and marks a message as read when it is opened.
 * onCreate binds the views, sets up the refresh layout and the RecyclerView over the shared
 * messageList, then starts a refresh. The refresh callback runs fetchRemoteData, which loads
 * messages for the current member off the main thread and replaces the list contents in place. A
 * row tap opens the message URL; if the message was unread, readMessage updates the row at once,
 * reports it to the server and then broadcasts a MessageUpdateEvent.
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
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.message.NewsMessage;
import com.cyritro.api.newmodel.response.NewsMessageResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.MessageUpdateEvent;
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

import org.json.JSONException;

public class NewsMessageActivity extends BaseActivity implements PullRefreshListener {
    @BindView(R.id.title_bar_text)
    protected TextView titleView;
    @BindView(R.id.list_view)
    protected RecyclerView listview;
    @BindView(R.id.refresh_layout)
    protected TwinklingRefreshLayout refreshLayout;

    private NewsMessageAdapter adapter;
    /**
     * The adapter holds this same list instance, so data must be changed through clear or addAll
     * on it. Assigning a new list would leave the adapter showing the old one.
     */
    private List<NewsMessage> messageList = new ArrayList<>();

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_message);
        // Binding must come after setContentView, because the required views are found in the
        // window's content and a missing view throws.
        ButterKnife.bind(this);

        titleView.setText("青禾资讯");
        // config refresh layout
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
        // Only pull-down refresh is used. The whole list arrives in one response, so there is no
        // paging.
        refreshLayout.setEnableLoadmore(false);

        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsMessageAdapter(this, messageList);
        listview.setAdapter(adapter);
        // The 12 is scaled by screen height. The one resulting gap is passed for all three spacing
        // arguments.
        int space = AutoUtils.getPercentHeightSizeBigger(12);
        listview.addItemDecoration(new SpaceItemDecoration(space, space, space));

        // Starts the first load. The refresh listener wraps this activity, and this activity's
        // onRefresh calls fetchRemoteData, so the list is filled without the user pulling.
        refreshLayout.startRefresh();
    }

    private void fetchRemoteData() {
        // Waits for the member, switches to the io scheduler so the network call in flatMap runs
        // off the main thread, then returns to the main thread for the callbacks. Binding until
        // DESTROY stops the callbacks from touching views after the activity is destroyed.
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<NewsMessageResponse>>() {
                    @Override
                    public SingleSource<NewsMessageResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchNewsMessage(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<NewsMessageResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<NewsMessageResponse>() {
                    @Override
                    public void onTokenInvalid(String msg) {

                    }

                    @Override
                    public void onCodeError(int code, String msg) {

                    }

                    @Override
                    public void onException(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull NewsMessageResponse response) throws JSONException {
                        NewsMessageResponse.NewsMessageData data = response.getData();
                        // clean data
                        messageList.clear();
                        // Clear then addAll keeps the adapter's list reference valid. For example,
                        // a refresh that returns 3 messages after 5 were shown leaves exactly
                        // those 3, in place of the 5.
                        messageList.addAll(data.getMessageList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Stops the refresh indicator started by startRefresh or by a pull.
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    private void readMessage(int pos) {
        // The message is captured before the async call, so the server request uses this message's
        // pushId even if the list is replaced meanwhile.
        final NewsMessage message = messageList.get(pos);
        // The message is marked read and redrawn before the server answers, so the change shows
        // straight away.
        message.setReaded();
        adapter.notifyDataSetChanged();
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.readMessage(member.getToken(), message.getPushId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<BaseResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String msg) {

                    }

                    @Override
                    public void onCodeError(int code, String msg) {

                    }

                    @Override
                    public void onException(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) throws JSONException {
                        // Only a successful response broadcasts the update event, so subscribers
                        // hear of a read only after the server has accepted it.
                        SignalCenter.send(new MessageUpdateEvent());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public class NewsMessageAdapter extends CommonAdapter<NewsMessage, NewsMessageViewHolder> {

        public NewsMessageAdapter(Context context, List<NewsMessage> datas) {
            super(context, datas);
        }

        @Override
        public NewsMessageViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            // autoSize then scales the row's dimensions to the screen.
            View view = LayoutInflater.from(context).inflate(R.layout.zz_item_news, parent, false);
            AutoUtils.autoSize(view);
            return new NewsMessageViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(final NewsMessageViewHolder holder, int position) {
            final NewsMessage msg = datas.get(position);
            String category = msg.getCategoryName();
            // Holders are recycled, so both branches are needed. A row that last showed a category
            // is hidden again when bound to a message whose category is empty.
            if (!StringUtil.isEmpty(category)) {
                holder.categoryView.setText(msg.getCategoryName());
                holder.categoryView.setVisibility(View.VISIBLE);
            } else {
                holder.categoryView.setVisibility(View.GONE);
            }
            holder.titleView.setText(msg.getContent());
            holder.dateView.setText(DateUtil.humanDate(msg.getDatetime()));
            ImageLoader.with(context)
                    .load(msg.getImage())
                    .placeholder(R.mipmap.blank)
                    .into(holder.coverView);
            // setup click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.goToBrowserActivity(context, msg.getUrl(), msg.getShareInfo());
                    if (!msg.isReaded()) {
                        // The position is read at click time rather than taken from onBind,
                        // because rows may have moved since binding. NO_POSITION, for a row being
                        // removed or awaiting layout, skips the read request, though the browser
                        // has already been opened.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            readMessage(pos);
                        }
                    }
                }
            });
        }
    }

    public static class NewsMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_category)
        public TextView categoryView;
        @BindView(R.id.news_cover)
        public ImageView coverView;
        @BindView(R.id.news_title)
        public TextView titleView;
        @BindView(R.id.news_date)
        public TextView dateView;

        public NewsMessageViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from this row's view, through the row's own binding
            // class.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout twinklingRefreshLayout, float v) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout twinklingRefreshLayout) {
        fetchRemoteData();
    }

    @Override
    public void onFinishRefresh() {

    }
}

/*
 * Shows the logged-in member's activity messages in a pull-to-refresh list and marks messages read
 * when tapped. onCreate wires the refresh layout back to this activity through
 * PullRefreshListenerAdapter, then starts a refresh. That refresh reaches onRefresh, which calls
 * fetchRemoteData to replace the message list. The adapter holds the same list object as the
 * activity, so both requests change it in place and then notify the adapter. Tapping an unread
 * item marks it read locally first, then tells the server; a successful reply broadcasts a
 * MessageUpdateEvent. Every request is bound to the activity lifecycle until DESTROY, so callbacks
 * stop once the screen is destroyed.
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
import com.cyritro.api.newmodel.message.ActivityMessage;
import com.cyritro.api.newmodel.response.ActivityMessageResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.MessageUpdateEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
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

@SuppressWarnings("WeakerAccess")
public class ActivityMessageActivity extends BaseActivity implements PullRefreshListener {

    @BindView(R.id.title_bar_text) protected TextView titleBar;
    @BindView(R.id.refresh_layout) protected TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.list_view) protected RecyclerView listview;

    @OnClick(R.id.back_button) protected void back() {
        finish();
    }

    /**
     * Same instance handed to the adapter; it must be changed with clear/addAll rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<ActivityMessage> messageList = new ArrayList<>();
    private ActivityMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_message);
        ButterKnife.bind(this);

        // init views
        titleBar.setText("星橙福利");

        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
        // Only pull-down refresh is enabled; each refresh reloads and replaces the whole list.
        refreshLayout.setEnableLoadmore(false);

        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivityMessageAdapter(this, messageList);
        listview.setAdapter(adapter);

        // One value, 20 scaled through AutoUtils, is used for all three spacing arguments of the
        // decoration.
        int spacePx = AutoUtils.getPercentHeightSizeBigger(20);
        listview.addItemDecoration(new SpaceItemDecoration(spacePx, spacePx, spacePx));

        // Starting the refresh triggers onRefresh, which performs the initial load; no separate
        // first fetch exists.
        refreshLayout.startRefresh();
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

    /**
     * Resolves the stored member first, then builds the request with its token on the io
     * scheduler, and delivers the result on the main thread. onFinish stops the refresh animation.
     */
    private void fetchRemoteData() {
        Member.getInstance(this)
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<ActivityMessageResponse>>() {
                    @Override
                    public SingleSource<ActivityMessageResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchActivityMessage(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ActivityMessageResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onException(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull ActivityMessageResponse response) throws JSONException {
                        ActivityMessageResponse.ActivityMessageData data = response.getData();
                        // The server's list fully replaces the current contents, so items missing
                        // from the new response disappear.
                        messageList.clear();
                        messageList.addAll(data.getMessageList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    /**
     * pos is an adapter position taken at click time; the item is flagged read and redrawn before
     * the request, so the UI changes no matter what the server answers.
     */
    private void readMessage(int pos) {
        final ActivityMessage message = messageList.get(pos);
        message.setReaded();
        adapter.notifyDataSetChanged();
        Member.getInstance(this)
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        // Uses the message captured before the request, so a list refresh in
                        // between does not change which pushId is sent.
                        return Api3.readMessage(member.getToken(), message.getPushId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onException(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) throws JSONException {
                        // Only a successful reply broadcasts the update event, letting other
                        // screens refresh their message state.
                        SignalCenter.send(new MessageUpdateEvent());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Non-static inner class so item clicks can call the activity's readMessage and reach its
     * messageList.
     */
    public class ActivityMessageAdapter extends CommonAdapter<ActivityMessage, ActivityMessageViewHolder> {

        public ActivityMessageAdapter(Context context, List<ActivityMessage> datas) {
            super(context, datas);
        }

        @Override
        public ActivityMessageViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_activity, parent, false);
            AutoUtils.autoSize(itemView);
            return new ActivityMessageViewHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(final ActivityMessageViewHolder holder, int position) {
            final ActivityMessage msg = datas.get(position);
            holder.dateView.setText(DateUtil.humanDate(msg.getDatetime()));
            holder.titleView.setText(msg.getContent());
            holder.stateView.setText(msg.getStateText());
            ImageLoader.with(context).load(msg.getImage()).placeholder(R.mipmap.blank).into(holder.imageView);
            // The overlay is shown only for finished activities.
            holder.modalView.setVisibility(msg.isFinish() ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finished activities do not open the browser, but an unread finished message
                    // is still marked read below.
                    if (!msg.isFinish()) {
                        Router.goToBrowserActivity(context, msg.getActivityUrl(), msg.getShare());
                    }
                    // 已读消息
                    if (!msg.isReaded()) {
                        // The position is read again at click time because the holder may have
                        // been rebound; NO_POSITION during a pending layout or removal skips the
                        // read call.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            readMessage(pos);
                        }
                    }
                }
            });
        }

    }

    /**
     * Static holder whose fields are filled by ButterKnife.bind through the matching generated
     * binding class.
     */
    public static class ActivityMessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_date) public TextView dateView;
        @BindView(R.id.msg_title) public TextView titleView;
        @BindView(R.id.msg_img) public ImageView imageView;
        @BindView(R.id.msg_state) public TextView stateView;
        @BindView(R.id.image_modal) public View modalView;

        public ActivityMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}

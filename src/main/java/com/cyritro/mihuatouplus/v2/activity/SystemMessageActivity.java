/*
 * Shows the signed-in member's system notifications in a pull-to-refresh list and lets the user
 * open, mark read or delete each one. Every network call follows the same chain. It resolves the
 * current Member, moves to the io scheduler to call Api3 with the member's token, comes back to
 * the main thread, and stops when the activity is destroyed. messageList is shared with the
 * adapter. A fetch replaces its contents, a delete removes one entry and a read flips one flag,
 * each followed by notifyDataSetChanged. A read or a delete that the server accepts also posts a
 * MessageUpdateEvent through SignalCenter.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.message.BaseMessage;
import com.cyritro.api.newmodel.message.BookingSuccessMessage;
import com.cyritro.api.newmodel.message.BookingTimeUpMessage;
import com.cyritro.api.newmodel.message.CouponExpiredMessage;
import com.cyritro.api.newmodel.message.LiveMessage;
import com.cyritro.api.newmodel.message.RefundSuccessMessage;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.event.MessageUpdateEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity implements PullRefreshListener {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.refresh_layout)
    protected TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.list_view)
    protected RecyclerView listview;

    /**
     * Passed to the adapter in onCreate. The methods below change it in place and then notify the
     * adapter.
     */
    private List<BaseMessage> messageList = new ArrayList<>();
    private SystemMessageAdapter adapter;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);

        titleBar.setText("系统通知");

        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
        // Load-more is turned off because fetchRemoteData has no paging and gets the whole list in
        // one response.
        refreshLayout.setEnableLoadmore(false);

        listview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SystemMessageAdapter(this, messageList);
        listview.setAdapter(adapter);
        int spacePx = AutoUtils.getPercentHeightSizeBigger(32);
        // The same pixel value is passed for all three spacing arguments.
        listview.addItemDecoration(new SpaceItemDecoration(spacePx, spacePx, spacePx));

        // No fetch is issued directly here; the first load relies on this refresh being started.
        refreshLayout.startRefresh();
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // Every pull-down refetches the full list and replaces what is shown.
        fetchRemoteData();
    }

    @Override
    public void onFinishRefresh() {
    }

    private void fetchRemoteData() {
        // exist() gives the current member or fails with MemberNotFoundException.
        // observeOn(Schedulers.io()) runs the flatMap, and so the Api3 request, off the main
        // thread. The result comes back to the main thread because the observer touches views.
        Member.getInstance(this).exist().observeOn(Schedulers.io()).flatMap(new Function<Member, SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> apply(@NonNull Member member) throws Exception {
                return Api3.fetchSystemMessage(member.getToken());
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.<JSONObject, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY)).subscribe(new ResponseObserver<JSONObject>() {
            @Override
            public void onTokenInvalid(String msg) {

            }

            @Override
            public void onCodeError(int code, String msg) {
            }

            // A missing member sends the user to login. Any other error shows a request-failed
            // toast.
            @Override
            public void onException(Throwable e) {
                if (e instanceof MemberNotFoundException) {
                    goToLogin();
                } else {
                    showToast("请求失败");
                }
            }

            @Override
            public void onResponse(@NonNull JSONObject response) throws JSONException {
                // Expects the messages under data.notification. If either key is missing,
                // JSONException is thrown out of onResponse.
                JSONArray messages = response.getJSONObject("data").getJSONArray("notification");
                List<BaseMessage> msgList = new ArrayList<>(messages.length());
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject m = messages.getJSONObject(i);
                    // Entries that parse returns null for are dropped. For example, a five-entry
                    // array with one unparseable item shows four rows.
                    BaseMessage message = BaseMessage.parse(m);
                    if (message != null) {
                        msgList.add(message);
                    }
                }
                // The new list is built in full before the shared list is touched. If parsing
                // throws partway, the rows already on screen stay as they were.
                messageList.clear();
                messageList.addAll(msgList);
                adapter.notifyDataSetChanged();
                // onFinish also calls finishRefreshing.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefreshing();
            }
        });

    }

    /**
     * Captures the message object at tap time and later removes it by object, not by index. If
     * rows shift while the request is in flight, the entry that was tapped is still the one
     * removed.
     */
    private void deleteMessage(final int pos) {
        final BaseMessage m = messageList.get(pos);
        Member.getInstance(this).exist().observeOn(Schedulers.io()).flatMap(new Function<Member, SingleSource<BaseResponse>>() {
            @Override
            public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                return Api3.deleteMessage(member.getToken(), m.getPushId());
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY)).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onTokenInvalid(String msg) {

            }

            @Override
            public void onCodeError(int code, String msg) {
            }

            @Override
            public void onException(Throwable e) {
                // Only a missing member is handled here. Other failures leave the row in place.
                if (e instanceof MemberNotFoundException) {
                    goToLogin();
                }
            }

            @Override
            public void onResponse(@NonNull BaseResponse response) throws JSONException {
                // The row is removed only after the server has answered.
                messageList.remove(m);
                SignalCenter.send(new MessageUpdateEvent());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The message is marked read and the list refreshed before the request is sent, so the unread
     * dot disappears at once rather than after the server answers.
     */
    private void readMessage(final int pos) {
        final BaseMessage m = messageList.get(pos);
        m.setReaded();
        adapter.notifyDataSetChanged();
        Member.getInstance(this).exist().observeOn(Schedulers.io()).flatMap(new Function<Member, SingleSource<BaseResponse>>() {
            @Override
            public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                return Api3.readMessage(member.getToken(), m.getPushId());
            }
        }).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY)).subscribe(new ResponseObserver<BaseResponse>() {
            @Override
            public void onTokenInvalid(String msg) {

            }

            @Override
            public void onCodeError(int code, String msg) {
            }

            @Override
            public void onException(Throwable e) {
            }

            @Override
            public void onResponse(@NonNull BaseResponse response) throws JSONException {
                // Only the event is posted here, because the local flag was already set before the
                // request.
                SignalCenter.send(new MessageUpdateEvent());

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds rows from the activity's shared messageList and routes row clicks back to readMessage
     * and deleteMessage.
     */
    public class SystemMessageAdapter extends CommonAdapter<BaseMessage, SystemMessageViewHolder> {

        public SystemMessageAdapter(Context ctx, List<BaseMessage> data) {
            super(ctx, data);
        }

        @Override
        public SystemMessageViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but does not attach; the RecyclerView
            // attaches the row itself.
            View v = LayoutInflater.from(context).inflate(R.layout.item_message_system, parent, false);
            AutoUtils.autoSize(v);
            return new SystemMessageViewHolder(v);
        }

        @Override
        public void onBindDataViewHolder(final SystemMessageViewHolder holder, int position) {
            final BaseMessage message = datas.get(position);
            holder.dateView.setText(DateUtil.humanDate(message.getDatetime()));
            holder.descView.setText(message.getContent());

            RoundRectDrawable dotBg = new RoundRectDrawable(Paint.Style.FILL, ContextCompat.getColor(context, R.color.mainGreen));
            dotBg.setRoundPercent(50);
            holder.dotView.setBackground(dotBg);
            // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift when a
            // message becomes read.
            holder.dotView.setVisibility(message.isReaded() ? View.INVISIBLE : View.VISIBLE);

            // The title stays empty for any status outside the five cases. Each cast assumes the
            // parsed subclass matches its status. For example, TYPE_LIVE must be a LiveMessage, or
            // the cast throws ClassCastException.
            String title = "";
            switch (message.getStatus()) {
                case BaseMessage.TYPE_LIVE:
                    LiveMessage liveMessage = (LiveMessage) message;
                    title = liveMessage.getTitle();
                    break;
                case BaseMessage.TYPE_COUPON_EXPIRED:
                    CouponExpiredMessage couponExpiredMessage = (CouponExpiredMessage) message;
                    title = couponExpiredMessage.getTitle();
                    break;
                case BaseMessage.TYPE_BOOKING_TIME_UP:
                    BookingTimeUpMessage bookingTimeUpMessage = (BookingTimeUpMessage) message;
                    title = bookingTimeUpMessage.getTitle();
                    break;
                case BaseMessage.TYPE_BOOKING_SUCCESS:
                    BookingSuccessMessage bookingSuccessMessage = (BookingSuccessMessage) message;
                    title = bookingSuccessMessage.getTitle();
                    break;
                case BaseMessage.TYPE_REFUND_SUCCESS:
                    RefundSuccessMessage refundSuccessMessage = (RefundSuccessMessage) message;
                    title = refundSuccessMessage.getTitle();
                    break;
            }
            holder.titleView.setText(title);

            // Listeners are set again on every bind because holders are recycled, so each closure
            // captures the message of the current bind.
            holder.bodyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unread message triggers readMessage, but Router.handleMessage runs
                    // on every tap.
                    if (!message.isReaded()) {
                        // The position is read when the click happens rather than at bind time,
                        // because rows may have moved since. It is NO_POSITION while the holder is
                        // being removed or a layout is pending, and then nothing is sent.
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            readMessage(pos);
                        }
                    }
                    Router.handleMessage(context, message);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        deleteMessage(pos);
                    }
                }
            });
        }
    }

    /**
     * Static, so the holder keeps no reference to the activity. Its constructor binds its fields
     * through the matching ViewBinding class.
     */
    public static class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_date)
        public TextView dateView;

        @BindView(R.id.msg_title)
        public TextView titleView;

        @BindView(R.id.msg_dot)
        public View dotView;

        @BindView(R.id.msg_desc)
        public TextView descView;

        @BindView(R.id.notification_body)
        public View bodyLayout;

        @BindView(R.id.del_btn)
        public View deleteButton;

        public SystemMessageViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}

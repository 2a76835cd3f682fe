/*
 * Shows the message center as a list of three category rows: system, news and activity. When the
 * view is created, and whenever a MessageUpdateEvent arrives, fetchRemoteData asks Api3 for the
 * message home data using the current member's token. It then refills messageItemList, the same
 * list instance the adapter reads. MessageDecoration spaces the rows and draws dividers between
 * them. MessageAdapter shows the latest message of each category and routes a tap by row position,
 * so that position order must stay in step with the fetch order and the icon table.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.message.BaseMessage;
import com.cyritro.api.newmodel.response.MessageHomeResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.event.MessageUpdateEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.squareup.otto.Subscribe;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新到消息管理页面
 */

public class MessageCenterFragment extends Fragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView; it holds no value before the view is created.
     */
    @BindView(R.id.list_view)
    protected RecyclerView listview;


    /**
     * Shared by reference with MessageAdapter, so replacing its contents and calling
     * notifyDataSetChanged is enough to refresh the rows; its capacity of 3 fits the three
     * categories.
     */
    private List<MessageHomeResponse.MessageItem> messageItemList = new ArrayList<>(3);
    private MessageAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so update events are received across
        // view re-creation, for as long as the fragment exists.
        SignalCenter.on(this);
    }

    @Override
    public void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_center, container, false);
        ButterKnife.bind(this, view);

        adapter = new MessageAdapter(getActivity(), messageItemList);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        listview.setAdapter(adapter);
        listview.addItemDecoration(new MessageDecoration(getActivity()));

        // Every view creation triggers a fresh request, so data is reloaded after the fragment's
        // view is rebuilt.
        fetchRemoteData();
        return view;
    }

    @Subscribe
    public void onMessageUpdate(MessageUpdateEvent event) {
        // The event's contents are not read; any update simply reloads all three categories.
        fetchRemoteData();
    }

    private void fetchRemoteData() {
        // The member lookup feeds its token into the request on the io scheduler; the observer is
        // moved back to the main thread because onResponse changes the adapter's list.
        Member.getInstance(getActivity()).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<MessageHomeResponse>>() {
                    @Override
                    public SingleSource<MessageHomeResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.fetchMessageHome(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<MessageHomeResponse>() {

                    @Override
                    public void onResponse(@NonNull MessageHomeResponse response) {
                        MessageHomeResponse.MessageHomeData data = response.getData();

                        messageItemList.clear();
                        // The order here fixes the row positions: 0 is system, 1 is news, 2 is
                        // activity. iconList and the click switch both depend on it.
                        messageItemList.addAll(Arrays.asList(data.getSystemMessage(),
                                data.getNewsMessage(), data.getActivityMessage()));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onException(Throwable e) {
                        // No toast appears for MemberNotFoundException or once the fragment has no
                        // activity; every other failure shows a short toast.
                        if (getActivity() != null && !(e instanceof MemberNotFoundException)) {
                            Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * 每个Item之间的分隔线
     */
    private static class MessageDecoration extends RecyclerView.ItemDecoration {
        private Paint paint = new Paint();
        private int gray;
        /**
         * Set in the constructor; getItemOffsets reserves this height below middle rows and onDraw
         * paints into it.
         */
        private int dividerHeight = 0;

        public MessageDecoration(Context context) {
            gray = ContextCompat.getColor(context, R.color.borderColor);
            // The divider is one AutoUtils-scaled unit tall.
            dividerHeight = AutoUtils.getPercentHeightSizeBigger(1);
            paint.setColor(gray);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int childCount = parent.getChildCount();
            final RecyclerView.Adapter adapter = parent.getAdapter();
            // Stops before the last attached child, so no divider is drawn under the bottom view
            // on screen.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(view);
                int count = adapter.getItemCount();


                // The first 32 scaled units are painted white and the rest up to the parent's
                // right edge gray, giving an indented divider.
                float left = AutoUtils.getPercentWidthSize(32); // 左侧缩进 32px
                float right = parent.getRight();
                float top = view.getBottom();
                float bottom = view.getBottom() + dividerHeight;

                // Only rows that are neither the first nor the last adapter position get a
                // divider, matching the space reserved in getItemOffsets. With three items, only
                // position 1 draws one.
                if (pos != 0 && count - 1 != pos) {
                    paint.setColor(Color.WHITE);
                    c.drawRect(0, top, left, bottom, paint);
                    paint.setColor(gray);
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final RecyclerView.Adapter adapter = parent.getAdapter();

            int padding = AutoUtils.getPercentWidthSize(18);

            int pos = parent.getChildAdapterPosition(view);
            int count = adapter.getItemCount();

            // Three items give these results: position 0 gets 18 scaled units above and below,
            // position 1 gets dividerHeight below, and position 2 gets 18 below. A single item
            // takes only this first branch.
            if (pos == 0) {
                outRect.set(0, padding, 0, padding);
            } else if ((count - 1) == pos) {
                outRect.set(0, 0, 0, padding);
            } else {
                outRect.set(0, 0, 0, dividerHeight);
            }
        }
    }

    private static class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        private Context context;
        private List<MessageHomeResponse.MessageItem> data;
        /**
         * Indexed by row position, in the same order the fetch adds the categories.
         */
        private int[] iconList = new int[]{R.mipmap.icon_message_system, R.mipmap.icon_message_news,
                R.mipmap.icon_message_activity,};

        public MessageAdapter(Context context, List<MessageHomeResponse.MessageItem> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_new_message, parent, false);
            // Applies AutoUtils sizing to the row layout, the same scaling the decoration uses for
            // its sizes.
            AutoUtils.autoSize(itemView);
            return new MessageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MessageViewHolder holder, int position) {

            MessageHomeResponse.MessageItem messageItem = data.get(position);
            // Rows past the third keep whatever icon their recycled view last showed.
            if (position < iconList.length) {
                holder.iconView.setImageResource(iconList[position]);
            }

            holder.titleView.setText(messageItem.getTitle());

            List<BaseMessage> messageList = messageItem.getMessageList();
            // Only the first message of a category is previewed; an empty list hides the whole
            // detail block.
            if (messageList.size() > 0) {
                holder.detailLayout.setVisibility(View.VISIBLE);

                BaseMessage message = messageList.get(0);
                // INVISIBLE rather than GONE keeps the dot's space, so the text does not shift
                // between read and unread rows.
                holder.dotView.setVisibility(message.isReaded() ? View.INVISIBLE : View.VISIBLE);
                holder.descView.setText(message.getContent());
                holder.dateView.setText(DateUtil.humanDate(message.getDatetime()));
            } else {
                holder.detailLayout.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row that has moved still routes
                    // correctly; NO_POSITION falls through to default and does nothing.
                    switch (holder.getAdapterPosition()) {
                        case 0:
                            Router.goToSystemMessageActivity(context);
                            break;
                        case 1:
                            Router.goToNewsMessageActivity(context);
                            break;
                        case 2:
                            Router.goToActivityMessageActivity(context);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }


    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_icon)
        public ImageView iconView;
        @BindView(R.id.message_title)
        public TextView titleView;


        @BindView(R.id.message_detail)
        public ViewGroup detailLayout;
        @BindView(R.id.message_dot)
        public View dotView;
        @BindView(R.id.message_desc)
        public TextView descView;
        @BindView(R.id.message_date)
        public TextView dateView;

        /**
         * Filled by the binding constructor from mainGreen, which runs inside ButterKnife.bind
         * below.
         */
        @BindColor(R.color.mainGreen)
        public int dotColor;


        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // This must come after ButterKnife.bind, because dotColor is still 0 until that call
            // fills it.
            RoundRectDrawable drawable = new RoundRectDrawable(Paint.Style.FILL, dotColor);
            drawable.setRoundPercent(50);
            dotView.setBackground(drawable);
        }
    }
}

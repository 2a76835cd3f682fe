/*
 * Shows the rooms fetched from the server in a vertical list. onCreate binds the views and
 * attaches an adapter that holds the same list object as the activity, then starts one fetch. The
 * response handler refills that list in place on the main thread, notifies the adapter, and shows
 * the empty text only when no rooms came back. Each row loads its images and, on tap, passes the
 * room's stream address, owner details and ids to the live room screen through Router.
 */
package com.cyritro.mihuatouplus.activity;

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

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.LiveRoom;
import com.cyritro.api.newmodel.response.LiveListResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The hairdressers that are live now. A row opens its live room.
 */
public class LiveRoomListActivity extends BaseActivity {

    @BindView(R.id.live_room_list)
    protected RecyclerView liveRoomListView;

    @BindView(R.id.live_room_empty)
    protected TextView emptyView;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    /**
     * Shared with the adapter and refilled in place.
     */
    private List<LiveRoom> liveRoomList = new ArrayList<>(10);

    /**
     * Created in onCreate. The response handler calls it, so it must exist before the fetch
     * starts.
     */
    private LiveRoomAdapter adapter;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_list);
        // Must follow setContentView, because binding looks the views up in the layout just set;
        // titleBar can be used only after this call.
        ButterKnife.bind(this);
        titleBar.setText("直播");

        liveRoomListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to liveRoomList, not a copy. The clear and addAll in
        // onResponse are what it shows after notifyDataSetChanged.
        adapter = new LiveRoomAdapter(this, liveRoomList);
        liveRoomListView.setAdapter(adapter);

        // The fetch comes last so the adapter and the empty view are ready when the response
        // arrives.
        fetchRemoteData();
    }

    private void fetchRemoteData() {
        // The request runs on an io thread and its result is delivered on the main thread, because
        // onResponse touches views. bindUntilEvent ends the subscription at DESTROY, so no result
        // reaches a destroyed activity.
        Api3.fetchLiveRoomList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<LiveListResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        // When the server returns an error code, its message is shown as a toast
                        // and the current list is left unchanged.
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {

                    }

                    @Override
                    public void onResponse(@NonNull LiveListResponse response) {
                        // Clearing first makes each reply replace the list rather than append to
                        // it. A null data field leaves the list empty.
                        liveRoomList.clear();
                        if (response.getData() != null) {
                            liveRoomList.addAll(response.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Example: a reply with null data or zero rooms leaves the list empty, so
                        // the empty text shows; a reply with three rooms hides it.
                        emptyView.setVisibility(liveRoomList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Its four view fields are filled by ButterKnife.bind in the constructor from one
     * item_live_room row.
     */
    public static class LiveRoomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_room_cover)
        public ImageView coverView;

        @BindView(R.id.live_room_avatar)
        public CircleImageView avatarView;

        @BindView(R.id.live_room_name)
        public TextView nameView;

        @BindView(R.id.live_room_title)
        public TextView titleView;

        public LiveRoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads rooms from the list it was given at construction, so getItemCount reports whatever
     * that list holds when the RecyclerView asks.
     */
    public static class LiveRoomAdapter extends RecyclerView.Adapter<LiveRoomViewHolder> {
        private Context context;
        private List<LiveRoom> liveRooms;

        public LiveRoomAdapter(Context context, List<LiveRoom> liveRooms) {
            this.context = context;
            this.liveRooms = liveRooms;
        }

        @Override
        public LiveRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets the RecyclerView add the row itself while the
            // row still takes the parent's layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_live_room, parent, false);
            return new LiveRoomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LiveRoomViewHolder holder, int position) {
            // liveRoom is final so the click listener below opens the room bound at this moment.
            final LiveRoom liveRoom = liveRooms.get(position);
            // Only the cover is given the blank placeholder; the avatar load below has none.
            ImageLoader.with(context).load(liveRoom.getCover()).blank(R.mipmap.blank).into(holder.coverView);
            ImageLoader.with(context).load(liveRoom.getAvatar()).into(holder.avatarView);
            holder.nameView.setText(liveRoom.getName());
            holder.titleView.setText(liveRoom.getTitle());
            // Each rebind of a recycled row replaces the previous listener, so a tap always opens
            // the room the row currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToLiveRoomActivity(context, liveRoom.getLiveUrl(), liveRoom.getAvatar(),
                            liveRoom.getName(), liveRoom.getHairdresserId(), liveRoom.getRoomId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return liveRooms.size();
        }
    }
}

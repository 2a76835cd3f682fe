/*
 * Reads the stream address, the owner's details and the ids from the Intent, starts playback, then
 * calls enterRoom. enterRoom waits for an existing Member, sends the entry on an io thread and
 * records the token in enteredToken. Its onFinish callback then triggers fetchViewerCount for the
 * hairdresser. onDestroy stops playback and calls quitRoom, which sends the leave request only
 * while enteredToken is set and clears it first. The entry and count requests are bound to the
 * DESTROY event; the leave request is not.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.LiveViewerCountResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * A hairdresser's live room. Plays PLAY_URL on the platform VideoView, registers the member as a
 * viewer (`memberSeeLive`) on entry, shows how many are watching, and signs the member out of the
 * room (`memberCloseSeeLive`) on leaving.
 */
public class LiveRoomActivity extends BaseActivity {

    @BindView(R.id.live_video)
    protected VideoView videoView;

    @BindView(R.id.live_owner_avatar)
    protected CircleImageView avatarView;

    @BindView(R.id.live_owner_name)
    protected TextView nameView;

    @BindView(R.id.live_viewer_count)
    protected TextView viewerCountView;

    /**
     * roomId is used for both entering and leaving; the viewer count uses hairdresserId instead.
     */
    private String roomId;

    private String hairdresserId;

    /**
     * The token the room was entered with. It stays null when nobody is logged in or the entry
     * failed, and then there is nothing to leave.
     */
    private volatile String enteredToken;

    /**
     * Closing goes through finish, so onDestroy still stops playback and leaves the room.
     */
    @OnClick(R.id.live_close)
    protected void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String playUrl = intent.getStringExtra(Constant.Live.PLAY_URL);
        String avatar = intent.getStringExtra(Constant.Live.LIVE_OWNER_AVATAR);
        String name = intent.getStringExtra(Constant.Live.LIVE_OWNER_NAME);
        // hairdresserId and roomId are kept for the later enter, count and leave requests; the
        // other extras are used only here.
        hairdresserId = intent.getStringExtra(Constant.Live.HAIRDRESSER_ID);
        roomId = intent.getStringExtra(Constant.Live.ROOM_ID);

        nameView.setText(name);
        ImageLoader.with(this).load(avatar).into(avatarView);

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Any playback error is reported as the stream having ended. Returning true marks
                // the error as handled, so VideoView shows no error dialog of its own.
                showToast("直播已结束");
                return true;
            }
        });
        // A play URL that canBrowse rejects skips playback, but the room is still entered.
        if (URLHelper.canBrowse(playUrl)) {
            videoView.setVideoURI(Uri.parse(playUrl));
            videoView.start();
        }

        enterRoom();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        quitRoom();
        super.onDestroy();
    }

    private void enterRoom() {
        // observeOn(io) moves everything below it, including the token read and the entry request
        // in flatMap, onto an io thread.
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        // This runs on an io thread while quitRoom reads enteredToken on the main
                        // thread; the field is volatile so that the write here is seen there.
                        final String token = member.getToken();
                        // Kept as soon as the entry is sent, so leaving can undo it even before the answer arrives.
                        enteredToken = token;
                        // If the entry request fails, enteredToken is cleared so that quitRoom
                        // sends no leave request for a room that was never joined.
                        return Api3.enterLiveRoom(token, roomId).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable e) throws Exception {
                                enteredToken = null;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    // Token problems on entry are ignored, and viewing continues.
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        // A refusal from the server is shown as a toast, but the video keeps
                        // playing.
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Watching needs no login: without a member the room is only not joined.
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) {

                    }

                    @Override
                    public void onFinish() {
                        // Fetched after the entry, so the count includes this viewer.
                        fetchViewerCount();
                    }
                });
    }

    /**
     * Counts viewers by hairdresserId, not roomId. Only a successful response changes the label;
     * every failure callback is empty and leaves the label as it was.
     */
    private void fetchViewerCount() {
        Api3.fetchLiveViewerCount(hairdresserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<LiveViewerCountResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }

                    @Override
                    public void onResponse(@NonNull LiveViewerCountResponse response) {
                        // The label is the count followed by "人在看"; for example, a count of 12
                        // gives "12人在看".
                        viewerCountView.setText(response.getData().getCount() + "人在看");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Not bound to the lifecycle: it is sent while the screen goes away and must still reach the
     * server.
     */
    private void quitRoom() {
        if (enteredToken == null) {
            return;
        }
        // The token is copied and the field cleared before sending, so a later call finds null and
        // no second leave request goes out.
        String token = enteredToken;
        enteredToken = null;
        // The request runs on an io thread, and every callback is empty, so its outcome has no
        // effect on the screen.
        Api3.quitLiveRoom(token, roomId)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onException(Throwable e) {

                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}

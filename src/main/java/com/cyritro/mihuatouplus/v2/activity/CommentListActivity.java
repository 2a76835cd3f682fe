/*
 * Shows every comment for a store or a hairdresser in a pull-to-refresh list. onCreate reads the
 * target id and kind from the launching intent, wires the refresh layout back to this activity and
 * starts a refresh, whose onRefresh callback calls fetchRemoteData. The kind picks the endpoint,
 * and each response replaces the contents of commentList. That list object is shared with
 * CommentListAdapter, which reads it directly, so the adapter is only told to redraw after the
 * replacement. The adapter fills each row with avatar, name, rating icons, tags, text, photos and
 * date, and sends taps to an image browser or a member's page.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.cyritro.api.newmodel.data.Comment;
import com.cyritro.api.newmodel.response.CommentListResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity implements PullRefreshListener {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.refresh_layout)
    protected TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.comment_list)
    protected RecyclerView commentListView;

    private CommentListAdapter adapter;

    /**
     * Chooses both the fetch endpoint and which rating the rows draw; onCreate overwrites this
     * default with the intent value.
     */
    private boolean storeType = false; // true for store, false for hairdresser
    private String id = "0";
    /**
     * Holds the rows on screen. The adapter keeps this same object, so it must be changed in place
     * and never reassigned.
     */
    private List<Comment> commentList = new ArrayList<>(10);


    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_comment_list);
        ButterKnife.bind(this);

        Intent intent = this.getIntent();
        this.id = intent.getStringExtra("PARAM_ID");
        // When the launching intent carries no COMMENT_TYPE extra, the id is treated as a store.
        this.storeType = intent.getBooleanExtra("COMMENT_TYPE", true);

        titleBar.setText("全部评价");

        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
        // Only pull-down is offered: each response replaces the whole list, so there is no further
        // page to load.
        refreshLayout.setEnableLoadmore(false);

        commentListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentListAdapter(this, commentList, this.storeType);
        commentListView.setAdapter(adapter);

        // The first load goes through the same refresh path as a pull-down, so the header shows
        // and onFinish closes it.
        refreshLayout.startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * One observer serves both endpoints and every refresh. An invalid token stays silent; a code
     * error or an exception shows a toast.
     */
    private ResponseObserver<CommentListResponse> observer = new ResponseObserver<CommentListResponse>() {
        @Override
        public void onTokenInvalid(String s) {

        }

        @Override
        public void onCodeError(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onException(Throwable e) {
            showToast("请求失败");
        }

        @Override
        public void onResponse(@NonNull CommentListResponse commentListResponse) {
            // Clearing and refilling in place keeps the adapter's reference valid; a response with
            // an empty list leaves the screen empty.
            commentList.clear();
            commentList.addAll(commentListResponse.getData());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            // Closes the refresh state opened by startRefresh or a pull-down, so the user can pull
            // again.
            refreshLayout.finishRefreshing();
        }
    };

    private void fetchRemoteData() {

        if (storeType) {
            // The request runs on an IO thread and results come back on the main thread, where the
            // observer touches views. The stream is dropped when the activity is destroyed, so no
            // callback reaches a finished screen. The hairdresser branch below uses the same
            // pipeline with a different endpoint.
            Api3.fetchStoreCommentListPageData(this.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY)).subscribe(observer);
        } else {
            Api3.fetchHairdresserCommentList(this.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY)).subscribe(observer);
        }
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
     * Binds Comment entries to rows; storeType decides whether the icons show the store rating or
     * the hairdresser rating.
     */
    public static class CommentListAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        private FragmentActivity context;
        private List<Comment> commentList;
        private boolean storeType;

        public CommentListAdapter(FragmentActivity context, List<Comment> commentList, boolean storeType) {
            this.context = context;
            // Keeps the caller's list by reference, so changes the activity makes show up after
            // notifyDataSetChanged.
            this.commentList = commentList;
            this.storeType = storeType;
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_comment, parent, false);
            // Rescales the row's layout sizes for the current screen before the holder looks up
            // its views.
            AutoUtils.autoSize(itemView);
            return new CommentViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CommentViewHolder holder, int position) {
            final Comment comment = commentList.get(position);
            ImageLoader.with(context).load(comment.getAvatar()).into(holder.avatarView);
            holder.nameView.setText(comment.getName());
            // Lights the first N icons, where N is the rating. With five icons and a score of 3,
            // indices 0 to 2 get the full icon and 3 and 4 the empty one; a score at or above the
            // icon count lights them all.
            for (int i = 0; i < holder.starLayout.getChildCount(); i++) {
                ImageView imageView = (ImageView) holder.starLayout.getChildAt(i);
                if (storeType) {
                    imageView.setImageResource(i < comment.getStoreStar() ? R.mipmap.zz_icon_full_tiara : R.mipmap.zz_icon_empty_tiara);
                } else {
                    imageView.setImageResource(i < comment.getHairdresserStar() ? R.mipmap.zz_icon_full_star : R.mipmap.zz_icon_empty_star);
                }
            }

            // Tag views are fixed slots. Tags beyond the number of slots are not shown, and unused
            // slots are hidden so a recycled row does not keep an earlier comment's tags.
            for (int i = 0; i < holder.tagLayout.getChildCount(); i++) {
                TextView textView = (TextView) holder.tagLayout.getChildAt(i);
                if (i < comment.getTags().size()) {
                    textView.setText(comment.getTags().get(i));
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }

            // An empty content string hides the text view; otherwise the text gets four leading
            // spaces as an indent.
            holder.contentView.setVisibility("".equals(comment.getContent()) ? View.GONE : View.VISIBLE);
            holder.contentView.setText("    " + comment.getContent());

            final List<String> imageList = comment.getImages();
            // As with tags, image slots are fixed: surplus images are dropped and unused slots
            // hidden.
            for (int i = 0; i < holder.imageLayout.getChildCount(); i++) {
                ImageView imageView = (ImageView) holder.imageLayout.getChildAt(i);
                if (i < imageList.size()) {
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader.with(context).load(imageList.get(i)).into(imageView);
                    // The loop index is copied to a final local so the listener can pass which
                    // photo was tapped.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView imgView = (ImageView) v;
                            ArrayList<ImageViewInfo> infos = new ArrayList<>(3);
                            // The visible slots are the first min(slot count, image count) ones,
                            // in order. So each entry in infos has the same index as its image in
                            // imageList, and finalI points at the tapped one.
                            for (int i = 0; i < holder.imageLayout.getChildCount(); i++) {
                                View img = holder.imageLayout.getChildAt(i);
                                if (img.getVisibility() == View.VISIBLE) {
                                    infos.add(ImageViewInfo.getInfo(img));
                                }
                            }
                            // The browser gets the full URL list, the info taken from each shown
                            // photo view, the tapped index and the tapped view's current drawable.
                            Router.showImageBrowseFragment(context, imageList, infos, finalI, imgView.getDrawable());
                        }
                    });

                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
            // Hides the whole photo block when a comment has no images, so the row leaves no empty
            // gap.
            holder.imageLayout.setVisibility(imageList.size() == 0 ? View.GONE : View.VISIBLE);

            holder.dateView.setText(comment.getDatetime());

            // The listener is set anew on each bind so it always refers to the comment now shown
            // in this recycled row.
            holder.memberInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an anonymous comment does nothing, so its author cannot be reached
                    // from here.
                    if (!comment.isAnonymous()) {
                        String memberId = Member.getInstance(context).getId();
                        String commentOwnerId = comment.getMemberId();
                        // The signed-in member's own comment opens their own page instead of the
                        // public member page.
                        if (commentOwnerId.equals(memberId)) {
                            Router.goToNewMyDiscoveryActivity(context);
                        } else {
                            Router.goToMemberDiscoveryActivity(context, commentOwnerId);
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return commentList.size();
        }
    }

    /**
     * Holds one row's views. ButterKnife fills the fields from the row root in the constructor, so
     * they are usable as soon as the holder exists.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_avatar)
        public ImageView avatarView;

        @BindView(R.id.comment_name)
        public TextView nameView;

        @BindView(R.id.comment_stars_layout)
        public ViewGroup starLayout;

        @BindView(R.id.tag_layout)
        public ViewGroup tagLayout;

        @BindView(R.id.comment_content)
        public TextView contentView;

        @BindView(R.id.comment_image_layout)
        public ViewGroup imageLayout;

        @BindView(R.id.comment_date)
        public TextView dateView;

        @BindView(R.id.comment_separator)
        public View separator;

        @BindView(R.id.comment_member)
        public ViewGroup memberInfoLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

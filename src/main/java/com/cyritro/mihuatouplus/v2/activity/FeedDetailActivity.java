/*
 * Shows one feed post, chosen by the "FEED_ID" intent extra, and keeps it current while the screen
 * is open. Each fetch loads the post and its share data from Api3 and then redraws every section
 * through render: author, images, text with an expand toggle, topic tags, likes and comments.
 * FeedHelper owns the comment box, likes, deletion and replies, and reports results back through
 * SignalCenter events. Those events are handled here: like events flip the loaded post in place,
 * new comments and login changes trigger a refetch, a deleted post closes the screen, and a
 * deleted comment is dropped locally. Only the first fetch runs onFeedLoaded, which can open the
 * comment box straight away.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.FeedDetailResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.FeedCommentDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedCommentEvent;
import com.cyritro.mihuatouplus.event.FeedDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedLikeEvent;
import com.cyritro.mihuatouplus.event.LoginSuccessEvent;
import com.cyritro.mihuatouplus.event.LogoutSuccessEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.FeedHelper;
import com.cyritro.mihuatouplus.v2.component.FeedClickableSpan;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.cyritro.mihuatouplus.v2.component.SpanableLinkMovementMethod;
import com.cyritro.mihuatouplus.view.ClickPreventableTextView;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

public class FeedDetailActivity extends BaseActivity {
    @BindColor(R.color.mainGreen)
    protected int COLOR_MAIN_GREEN;

    @BindColor(R.color.textGray)
    protected int COLOR_TEXT_GRAY;

    /**
     * Stays null until the first response arrives, and each later fetch replaces it. The click
     * handlers check for null so that taps made before loading do nothing.
     */
    private Feed feed = null;

    @BindView(R.id.feed_avatar)
    public ImageView avatarView;

    @BindView(R.id.feed_name)
    public TextView nameView;

    @BindView(R.id.level_badge)
    public ImageView levelBadgeView;

    @BindView(R.id.member_sex)
    public ImageView sexView;

    @BindView(R.id.feed_date)
    public TextView dateView;

    @BindView(R.id.feed_content)
    public TextView contentView;

    @BindView(R.id.comment_list)
    public ViewGroup commentList;

    @BindView(R.id.comment_layout)
    public ViewGroup commentLayout;

    @BindView(R.id.like_layout)
    public ViewGroup likeLayout;

    @BindView(R.id.del_btn)
    public View deleteButton;

    @BindView(R.id.tag_layout)
    public FlowLayout tagLayout;

    @BindView(R.id.feed_image_layout)
    public ViewGroup feedImageLayout;

    @BindView(R.id.content_layout)
    public ViewGroup contentLayout;

    @BindView(R.id.toggle_layout)
    public ViewGroup toggleLayout;

    @BindView(R.id.toggle_arrow)
    public ImageView toggleArrowView;

    @BindView(R.id.toggle_text)
    public TextView toggleTextView;

    /**
     * Built in onCreate after ButterKnife binding, because it needs the bound comment-box views
     * and the loading HUD.
     */
    private FeedHelper feedHelper;

    @BindView(R.id.comment_more_layout)
    public ViewGroup commentMoreLayout;

    @BindView(R.id.feed_owner_info)
    protected ViewGroup feedOwnerInfoLayout;

    @BindView(R.id.comment_box_layout)
    protected ViewGroup commentBoxLayout;

    @BindView(R.id.comment_box_input)
    protected EditText commentInputView;

    @BindView(R.id.comment_box_button)
    protected View commitButton;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.share_button)
    protected View shareButton;

    /**
     * Read from the "FEED_ID" extra. It is used for every fetch and comment commit, and to ignore
     * events that belong to other posts.
     */
    private String feedId;
    private int commentType;
    /**
     * Read from the "COMMENT_ID" extra. When the keyboard is requested, it selects which comment
     * to reply to once the post has loaded.
     */
    private String commentId;
    /**
     * Read from the "ACTION_COMMENT" extra and checked only after the first successful fetch.
     */
    private boolean showKeyBoard;


    private KProgressHUD hud;
    /**
     * Comes from the detail response. Until it arrives, the share button does nothing.
     */
    private ShareInfo shareInfo;

    @OnClick(R.id.back_btn)
    protected void back() {
        finish();
    }

    @OnClick(R.id.share_button)
    protected void shareFeed() {
        if (shareInfo != null) {
            UMWeb umWeb = UmengShareUtil.newWebBuilder(this)
                    .setShareInfo(shareInfo)
                    .build();
            new ShareDialog(this)
                    .setShareContent(umWeb)
                    .show();
        }
    }

    @OnClick(R.id.del_btn)
    protected void deleteFeed() {
        if(feed != null) {
            feedHelper.handleFeedDeleteClick(feed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_feed_detail);
        // Registers the @Subscribe methods below. The matching SignalCenter.off call in onDestroy
        // must stay, so that events stop reaching a destroyed activity.
        SignalCenter.on(this);

        // Binding must happen before any bound field is touched. titleBar and the views handed to
        // FeedHelper would otherwise be null.
        ButterKnife.bind(this);
        hud = HUDBuilder.newLoadingHUD(getActivity());

        titleBar.setText("详情");

        // The lifecycle transformer lets FeedHelper end its requests when this activity is
        // destroyed.
        feedHelper = new FeedHelper(getActivity(), commentBoxLayout, commentInputView, commitButton,hud,
                RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
        feedHelper.setInputLayoutToggle(false);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // feedId is assigned further down in onCreate. Clicks only arrive after onCreate
                // returns, so the id is set by then.
                feedHelper.commitComment(feedId);
            }
        });

        Intent intent = getIntent();
        feedId = intent.getStringExtra("FEED_ID");
        commentId = intent.getStringExtra("COMMENT_ID");
        showKeyBoard = intent.getBooleanExtra("ACTION_COMMENT", false);

        // Passing true marks this as the first load, so onFeedLoaded runs once and only for this
        // fetch.
        fetchRemoteData(true);
    }

    /**
     * Opens the comment box only when ACTION_COMMENT was requested. With a COMMENT_ID it looks up
     * that comment's position and replies to it; without one it comments on the post itself.
     */
    private void onFeedLoaded() {
        if(showKeyBoard) {
            if(commentId != null) {
                // -1 means the comment was not found. In that case no reply box is opened at all,
                // not even one for the post.
                int commentIndex = -1;
                List<Feed.Comment> comments = feed.getCommentList();

                for(int i = 0; i < comments.size(); i ++) {
                    Feed.Comment comment = comments.get(i);
                    if(StringUtil.eq(commentId, comment.getCommentId())) {
                        commentIndex = i;
                        break;
                    }
                }

                if(commentIndex > -1) {
                    feedHelper.replyComment(feed, commentIndex);
                }

            } else {
                feedHelper.commentFeed(feed);
            }
        }
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFeedLikeClick(FeedLikeEvent event) {
        String eventFeedId = event.getFeedId();

        if(StringUtil.eq(feedId, eventFeedId)) {
            // Changes the loaded post in place instead of refetching, then redraws only the like
            // section. Events carrying other post ids are ignored.
            feed.toggleLiked();
            renderLike(feed);
        }
    }

    @Subscribe
    public void onFeedCommented(FeedCommentEvent event) {
        String eventFeedId = event.getFeedId();

        if(StringUtil.eq(eventFeedId, feedId)) {
            // Refetches with first set to false, so the new comment list is shown without
            // reopening the keyboard.
            fetchRemoteData(false);
        }
    }

    @Subscribe
    public void onFeedDelete(FeedDeleteEvent event) {
        String fid = event.getFeedId();
        // The post no longer exists, so the screen closes instead of showing stale content.
        if(feedId.equals(fid)) {
            finish();
        }
    }

    @Subscribe
    public void onFeedCommentDeleted(FeedCommentDeleteEvent event) {
        String eventFeedId = event.getFeedId();
        String eventCommentId = event.getCommentId();

        // Removes the matching comment from the loaded list without a network call. It stops at
        // the first match, then redraws the count and the list from the shortened list.
        if(feedId.equals(eventFeedId)) {
            List<Feed.Comment> comments =  feed.getCommentList();

            for(int i = 0; i < comments.size(); i++) {
                Feed.Comment comment = comments.get(i);
                if(comment.getCommentId().equals(eventCommentId)) {
                    comments.remove(i);
                    renderCommentButton();
                    renderCommentList();
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // The token sent with the fetch changes with login state, so the post is fetched again
        // under the new session.
        fetchRemoteData();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutSuccessEvent event) {
        fetchRemoteData();
    }

    private void fetchRemoteData() {
        fetchRemoteData(false);
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread, so render may touch views. When
     * first is true, the response also triggers onFeedLoaded.
     */
    private void fetchRemoteData(final boolean first) {
        String token = Member.getInstance(this).getToken();
        // RxLifecycle is composed before subscribing, so a response arriving after onDestroy never
        // reaches the view code.
        Api3.fetchFeedDetail(token, feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<FeedDetailResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        // An invalid token sends the user to login. Nothing is rendered in that
                        // case.
                        Router.goToChooseLoginActivity(getActivity());
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull FeedDetailResponse response) {
                        FeedDetailResponse.FeedDetailData data = response.getData();
                        // Both feed and shareInfo are replaced before rendering, so handlers and
                        // the share button use the latest data.
                        feed = data.getFeed();
                        shareInfo = data.getShareInfo();
                        render(feed);

                        if(first) {
                            onFeedLoaded();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Redraws every section from the given post. It is safe to call repeatedly, because each
     * section resets visibility, listeners and child views rather than adding to them.
     */
    private void render(final Feed feed) {
        shareButton.setVisibility(View.VISIBLE);

        // The listener is rebound on every render, so it always uses the latest post. The author's
        // own posts open their own discovery page; anyone else's opens that member's page by id.
        feedOwnerInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memberId = Member.getInstance(getActivity()).getId();
                String feedOwnerId = feed.getMemberId();

                if (feedOwnerId.equals(memberId)) {
                    Router.goToNewMyDiscoveryActivity(getActivity());
                } else {
                    Router.goToMemberDiscoveryActivity(getActivity(), feedOwnerId);
                }
            }
        });

        ImageLoader.with(this)
                .load(feed.getMemberAvatar())
                .into(avatarView);
        nameView.setText(feed.getMemberName());

        String levelImage = feed.getLevelImage();
        ImageLoader.with(this)
                .load(levelImage)
                .blank(null)
                .into(levelBadgeView);

        sexView.setVisibility(View.VISIBLE);
        // Sex 0 shows the female icon and 1 the male icon. Any other value hides the icon but
        // keeps its space, because INVISIBLE is used.
        if (feed.getMemberSex() == 0) {
            sexView.setImageResource(R.mipmap.zz_icon_female);
        } else if (1 == feed.getMemberSex()) {
            sexView.setImageResource(R.mipmap.zz_icon_male);
        } else {
            sexView.setVisibility(View.INVISIBLE);
        }

        dateView.setText(formatDate(feed.getDatetime()));

        final List<String> images = feed.getImages();
        // With no images the container becomes INVISIBLE rather than GONE, so it still takes up
        // layout space.
        feedImageLayout.setVisibility(images.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        int[] imgSize = new int[2];
        LinearLayout.LayoutParams layoutParams;

        // Every image is square. 1, 2 or 3 images use fixed design sizes of 478, 301 and 200, each
        // passed through AutoUtils.
        if (1 == images.size()) {
            imgSize[0] = AutoUtils.getPercentWidthSize(478);
            imgSize[1] = imgSize[0];
            layoutParams = new LinearLayout.LayoutParams(imgSize[0], imgSize[1]);
        } else if (2 == images.size()) {
            imgSize[0] = AutoUtils.getPercentWidthSize(301);
            imgSize[1] = imgSize[0];
            layoutParams = new LinearLayout.LayoutParams(imgSize[0], imgSize[1]);
        } else if (3 == images.size()) {
            imgSize[0] = AutoUtils.getPercentWidthSize(200);
            imgSize[1] = imgSize[0];
            layoutParams = new LinearLayout.LayoutParams(imgSize[0], imgSize[1]);
        } else if (images.size() > 0) {
            // Four or more images divide a 616 design width with integer division: 4 images give
            // 154, and 5 give 616/5 = 123.
            imgSize[0] = AutoUtils.getPercentWidthSize(616 / images.size());
            imgSize[1] = imgSize[0];
            layoutParams = new LinearLayout.LayoutParams(imgSize[0], imgSize[1]);
        } else {
            // No images: the params are never applied, because the loop below does not run.
            layoutParams = new LinearLayout.LayoutParams(0, 0);
        }

        final int imageCount = images.size();

        // image views sit at even child positions, separated by spacer views
        for (int i = 0; i < imageCount; ++i) {
            // Image i sits at child 2*i. Images beyond the available child slots are skipped.
            int imageIndex = i * 2;

            if (imageIndex < feedImageLayout.getChildCount()) {
                ImageView imageView = (ImageView) feedImageLayout.getChildAt(imageIndex);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.with(getActivity())
                        .load(images.get(i))
                        .noFade()
                        .into(imageView);

                imageView.setLayoutParams(layoutParams);

                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the on-screen info of every shown image view, in order, so the
                        // browser can animate from the right positions. It stops early if the
                        // layout has fewer slots than images.
                        ArrayList<ImageViewInfo> infos = new ArrayList<>(3);

                        for (int j = 0; j < imageCount; ++j) {
                            int imgIndex = j * 2;
                            if (imgIndex >= feedImageLayout.getChildCount()) {
                                break;
                            }

                            infos.add(ImageViewInfo.getInfo(feedImageLayout.getChildAt(imgIndex)));
                        }

                        // Passes the tapped index and its current drawable along with the full URL
                        // list.
                        Router.showImageBrowseFragment(getActivity(), feed.getImages(), infos, finalI, ((ImageView) v).getDrawable());
                    }
                });
            }
        }

        // Children before 2*count-1 stay visible. For 3 images that is children 0 to 4: images at
        // 0, 2 and 4 and spacers at 1 and 3. Everything after is GONE. With 0 images the bound is
        // -1, which hides all children.
        int firstHideIndex = imageCount * 2 - 1;
        for (int i = 0; i < feedImageLayout.getChildCount(); ++i) {
            feedImageLayout.getChildAt(i).setVisibility(i < firstHideIndex ? View.VISIBLE : View.GONE);
        }

        if (!StringUtil.isEmpty(feed.getContent())) {
            contentLayout.setVisibility(View.VISIBLE);
            contentView.setText(StringUtil.normalify(feed.getContent()));

        } else {
            contentLayout.setVisibility(View.GONE);
        }

        renderTagLayout(getActivity(), feed.getTopicList());

        // Unlimited lines before layout, so the listener below reads the full line count of the
        // text.
        contentView.setMaxLines(Integer.MAX_VALUE);
        toggleArrowView.setImageResource(R.mipmap.zz_icon_price_down_arrow);
        toggleTextView.setText("显示全部");
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // The listener removes itself on its first call, so it runs once per render. It waits for
        // layout because getLineCount is only meaningful after the text is measured.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = contentView.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);

                int lineCount = contentView.getLineCount();
                // The toggle appears only when the text exceeds two lines. The text is then
                // clamped to two lines either way, matching the collapsed label set above.
                toggleLayout.setVisibility(lineCount > 2 ? View.VISIBLE : View.GONE);
                contentView.setMaxLines(2);
            }
        });

        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current maxLines value serves as the expand/collapse state. More than 2
                // means expanded, so a tap collapses; otherwise a tap expands to 250 lines.
                int maxLine = contentView.getMaxLines();
                if (maxLine > 2) {
                    contentView.setMaxLines(2);
                    toggleArrowView.setImageResource(R.mipmap.zz_icon_price_down_arrow);
                    toggleTextView.setText("显示全部");
                } else {
                    contentView.setMaxLines(250);
                    toggleArrowView.setImageResource(R.mipmap.zz_icon_price_up_arrow);
                    toggleTextView.setText("收起");
                }
            }
        });

        // The delete button is INVISIBLE rather than GONE for other users' posts, so the row
        // layout does not shift.
        deleteButton.setVisibility(feed.isMyArticle() ? View.VISIBLE : View.INVISIBLE);

        renderLike(feed);

        renderCommentButton();
        renderCommentList();
    }

    private void renderCommentButton() {
        // The comment layout's child 1 is the count label. The listener always comments on the
        // current post field, not on a captured copy.
        TextView commentTextView = (TextView)commentLayout.getChildAt(1);
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedHelper.commentFeed(feed);
            }
        });

        // A zero count hides the label instead of showing "0".
        if (feed.getCommentList().size() > 0) {
            commentTextView.setText(String.format(Locale.CHINA, "%d", feed.getCommentList().size()));
            commentTextView.setVisibility(View.VISIBLE);
        } else {
            commentTextView.setVisibility(View.GONE);
        }
    }

    private void renderCommentList() {
        // Visibility follows whether any comments exist. The list is then cleared and rebuilt from
        // scratch, so repeated renders never duplicate rows.
        commentList.setVisibility(feed.getCommentList().size() > 0 ? View.VISIBLE : View.GONE);
        commentList.removeAllViews();
        commentMoreLayout.setVisibility(View.GONE);

        for (int i = 0; i < feed.getCommentList().size(); ++i) {
            ClickPreventableTextView commentDetailTextView = new ClickPreventableTextView(this);
            commentDetailTextView.setPadding(0, AutoUtils.getPercentHeightSize(12),
                    0, AutoUtils.getPercentHeightSize(12));
            commentDetailTextView.setMovementMethod(SpanableLinkMovementMethod.getInstance());
            commentDetailTextView.setText(renderComment(feed.getCommentList().get(i)));

            // The captured index maps a tap back to its position in the comment list. This holds
            // because every change to the list triggers a rebuild.
            final int finalI = i;

            commentDetailTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feed != null) {
                        feedHelper.replyComment(feed, finalI);
                    }
                }
            });

            // The movement method lets the name spans take taps. A tap elsewhere on the row opens
            // a reply to that comment.
            commentList.addView(commentDetailTextView, i);
        }
    }

    private void renderLike(final Feed feed) {
        // The like layout's children must be an ImageView at 0 and a TextView at 1, or these casts
        // fail.
        ImageView likeIconView = (ImageView)likeLayout.getChildAt(0);
        TextView likeTextView = (TextView)likeLayout.getChildAt(1);

        if (feed.getLikeCount() > 0) {
            likeTextView.setText(String.format(Locale.CHINA, "%d", feed.getLikeCount()));
            likeTextView.setVisibility(View.VISIBLE);
        } else {
            likeTextView.setVisibility(View.GONE);
        }

        if (feed.isLiked()) {
            likeTextView.setTextColor(COLOR_MAIN_GREEN);
            likeIconView.setImageResource(R.mipmap.zz_icon_like_green);
        } else {
            likeTextView.setTextColor(COLOR_TEXT_GRAY);
            likeIconView.setImageResource(R.mipmap.zz_icon_like_gray);
        }

        // The listener captures the post passed in. After a refetch, render calls this again and
        // binds the listener to the new object.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    feedHelper.handleFeedLike(feed);
                }
            }
        });
    }

    private String formatDate(long datetime) {
        return DateUtil.humanDate(datetime);
    }

    /**
     * Comment type 1 renders as "Name：content". Any other type renders as "Name 回复了
     * ReplyName：content". Each name gets a clickable span carrying that member's id.
     */
    private SpannableString renderComment(Feed.Comment feedComment) {
        StringBuilder builder = new StringBuilder();
        SpannableString spannableString;

        if (1 == feedComment.getCommentType()) {
            builder.append(feedComment.getMemberName());
            builder.append("：");
            builder.append(feedComment.getContent());
            spannableString = new SpannableString(builder.toString());
            int memberNameLength = feedComment.getMemberName().length();
            // The span covers exactly the name, from 0 to its length. INCLUSIVE_EXCLUSIVE leaves
            // the full-width colon outside it.
            spannableString.setSpan(new FeedClickableSpan(feedComment.getMemberId(), COLOR_MAIN_GREEN), 0, memberNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(feedComment.getMemberName());
            builder.append(" 回复了 ");
            builder.append(feedComment.getReplyMemberName());
            builder.append("：");
            builder.append(feedComment.getContent());
            spannableString = new SpannableString(builder.toString());
            int memberNameLength = feedComment.getMemberName().length();
            spannableString.setSpan(new FeedClickableSpan(feedComment.getMemberId(), COLOR_MAIN_GREEN), 0, memberNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The reply name starts after the author name plus the five characters of " 回复了 ". For
            // example, author "Tom" (3 characters) gives a span from 8 to 11 for reply name "Ann".
            spannableString.setSpan(new FeedClickableSpan(feedComment.getReplyMemberId(), COLOR_MAIN_GREEN), memberNameLength + 5, memberNameLength + 5 + feedComment.getReplyMemberName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Child 0 of the tag layout is a fixed item and is never changed. Tags occupy children 1
     * onward. The method grows or shrinks the tag views to match the topic count, then fills them
     * in.
     */
    private void renderTagLayout(final Context context, List<Feed.Topic> topicList) {
        int tagCount = tagLayout.getChildCount() - 1;

        // A positive delta means too many tag views and a negative one too few. For example, 4 tag
        // views and 2 topics give a delta of 2, so the view at index 1 is removed twice. Zero or
        // one extra child with 3 topics gives a negative delta, so 3 new views are appended.
        int delta = tagCount - topicList.size();
        for (int i = 0; i < Math.abs(delta); ++i) {
            if (delta > 0) {
                // Removing at index 1 each time drops surplus tags from the front while keeping
                // child 0.
                tagLayout.removeViewAt(1);
            } else if (delta < 0) {
                TextView textView = new TextView(context);
                textView.setTextColor(ContextCompat.getColor(context, R.color.textGray));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSizeBigger(28));
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = AutoUtils.getPercentWidthSizeBigger(8);
                textView.setLayoutParams(layoutParams);
                tagLayout.addView(textView);
            }
        }

        // After resizing, the tag view count equals the topic count, so child i+1 shows topic i
        // and opens that topic's page when tapped.
        for (int i = 0; i < tagLayout.getChildCount() - 1; ++i) {
            TextView textView = (TextView)tagLayout.getChildAt(i + 1);
            textView.setText(topicList.get(i).getTopicName());

            final Feed.Topic topic = topicList.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToTopicDetailFeedActivity(context, topic.getTopicName(), topic.getId());
                }
            });
        }

        // With no topics, the whole row, including child 0, is hidden.
        tagLayout.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
    }
}

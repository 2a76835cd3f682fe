/*
 * Holds the views of one feed row and fills them from a Feed. The constructor binds the annotated
 * view fields and the two colors through ButterKnife. bind then rewrites each part of the row:
 * owner info, the image strip, the content with its two-line collapse toggle, topic tags, delete
 * button, like and comment counts, and up to two rendered comments. renderComment builds the text
 * with clickable names for each comment, and renderTagLayout adds or removes tag views to match
 * the topic list. The adapter reads the public view fields after bind to attach its own click
 * handlers.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.component.FeedClickableSpan;
import com.cyritro.mihuatouplus.v2.component.SpanableLinkMovementMethod;
import com.cyritro.mihuatouplus.view.ClickPreventableTextView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

public class FeedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.feed_container) public ViewGroup feedContainer;
    @BindView(R.id.feed_owner_info) public ViewGroup feedOwnerInfoLayout;
    @BindView(R.id.feed_avatar) public ImageView avatarView;
    @BindView(R.id.feed_name) public TextView nameView;
    @BindView(R.id.level_badge) public ImageView levelBadgeView;
    @BindView(R.id.member_sex) public ImageView sexView;
    @BindView(R.id.feed_date) public TextView dateView;

    @BindView(R.id.feed_image_layout) public ViewGroup feedImageLayout;

    @BindView(R.id.content_layout) public ViewGroup contentLayout;
    @BindView(R.id.feed_content) public TextView contentView;

    @BindView(R.id.toggle_arrow) public ImageView toggleArrowView;
    @BindView(R.id.toggle_text) public TextView toggleTextView;
    @BindView(R.id.toggle_layout) public ViewGroup toggleLayout;

    @BindView(R.id.feed_detail) public ViewGroup feedDetail;

    @BindView(R.id.del_btn) public View deleteButton;

    @BindView(R.id.like_layout) public ViewGroup likeLayout;
    @BindView(R.id.comment_layout) public ViewGroup commentLayout;

    @BindView(R.id.comment_list) public ViewGroup commentList;
    @BindView(R.id.comment_more_layout) public ViewGroup commentMoreLayout;

    @BindView(R.id.tag_layout) public FlowLayout tagLayout;

    /**
     * Resolved once per holder; green marks a liked count and the names in comments, gray an
     * unliked count.
     */
    @BindColor(R.color.mainGreen)
    protected int COLOR_MAIN_GREEN;
    @BindColor(R.color.textGray)
    protected int COLOR_TEXT_GRAY;

    public FeedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each section sets both its shown and hidden states, because a recycled holder still carries
     * whatever the previously bound feed set.
     */
    public void bind(Context context, Feed feed) {
        // Owner Info
        ImageLoader.with(context).load(feed.getMemberAvatar()).noFade().into(avatarView);
        nameView.setText(feed.getMemberName());

        String levelImage = feed.getLevelImage();

        ImageLoader.with(context).load(levelImage).noFade().into(levelBadgeView);
        // Reset to VISIBLE first, since an earlier bind may have left it INVISIBLE; sex code 0 and
        // code 1 each pick an icon, and any other value hides the view but keeps its space.
        sexView.setVisibility(View.VISIBLE);
        if (feed.getMemberSex() == 0) {
            sexView.setImageResource(R.mipmap.zz_icon_female);
        } else if (1 == feed.getMemberSex()) {
            sexView.setImageResource(R.mipmap.zz_icon_male);
        } else {
            sexView.setVisibility(View.INVISIBLE);
        }

        dateView.setText(DateUtil.humanDate(feed.getDatetime()));

        // Images
        List<String> images = feed.getImages();

        // With no images the strip is made INVISIBLE, not GONE, so it still takes part in layout.
        feedImageLayout.setVisibility(images.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        int[] imgSize = new int[2];
        LinearLayout.LayoutParams layoutParams;
        // The side length depends on the image count and is scaled by
        // AutoUtils.getPercentWidthSize: 478 for one image, 301 for two, 200 for three. Four or
        // more images share 616, for example 616/4 = 154 and, by integer division, 616/5 = 123.
        // All images get the same square params object.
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
        } else {
            if (images.size() > 0) {
                imgSize[0] = AutoUtils.getPercentWidthSize(616/images.size());
                imgSize[1] = imgSize[0];

                layoutParams = new LinearLayout.LayoutParams(imgSize[0], imgSize[1]);
            } else {
                // Zero-sized params, which the loop below never uses because it runs zero times
                // when the list is empty.
                layoutParams = new LinearLayout.LayoutParams(0, 0);
            }
        }

        int imageCount = images.size();
        for (int i = 0; i < imageCount; i++) {
            int imageIndex = i * 2;
            // Images sit at even child indices; an image whose index falls beyond the existing
            // children is skipped without error.
            if (imageIndex < feedImageLayout.getChildCount()) {
                ImageView imageView = (ImageView) feedImageLayout.getChildAt(imageIndex);

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                ImageLoader.with(context).load(images.get(i)).noFade().blank(R.mipmap.blank).error(R.mipmap.blank).into(imageView);
                imageView.setLayoutParams(layoutParams);
            }
        }

        // Children below this index are shown and the rest hidden. With 3 images it is 5, so
        // children 0 to 4 (images at 0, 2, 4 and the children between them) are shown and
        // everything from 5 on is hidden. With no images it is -1, which hides every child.
        int firstHideIndex = imageCount * 2 - 1;
        for (int i = 0; i < feedImageLayout.getChildCount(); i++) {
            feedImageLayout.getChildAt(i).setVisibility(i < firstHideIndex ? View.VISIBLE : View.GONE);
        }

        // Content
        if (!StringUtil.isEmpty(feed.getContent())) {
            contentLayout.setVisibility(View.VISIBLE);

            contentView.setText(StringUtil.normalify(feed.getContent()));
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        // Tag
        renderTagLayout(context, feed.getTopicList());

        // Lifts the line limit so the next layout measures the full line count; the listener below
        // then decides whether the toggle is needed. The arrow and label are set to their
        // collapsed state here to match the two-line limit the listener applies.
        contentView.setMaxLines(Integer.MAX_VALUE);
        toggleArrowView.setImageResource(R.mipmap.zz_icon_price_down_arrow);
        toggleTextView.setText("显示全部");
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();

                // Removing itself on the first call makes the check run once per bind, not on
                // every later layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this);

                // More than two lines is the condition for offering the toggle; after that the
                // text is cut to two lines either way.
                int lineCount = contentView.getLineCount();
                toggleLayout.setVisibility(lineCount > 2 ? View.VISIBLE : View.GONE);

                contentView.setMaxLines(2);
            }
        });

        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A limit above 2 means the text is expanded, so it collapses to 2 lines.
                // Otherwise it expands to 250 lines, which getMaxLines then reports, so the next
                // tap collapses it again.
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


        // Del
        deleteButton.setVisibility(feed.isMyArticle() ? View.VISIBLE : View.INVISIBLE);

        // Like
        ImageView likeIconView = (ImageView) likeLayout.getChildAt(0);
        // likeLayout is read by position: child 0 is the icon and child 1 the count text.
        // commentLayout below uses the same child 1 for its count.
        TextView likeTextView = (TextView) likeLayout.getChildAt(1);

        // A zero count hides the text instead of showing 0.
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

        // Comment
        TextView commentTextView = (TextView) commentLayout.getChildAt(1);
        // Same rule as the like count: a zero count hides the number.
        if (feed.getCommentCount() > 0) {
            commentTextView.setText(String.format(Locale.CHINA, "%d", feed.getCommentCount()));
            commentTextView.setVisibility(View.VISIBLE);
        } else {
            commentTextView.setVisibility(View.GONE);
        }

        // Comment list
        commentList.setVisibility(feed.getCommentList().size() > 0?
                View.VISIBLE : View.GONE);


        // The comment views are rebuilt on each bind because the holder may have been used for
        // another feed; at most the first two comments are shown, and commentMoreLayout below
        // appears only when there are more than two.
        commentList.removeAllViews();
        for (int i = 0; i < Math.min(feed.getCommentList().size(), 2); i++) {
            ClickPreventableTextView commentDetailTextView = new ClickPreventableTextView(context);

            commentDetailTextView.setPadding(0, AutoUtils.getPercentHeightSize(12), 0,
                    AutoUtils.getPercentHeightSize(12));
            commentDetailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(26));

            // This movement method is what lets the FeedClickableSpan names inside the rendered
            // text receive taps.
            commentDetailTextView.setMovementMethod(SpanableLinkMovementMethod.getInstance());
            commentDetailTextView.setText(renderComment(feed.getCommentList().get(i)));

            commentList.addView(commentDetailTextView, i);
        }

        // Comment more
        commentMoreLayout.setVisibility(feed.getCommentList().size() > 2 ?
                View.VISIBLE : View.GONE);
    }

    /**
     * Builds the comment's display text and puts a green FeedClickableSpan over each member name,
     * carrying that member's id.
     */
    private SpannableString renderComment(Feed.Comment feedComment) {
        StringBuilder stringBuilder = new StringBuilder();
        SpannableString spannableString;

        // Type 1 renders as name, full-width colon, content. Any other type renders as name,
        // separator, reply name, colon, content, with a second span on the reply name.
        if (1 == feedComment.getCommentType()) {
            stringBuilder.append(feedComment.getMemberName());
            stringBuilder.append("：");
            stringBuilder.append(StringUtil.normalify(feedComment.getContent()));

            spannableString = new SpannableString(stringBuilder.toString());
            int memberNameLength = feedComment.getMemberName().length();

            // Span for Name
            FeedClickableSpan nameClickableSpan =
                    new FeedClickableSpan(feedComment.getMemberId(), COLOR_MAIN_GREEN);
            // The span covers offsets 0 to the name's length, so only the name is tappable and not
            // the colon or content.
            spannableString.setSpan(nameClickableSpan, 0, memberNameLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            stringBuilder.append(feedComment.getMemberName());
            stringBuilder.append(" 回复了 ");
            stringBuilder.append(feedComment.getReplyMemberName());
            stringBuilder.append("：");
            stringBuilder.append(StringUtil.normalify(feedComment.getContent()));

            spannableString = new SpannableString(stringBuilder.toString());
            int memberNameLength = feedComment.getMemberName().length();

            // Span for Name
            FeedClickableSpan nameClickableSpan =
                    new FeedClickableSpan(feedComment.getMemberId(), COLOR_MAIN_GREEN);
            spannableString.setSpan(nameClickableSpan, 0, memberNameLength,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            // Span for Reply Name
            FeedClickableSpan replyNameClickableSpan =
                    new FeedClickableSpan(feedComment.getReplyMemberId(), COLOR_MAIN_GREEN);
            // 5 is the length of the separator appended after the member name (a space, three
            // characters, a space). With a 3-character member name the reply-name span runs from
            // offset 8 to 8 plus that name's length.
            spannableString.setSpan(replyNameClickableSpan, memberNameLength + 5,
                    memberNameLength + 5 + feedComment.getReplyMemberName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Child 0 of tagLayout is not a tag and is never touched; tag TextViews fill children 1
     * onward, so the current tag count is childCount - 1.
     */
    private void renderTagLayout(final Context context, List<Feed.Topic> topicList) {
        int tagCount = tagLayout.getChildCount() - 1;
        // A positive delta means there are too many tag views, and index 1 is removed that many
        // times; a negative delta appends that many new views. For example, 3 tag views and 1
        // topic give delta 2 and two removals.
        int delta = tagCount - topicList.size();

        for (int i = 0; i < Math.abs(delta); i++) {
            if (delta > 0) {
                // Remove View
                tagLayout.removeViewAt(1);
            } else if (delta < 0) {
                // Add View
                TextView textView = new TextView(context);
                textView.setTextColor(ContextCompat.getColor(context, R.color.textGray));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSizeBigger(28));

                FlowLayout.LayoutParams layoutParams =
                        new FlowLayout.LayoutParams(
                                FlowLayout.LayoutParams.WRAP_CONTENT,
                                FlowLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = AutoUtils.getPercentWidthSizeBigger(8);
                textView.setLayoutParams(layoutParams);

                tagLayout.addView(textView);
            }
        }

        // After the resize, child i+1 shows topic i. Its click opens the topic detail screen
        // through Router with that topic's name and id.
        for (int i = 0; i < tagLayout.getChildCount() - 1; i++) {
            TextView textView = (TextView) tagLayout.getChildAt(i+1);
            textView.setText(topicList.get(i).getTopicName());

            final Feed.Topic topic = topicList.get(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.goToTopicDetailFeedActivity(context, topic.getTopicName(), topic.getId());
                }
            });
        }

        // An empty topic list hides the whole flow layout, including its fixed first child.
        tagLayout.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
    }
}

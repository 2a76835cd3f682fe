/*
 * Covers the edge cases the feed screens rest on. An empty post or comment is refused and leaves
 * the backend unchanged. A tap on another member's comment replies to it, while a tap on one's own
 * deletes it. Topic pages page by pulling down and up, and a request with an unknown token sends
 * the user to login. Feeds the tests create carry nanoTime-unique text so they can be found, and
 * they are deleted again.
 */
package com.cyritro.mihuatouplus.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyritro.api.Api3;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.activity.FeedCreateActivity;
import com.cyritro.mihuatouplus.v2.activity.FeedDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.LoginChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.TopicDetailFeedActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths the feed jobs rest on. */
public class FeedRulesTest extends FeedTestBase {

    /** The detail screen as Router opens it. */
    private static FeedDetailActivity detail(String feedId, boolean comment, String commentId) {
        // FEED_ID names the feed. ACTION_COMMENT set to true together with a COMMENT_ID opens the
        // screen ready to reply to that comment, as the hint checked in the reply test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("FEED_ID", feedId).putExtra("ACTION_COMMENT", comment).putExtra("COMMENT_ID", commentId);
        return open(FeedDetailActivity.class, intent);
    }

    /**
     * An empty post keeps the create screen open with a toast. An empty comment is refused and
     * leaves feed 2's comment count on the backend unchanged.
     */
    @Test
    public void emptyPostAndEmptyCommentAreRefused() {
        login();
        FeedCreateActivity create = open(FeedCreateActivity.class);
        create.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());

        // The count is read first, so the test does not depend on how many comments feed 2 already
        // holds.
        int comments = feed("2").getCommentList().size();
        FeedDetailActivity detail = detail("2", false, null);
        detail.findViewById(R.id.comment_layout).performClick();
        detail.findViewById(R.id.comment_box_button).performClick();
        settle();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, feed("2").getCommentList().size());
    }

    /** A tap on another member's comment replies to it; a tap on one's own offers to delete it. */
    @Test
    public void anothersCommentIsRepliedToAndOwnReplyDeleted() {
        login();
        String text = "h13 回复 " + System.nanoTime();
        FeedDetailActivity detail = detail("1", true, "1");
        EditText input = detail.findViewById(R.id.comment_box_input);
        // The hint names the author of comment 1, the comment that will be replied to.
        assertEquals("回复 晴天：", input.getHint().toString());
        input.setText(text);
        detail.findViewById(R.id.comment_box_button).performClick();
        settle();
        // The scan keeps the last comment with this unique text; at most one is expected.
        Feed.Comment reply = null;
        for (Feed.Comment c : feed("1").getCommentList()) {
            reply = text.equals(c.getContent()) ? c : reply;
        }
        assertNotNull(reply);
        assertEquals("晴天", reply.getReplyMemberName());
        // A reply shows as the replier's name, the reply marker, the name of the member replied
        // to, and then the text.
        assertTrue(texts(detail).contains("小美 回复了 晴天：" + text));

        ViewGroup rows = detail.findViewById(R.id.comment_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                // The reply is member 1's own comment, so tapping it brings up the delete dialog
                // instead of a new reply.
                rows.getChildAt(i).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        settle();
        for (Feed.Comment c : feed("1").getCommentList()) {
            assertFalse(text.equals(c.getContent()));
        }
    }

    /** A short first page turns load-more off; a full one leaves it on, and a pull up fetches the rest. */
    @Test
    public void pullsRefreshAndLoadMorePages() throws Exception {
        login();
        String topic = "h13话题" + System.nanoTime();
        List<String> ids = new ArrayList<>();
        // The finally block deletes every feed created here, even when an assertion fails first.
        try {
            for (int i = 1; i <= 11; i++) {
                ids.add(post("h13 第" + i + "条", topic));
            }
            // The topic is new and only comes into being with the first post, so its id is read
            // back from that feed.
            String topicId = feed(ids.get(0)).getTopicList().get(0).getId();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailFeedActivity.class)
                    .putExtra("TOPIC_NAME", topic).putExtra("TOPIC_ID", topicId);
            RecyclerView list = open(TopicDetailFeedActivity.class, intent).findViewById(R.id.feed_list);
            View refresh = (View) list.getParent();
            // Feeds come newest first, and the first page holds the eleventh post but not the
            // first.
            assertNotNull(holder(list, "h13 第11条"));
            assertNull(holder(list, "h13 第1条"));

            // A negative drag pulls up, which loads the next page, and that page holds the oldest
            // post.
            drag(refresh, -400);
            assertNotNull(holder(list, "h13 第1条"));

            ids.add(post("h13 第12条", topic));
            // A pull down refreshes from the first page. The new twelfth post shows and the oldest
            // falls off the list again.
            drag(refresh, 400);
            assertNotNull(holder(list, "h13 第12条"));
            assertNull(holder(list, "h13 第1条"));
        } finally {
            for (String id : ids) {
                Api3.deleteFeed(TOKEN, id).blockingGet();
            }
        }
    }

    /**
     * Sleeps 2 ms before each post, spacing consecutive posts in time. It then finds the new
     * feed's id by its unique text among member 1's feeds, which myFeed fetches at most 100 of.
     */
    private static String post(String text, String topic) throws InterruptedException {
        Thread.sleep(2);
        Api3.submitFeed(TOKEN, text, Collections.singletonList(topic), null).blockingGet();
        return myFeed(text).getId();
    }

    /** A like sent with a token the backend no longer knows leads to the login choice. */
    @Test
    public void unknownTokenLeadsToLogin() {
        // Only the app's Member holds the unknown token. The feed() checks still use TOKEN, so
        // they read the real state.
        login("h13-token-gone");
        boolean liked = feed("2").isLiked();
        FeedDetailActivity detail = detail("2", false, null);
        detail.findViewById(R.id.like_layout).performClick();
        settle();
        // The refused like must open the login choice, close the detail screen and leave the like
        // unchanged on the backend.
        assertNotNull(started(LoginChooseActivity.class));
        assertTrue(detail.isFinishing());
        assertEquals(liked, feed("2").isLiked());
    }
}

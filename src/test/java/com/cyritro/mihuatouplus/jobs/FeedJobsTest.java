/*
 * Runs the feed screens end to end under Robolectric against the backend that Api3 reaches. Each
 * test logs member 1 in, drives the screens with clicks and drags, settles the pending work, and
 * then checks two things: what the views show and what the backend now holds, read through feed
 * and myFeed. Screens are chained the same way each time: a tap records an Intent, started(...)
 * takes the next one of the wanted class, and open(...) launches that activity with it. State that
 * an earlier run may have changed is read first rather than assumed, and whatever a test creates
 * it deletes again.
 */
package com.cyritro.mihuatouplus.jobs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.activity.FeedCreateActivity;
import com.cyritro.mihuatouplus.v2.activity.FeedDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.FeedMessageActivity;
import com.cyritro.mihuatouplus.v2.activity.MemberDiscoveryActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMyDiscoveryActivity;
import com.cyritro.mihuatouplus.v2.activity.TopicDetailFeedActivity;
import com.cyritro.mihuatouplus.v2.fragment.MyRelativeFeedFragment;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed tab, feed detail and posting, my and others' feeds. */
public class FeedJobsTest extends FeedTestBase {

    /** The feed tab lists the backend's feeds and topics; like and un-like; a topic's feeds. */
    @Test
    public void feedTabListsLikesAndOpensTopic() {
        // Member 1 must be saved before the main screen opens, so that every screen loads as that
        // member.
        login();
        // Resolving ids inside the FeedFragment's view keeps them from matching same-id views in
        // the other tabs.
        View tab = feedTab(open(NewMainActivity.class));
        RecyclerView list = tab.findViewById(R.id.feed_list);
        // The full shown text doubles as the assertion message, so a failure prints everything
        // that was visible.
        String shown = texts(list);
        assertTrue(shown, shown.contains("奶茶色真的显白") && shown.contains("油头造型分享") && shown.contains("染发日记"));
        // date_time in seconds: the seeded feed of 300 minutes ago
        assertTrue(shown, shown.contains("5小时前"));

        // The starting like state comes from the backend, because an earlier run may have left it
        // either way. The test toggles it twice and must end where it began. Example: liked=false
        // and likes=3 gives a shown count of 4 after the first tap, then false and 3 on the
        // backend after the second.
        boolean liked = feed("2").isLiked();
        int likes = feed("2").getLikeCount();
        // The holder is looked up again after each settle, so each check reads the row as it is
        // bound now.
        holder(list, "奶茶色真的显白").likeLayout.performClick();
        settle();
        assertEquals(!liked, feed("2").isLiked());
        int shownLikes = liked ? likes - 1 : likes + 1;
        // Child 1 of the like layout is the count text, which must show the count moved by one.
        assertEquals(String.valueOf(shownLikes), ((TextView) holder(list, "奶茶色真的显白").likeLayout.getChildAt(1)).getText().toString());
        holder(list, "奶茶色真的显白").likeLayout.performClick();
        settle();
        assertEquals(liked, feed("2").isLiked());
        assertEquals(likes, feed("2").getLikeCount());

        // The expected value shows that texts ends each piece of text with a newline.
        assertEquals("话题\n", texts((View) tab.findViewById(R.id.topic_title)));
        row((RecyclerView) tab.findViewById(R.id.topic_list_view), "男士造型").performClick();
        // started skips any intents of other classes that were recorded before the topic screen.
        TopicDetailFeedActivity topic = open(TopicDetailFeedActivity.class, started(TopicDetailFeedActivity.class));
        shown = texts(topic);
        // The topic screen must list only that topic's feeds: one feed of it is present and a feed
        // without it is absent.
        assertTrue(shown, shown.contains("油头造型分享") && !shown.contains("奶茶色真的显白"));
    }

    /** Post a feed with text, topic and picture; comment on it, delete the comment, delete the feed. */
    @Test
    public void postCommentAndDeleteFeed() throws Exception {
        login();
        View tab = feedTab(open(NewMainActivity.class));
        tab.findViewById(R.id.right_btn).performClick();
        settle();
        FeedCreateActivity create = open(FeedCreateActivity.class, started(FeedCreateActivity.class));
        // The nanoTime suffix makes the text unique, so myFeed and holder find this post and not
        // one left by an earlier run.
        String text = "h13 新动态 " + System.nanoTime();
        ((EditText) create.findViewById(R.id.feed_input)).setText(text);
        row((RecyclerView) create.findViewById(R.id.tag_list_view), "男士造型").findViewById(R.id.tag).performClick();
        // a picture, handed back the way the picker answers
        File png = File.createTempFile("h13-", ".png");
        // A real 40x30 PNG is written, so the post has an actual image file to send.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // openAlbum starts the picker. The test takes that intent and answers it with the item
        // list under EXTRA_RESULT_ITEMS and RESULT_CODE_ITEMS, just as the picker's result would
        // arrive.
        create.openAlbum();
        Intent picker = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        create.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        // Only the backend proves the post took its topic and its one picture.
        Feed posted = myFeed(text);
        assertNotNull(posted);
        assertEquals("男士造型", posted.getTopicList().get(0).getTopicName());
        assertEquals(1, posted.getImages().size());

        RecyclerView list = tab.findViewById(R.id.feed_list);
        // The tab was loaded before the post, so a downward drag on the list's parent refreshes it
        // until the new feed shows.
        drag((View) list.getParent(), 400);
        holder(list, text).feedDetail.performClick();
        FeedDetailActivity detail = open(FeedDetailActivity.class, started(FeedDetailActivity.class));
        detail.findViewById(R.id.comment_layout).performClick();
        ((EditText) detail.findViewById(R.id.comment_box_input)).setText("好看 h13");
        detail.findViewById(R.id.comment_box_button).performClick();
        settle();
        // The feed is new, so the only comment sits at index 0.
        assertEquals("好看 h13", feed(posted.getId()).getCommentList().get(0).getContent());
        assertTrue(texts(detail).contains("小美：好看 h13"));
        // After one comment the comment layout shows the count 1.
        assertEquals("1\n", texts((View) detail.findViewById(R.id.comment_layout)));

        ((ViewGroup) detail.findViewById(R.id.comment_list)).getChildAt(0).performClick();
        // Deleting one's own comment first asks in a dialog, and its confirm button does the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals(0, feed(posted.getId()).getCommentList().size());
        assertEquals("", texts((View) detail.findViewById(R.id.comment_layout))); // no count, not "0"

        // The feed delete also needs the dialog confirmed. Afterwards feed() returns null, because
        // the failed fetch is caught.
        detail.findViewById(R.id.del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        settle();
        assertNull(feed(posted.getId()));
        assertTrue(detail.isFinishing());
        // No further refresh happens here, so the tab's list has dropped the deleted feed by
        // itself.
        assertNull(holder(list, text));
    }

    /** My feeds, the feeds I joined, my feed messages, another member's feeds. */
    @Test
    public void myFeedsMessagesAndAnotherMembersFeeds() {
        login();
        NewMainActivity main = open(NewMainActivity.class);
        // The mine tab must be shown before its my_discovery entry is clicked.
        main.findViewById(R.id.mine_tab).performClick();
        settle();
        main.findViewById(R.id.my_discovery).performClick();
        NewMyDiscoveryActivity mine = open(NewMyDiscoveryActivity.class, started(NewMyDiscoveryActivity.class));
        String shown = texts(mine);
        assertTrue(shown, shown.contains("小美") && shown.contains("第一次尝试卷发，求评价"));

        ((TabLayout) mine.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The settle after selecting tab 1 lets the joined-feeds fragment create its view and load
        // its list.
        settle();
        // The list is found by fragment class, since other fragments in the pager hold views with
        // the same list id.
        RecyclerView joined = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyRelativeFeedFragment) {
                joined = f.getView().findViewById(R.id.list_view);
            }
        }
        shown = texts(joined);
        assertTrue(shown, shown.contains("奶茶色真的显白") && shown.contains("条新消息"));
        // The row that shows the new-message count opens the feed message screen.
        row(joined, "条新消息").performClick();

        FeedMessageActivity messages = open(FeedMessageActivity.class, started(FeedMessageActivity.class));
        RecyclerView messageList = messages.findViewById(R.id.list_view);
        shown = texts(messageList);
        assertTrue(shown, shown.contains("阿杰") && shown.contains("很适合你"));
        // Tapping the avatar in a message row opens that member's own feed page.
        row(messageList, "很适合你").findViewById(R.id.member_avatar).performClick();

        Intent other = started(MemberDiscoveryActivity.class);
        // The commenter in the seeded data is member 2, so the screen opened must be that member's
        // page.
        assertEquals("2", other.getStringExtra("MEMBER_ID"));
        shown = texts(open(MemberDiscoveryActivity.class, other));
        // Another member's page lists only their feeds, not member 1's.
        assertTrue(shown, shown.contains("阿杰") && shown.contains("油头造型分享") && !shown.contains("奶茶色真的显白"));
    }
}

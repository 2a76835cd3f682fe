/*
 * Checks, under Robolectric, the rules the content screens depend on: which scanned links open
 * which screens and with which extras, when an ignored app update is offered again, which screen
 * each push payload opens, how image lists and their previews count and delete pages, and how the
 * search history is cleared. Each test builds its own screens and reads the intents they start
 * through the shared support's nextStarted. Some tests log a member in first, because some links
 * need one.
 */
package com.cyritro.mihuatouplus.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.activity.BrowserActivity;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.helper.util.url.UrlParser;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.activity.CouponCenterActivity;
import com.cyritro.mihuatouplus.v2.activity.FeedDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.HairdresserDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.ImageListActivity;
import com.cyritro.mihuatouplus.v2.activity.ImageListPreviewActivity;
import com.cyritro.mihuatouplus.v2.activity.LoginChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.MyCouponActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.activity.NewStoreDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderNonVipConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.ProjectDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.ProjectListActivity;
import com.cyritro.mihuatouplus.v2.activity.SearchActivity;
import com.cyritro.mihuatouplus.v2.activity.StoreAndHairdresserListActivity;
import com.cyritro.mihuatouplus.v2.component.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.cyritro.mihuatouplus.jobs.ContentJobsTest.login;
import static com.cyritro.mihuatouplus.jobs.ContentJobsTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rules the content jobs rest on: link forms, ignored updates, push payloads, search history. */
public class ContentRulesTest extends JobTestSupport {

    /**
     * Shared prefix for in-app links: the target_vc value picks the screen, and target_param_0,
     * where present, carries that screen's id.
     */
    private static final String APP = "https://m.salon.example/app?target_vc=";

    /** Intercepts the link as a scanned code is, and gives the screen it opened (null: none). */
    private static Intent follow(String url) {
        // A bare activity set up fresh for each call gives the parsers and the interceptor a
        // context.
        Activity app = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        List<UrlParser> parsers = URLHelper.genScanableActivityParserList(app);
        // intercept reports whether any parser claimed the link, independently of whether a screen
        // was started.
        boolean intercepted = URLHelper.intercept(app, url, parsers);
        Intent started = nextStarted();
        // Claiming a link and starting a screen must go together, so a link that is claimed but
        // opens nothing fails here, with the link itself as the message.
        assertEquals(url, intercepted, started != null);
        return started;
    }

    @Test
    public void eachLinkForm_opensItsScreen() {
        // The member must be logged in before the member-only links, so that they open their own
        // screens rather than login.
        login();
        Intent i = follow(APP + "store&target_param_0=1");
        assertEquals(NewStoreDetailActivity.class, target(i));
        assertEquals("1", i.getStringExtra("STORE_ID"));
        i = follow(APP + "store_list");
        assertEquals(StoreAndHairdresserListActivity.class, target(i));
        assertTrue(i.getBooleanExtra("STORE_SHOW", false));
        i = follow(APP + "hairdresser_list");
        assertEquals(StoreAndHairdresserListActivity.class, target(i));
        assertFalse(i.getBooleanExtra("STORE_SHOW", true));
        assertEquals("3", follow(APP + "hairdresser&target_param_0=3").getStringExtra("HAIRDRESSER_ID"));
        i = follow(APP + "project&target_param_0=2");
        assertEquals(ProjectDetailActivity.class, target(i));
        assertEquals("2", i.getStringExtra("PROJECT_ID"));
        i = follow(APP + "project_list&target_param_0=1");
        assertEquals(ProjectListActivity.class, target(i));
        assertEquals("1", i.getStringExtra("PROJECT_LIST_ID"));
        assertEquals(CouponCenterActivity.class, target(follow(APP + "coupon_list")));
        // Offline order links use a path form rather than the app query, and the key is taken from
        // the last path segment.
        i = follow("https://salon.example/oop/OFFLINE-H1-88");
        assertEquals(OfflineOrderConfirmActivity.class, target(i));
        assertEquals("OFFLINE-H1-88", i.getStringExtra("ORDER_KEY"));
        i = follow("https://salon.example/vc/1");
        assertEquals(OfflineOrderNonVipConfirmActivity.class, target(i));
        assertEquals("1", i.getStringExtra("HAIRDRESSER_ID"));
        // a member value in the link is filled in before the parsers match
        assertEquals(HairdresserDetailActivity.class, target(follow(APP + "hairdresser&target_param_0=1&t={@token}")));

        // not claimed: a detail without its id, another site, a link the app does not know
        assertNull(follow(APP + "hairdresser"));
        // The host only starts with the app's domain, so it is a different site and must not be
        // claimed.
        assertNull(follow("https://salon.example.evil.com/app?target_vc=store&target_param_0=1"));
        assertNull(follow(APP + "unknown"));

        // a link that needs the member while nobody is logged in goes to login
        Member.getInstance(RuntimeEnvironment.getApplication()).clear();
        // Clearing the member makes a link with a {@token} placeholder, and the coupon list, both
        // lead to login.
        assertEquals(LoginChooseActivity.class, target(follow(APP + "store&target_param_0=1&t={@token}")));
        assertEquals(LoginChooseActivity.class, target(follow(APP + "coupon_list")));
    }

    @Test
    public void ignoredVersion_notOfferedAgain_untilAskedOrAWeekOld() {
        login();
        NewMainActivity main = open(NewMainActivity.class);
        // Opening the main screen offers the update; cancelling it records the version as ignored.
        Dialog offered = ShadowDialog.getLatestDialog();
        assertTrue(offered instanceof UpdateDialog);
        offered.findViewById(R.id.dialog_update_cancel_btn).performClick();
        settle();

        open(NewMainActivity.class);
        // The latest dialog is still the one cancelled, so reopening main showed no new update
        // dialog.
        assertSame(offered, ShadowDialog.getLatestDialog());

        // asked for on the mine page, the ignored version is offered anyway
        main.findViewById(R.id.mine_tab).performClick();
        settle();
        // Asking for the version from the mine tab overrides the ignore and builds a new dialog
        // instance.
        main.findViewById(R.id.current_version).performClick();
        settle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof UpdateDialog);
        assertNotSame(offered, asked);

        // a refusal older than a week no longer holds the version back
        main.getSharedPreferences("CYRITRO", 0).edit()
                .putLong("IGNORE_TIMESTAMP", System.currentTimeMillis() - 8L * 24 * 3600 * 1000).apply();
        open(NewMainActivity.class);
        assertNotSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushPayload_opensTheScreenOfItsStatus() {
        Activity app = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // Status 1 is given as a string while status 8 below is a number, so both JSON forms are
        // exercised. The share field is itself JSON held inside a string.
        Router.handleMessage(app, "{\"status\":\"1\",\"news_url\":\"" + backend.baseUrl() + "/page/news-n1\","
                + "\"share\":\"{\\\"title\\\":\\\"t\\\"}\"}");
        Intent i = nextStarted();
        assertEquals(BrowserActivity.class, target(i));
        // The news URL reaches the browser unchanged as its URL extra.
        assertEquals(backend.baseUrl() + "/page/news-n1", i.getStringExtra("URL"));
        Router.handleMessage(app, "{\"status\":8,\"article_id\":\"3\"}");
        i = nextStarted();
        assertEquals(FeedDetailActivity.class, target(i));
        assertEquals("3", i.getStringExtra("FEED_ID"));
        Router.handleMessage(app, "{\"status\":3}");
        assertEquals(MyCouponActivity.class, target(nextStarted()));
        // a payload without its key, or of an unknown status, opens nothing
        Router.handleMessage(app, "{\"status\":4}");
        Router.handleMessage(app, "{\"status\":9,\"order_id\":\"2\"}");
        // Neither of the two payloads above started anything, so one null check covers both.
        assertNull(nextStarted());
    }

    @Test
    public void imageLists_showEveryImage_previewPagesAndDeletes() throws Exception {
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        urls.add(backend.baseUrl() + "/img/store1-a.png");
        urls.add(backend.baseUrl() + "/img/store1-b.png");
        Router.goToImageListActivity(from, "规则", urls);
        ImageListActivity list = open(ImageListActivity.class, nextStarted());
        // The adapter holds one item per URL passed to the router, here 2.
        assertEquals(2, list.<RecyclerView>findViewById(R.id.list_view).getAdapter().getItemCount());

        java.util.ArrayList<String> files = new java.util.ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            java.io.File file = new java.io.File(from.getCacheDir(), name);
            // Empty files are enough, because the preview only needs paths that exist.
            new java.io.FileOutputStream(file).close();
            files.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(from, ImageListPreviewActivity.class);
        intent.putStringArrayListExtra("COMMON_CONSTANT_IMAGE_LIST", files);
        // Index 1 opens on the second of two pages, so the title reads 2 / 2.
        intent.putExtra("COMMON_CONSTANT_IMAGE_LIST_INDEX", 1);
        ImageListPreviewActivity preview = open(ImageListPreviewActivity.class, intent);
        TextView title = preview.findViewById(R.id.title_bar_text);
        assertEquals("2 / 2", title.getText().toString());
        preview.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(0);
        assertEquals("1 / 2", title.getText().toString());
        // The right button deletes the shown image: from 2 images, one remains and the title
        // becomes 1 / 1.
        preview.findViewById(R.id.right_btn).performClick();
        settle();
        assertEquals("1 / 1", title.getText().toString());
        preview.findViewById(R.id.right_btn).performClick();
        settle();
        // Deleting the last image finishes the preview, and the result carries the now-empty list
        // back to the caller.
        assertTrue(preview.isFinishing());
        Intent result = org.robolectric.Shadows.shadowOf(preview).getResultIntent();
        assertTrue(result.getStringArrayListExtra("COMMON_CONSTANT_IMAGE_LIST").isEmpty());
    }

    @Test
    public void searchHistory_clearedByItsClearRow() {
        SearchActivity search = open(SearchActivity.class);
        TextView hot = (TextView) ((android.view.ViewGroup) search.findViewById(R.id.hot_key_word_layout)).getChildAt(0);
        // Tapping the first hot keyword runs a search, which puts an entry into the history.
        hot.performClick();
        settle();
        search.findViewById(R.id.clear).performClick();
        settle();
        ListView historyView = search.findViewById(R.id.search_history);
        ListAdapter history = historyView.getAdapter();
        // More than two rows means history entries plus the trailing clear row, which the test
        // takes as the last row.
        int count = history.getCount();
        assertTrue(count > 2);
        TextView clearRow = (TextView) ((android.view.ViewGroup) history.getView(count - 1, null, historyView)).getChildAt(0);
        // The last row's first child must carry the clear label before it is tapped.
        assertEquals("清除历史记录", clearRow.getText().toString());
        clearRow.performClick();
        settle();
        // After the clear row is tapped, the rebuilt adapter holds a single row.
        assertEquals(1, historyView.getAdapter().getCount());
    }
}

/*
 * Follows content features from the screen a user reaches them on: news by category, the message
 * center and opened push notifications, search with hot words and history, sharing, live rooms
 * with their viewer count, the points mall, app updates, the image browser and links inside web
 * pages. The helpers find a WebView to read its last loaded URL, lay out a RecyclerView at a fixed
 * size so a row's views exist, and turn a started intent into its target class. Backend state such
 * as read flags, deleted messages and viewer counts is read back through blocking Api3 calls.
 * Tests that swap an RxJava hook or remove a route undo it in finally.
 */
package com.cyritro.mihuatouplus.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.api.Api;
import com.cyritro.api.Api3;
import com.cyritro.api.model.data.Version;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.activity.BrowserActivity;
import com.cyritro.mihuatouplus.activity.DuiBaActivity;
import com.cyritro.mihuatouplus.activity.LiveRoomActivity;
import com.cyritro.mihuatouplus.activity.LiveRoomListActivity;
import com.cyritro.mihuatouplus.activity.ShareActivity;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.service.AutoUpdateService;
import com.cyritro.mihuatouplus.v2.activity.HairdresserDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.MessageCenterActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.activity.NewsMessageActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.PayActivity;
import com.cyritro.mihuatouplus.v2.activity.ProjectDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.SearchActivity;
import com.cyritro.mihuatouplus.v2.activity.SystemMessageActivity;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.cyritro.mihuatouplus.v2.component.UpdateDialog;
import com.cyritro.mihuatouplus.v2.fragment.ImageBrowseFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewNewsFragment;
import com.google.gson.Gson;
import com.umeng.socialize.media.BaseMediaObject;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, messages, search, sharing, live rooms, the points mall, updates, pictures and in-page links, each from the screen a user starts it on. */
public class ContentJobsTest extends JobTestSupport {

    /**
     * Saves the same fixed member as BrowseJobsTest's login, with token dev-token-m1 (the token
     * systemMessages uses), and returns the Member.
     */
    static Member login() {
        LoginResponse.LoginData data = new Gson().fromJson("{\"token\":\"dev-token-m1\",\"member_id\":\"1\","
                + "\"member_name\":\"小美\",\"sex\":0,\"phone_number\":\"13800000001\"}", LoginResponse.LoginData.class);
        Member member = Member.getInstance(RuntimeEnvironment.getApplication());
        member.save(data);
        return member;
    }

    static String loadedUrl(Activity activity) {
        // Reads the URL last loaded into the first WebView in the activity's view tree.
        return shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth first in child order, returning the first WebView found, or null when the tree holds
     * none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Turns the intent's component into its class so asserts can compare classes. A name no class
     * matches fails the test with an AssertionError.
     */
    static Class<?> target(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A row of a list: laid out so its child views exist. */
    static View row(RecyclerView list, int position) {
        // Measuring and laying out at an exact 1080 by 4000 makes the layout manager create the
        // rows that fit. A position that does not fit is not laid out, and findViewByPosition then
        // gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void news_byCategory_openedInBrowser() {
        NewMainActivity main = open(NewMainActivity.class);
        // The hairdresser_tab must bring NewNewsFragment among the main fragments, with 护发知识 among
        // its category titles.
        main.findViewById(R.id.hairdresser_tab).performClick();
        settle();
        NewNewsFragment news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewNewsFragment) {
                news = (NewNewsFragment) f;
            }
        }
        assertNotNull(news);
        assertTrue(texts(news.getView()).contains("护发知识"));
        ViewPager pager = news.getView().findViewById(R.id.viewpager);
        // After moving to pager item 1, the page is picked by its CATEGORY_ID argument "2" rather
        // than by child order. Its list must hold that category's news only.
        pager.setCurrentItem(1);
        settle();
        View page = null;
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if ("2".equals(f.getArguments().getString("CATEGORY_ID"))) {
                page = f.getView();
            }
        }
        assertNotNull(page);
        String shown = texts(page);
        assertTrue(shown, shown.contains("烫发后如何护理"));
        assertFalse(shown, shown.contains("今年最流行的五款短发"));
        // At least one item must show its time as 小时前, counted back from now.
        assertTrue(shown, shown.contains("小时前"));

        // Tapping the first row's cover must open BrowserActivity on the backend's news-n3 page,
        // with the share button visible.
        row((RecyclerView) page.findViewById(R.id.news_list), 0).findViewById(R.id.news_cover).performClick();
        Intent started = nextStarted();
        assertEquals(BrowserActivity.class, target(started));
        BrowserActivity browser = open(BrowserActivity.class, started);
        assertEquals(backend.baseUrl() + "/page/news-n3", loadedUrl(browser));
        assertEquals(View.VISIBLE, browser.findViewById(R.id.share_button).getVisibility());
    }

    // A failed categories answer that lands after the main screen is gone does nothing.
    @Test
    public void news_failureAfterTheScreenIsGone_isDropped() throws Exception {
        // Removing the route makes the categories request fail with 404. Errors RxJava sends to
        // its global handler are collected instead of thrown.
        String path = "/index.php/NewApi/ApiV2/newsCategoryList";
        Object categories = routes().remove(path);
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
            settle();
            // The tab starts the request and idle runs what is queued. The sleep gives the failing
            // answer time to arrive, and the screen is destroyed before the looper runs again, so
            // the answer lands after the screen is gone.
            controller.get().findViewById(R.id.hairdresser_tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1000); // the 404 waits on the main looper
            controller.pause().stop().destroy();
            settle();
            // An empty list means the late failure reached nothing and was dropped without an
            // error.
            assertEquals("[]", crashes.toString());
        } finally {
            // reset removes the error handler, and the route goes back for later tests.
            RxJavaPlugins.reset();
            routes().put(path, categories);
        }
    }

    @Test
    public void messages_listedReadDeleted_pushOpensItsScreen() throws Exception {
        login();
        MessageCenterActivity center = open(MessageCenterActivity.class);
        String shown = texts(center);
        assertTrue(shown, shown.contains("系统通知") && shown.contains("资讯推荐") && shown.contains("福利活动"));
        // The first row of the message center must start SystemMessageActivity.
        row((RecyclerView) center.findViewById(R.id.list_view), 0).performClick();
        Intent started = nextStarted();
        assertEquals(SystemMessageActivity.class, target(started));

        SystemMessageActivity system = open(SystemMessageActivity.class, started);
        RecyclerView list = system.findViewById(R.id.list_view);
        // The expected content comes from the backend's own first message, so the test follows
        // whatever the backend holds first.
        JSONObject first = systemMessages().getJSONObject(0);
        assertTrue(texts(system).contains(first.getString("content")));
        View firstRow = row(list, 0);
        // Tapping the body must set is_read to 1 for that message on the backend, and must also
        // start a screen.
        firstRow.findViewById(R.id.notification_body).performClick();
        settle();
        assertEquals(1, systemMessages().getJSONObject(0).getInt("is_read"));
        assertNotNull(nextStarted());

        // The first row's delete button must remove the message on the backend, so no remaining
        // message may carry its push_id.
        row(list, 0).findViewById(R.id.del_btn).performClick();
        settle();
        String pushId = first.getString("push_id");
        JSONArray after = systemMessages();
        for (int i = 0; i < after.length(); i++) {
            assertFalse(pushId.equals(after.getJSONObject(i).getString("push_id")));
        }

        // an opened push notification: the push service's broadcast to the app's receiver
        started = push("{\"status\":1,\"news_url\":\"" + backend.baseUrl() + "/page/news-n3\"}");
        assertEquals(BrowserActivity.class, target(started));
        assertEquals(backend.baseUrl() + "/page/news-n3", started.getStringExtra("URL"));
        started = push("{\"status\":2,\"live_room\":{\"room_id\":\"r1\",\"nickname\":\"Tony 王\",\"headpic\":\"\","
                + "\"frontcover\":\"\",\"title\":\"日系短发现场教学\",\"playurl\":\"rtmp://live/r1\",\"hair_id\":\"1\"}}");
        assertEquals(LiveRoomActivity.class, target(started));
        assertEquals("rtmp://live/r1", started.getStringExtra("PLAY_URL"));
        assertEquals("r1", started.getStringExtra("ROOM_ID"));
        started = push("{\"status\":6,\"order_id\":\"2\"}");
        assertEquals(OrderDetailActivity.class, target(started));
        assertEquals("2", started.getStringExtra("ORDER_ID"));
    }

    static Intent push(String json) {
        // Sends the broadcast JPush sends when a notification is opened, limited to the app's
        // package with the JSON as its extra. It then returns the screen the receiver started.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, json));
        settle();
        return nextStarted();
    }

    static JSONArray systemMessages() throws Exception {
        // The member's system messages as the backend holds them now, taken from
        // data.notification.
        return Api3.fetchSystemMessage("dev-token-m1").blockingGet().getJSONObject("data").getJSONArray("notification");
    }

    @Test
    public void search_hotWordHintsResults_historyKept() {
        SearchActivity search = open(SearchActivity.class);
        ViewGroup hotWords = search.findViewById(R.id.hot_key_word_layout);
        assertTrue(hotWords.getChildCount() > 0);

        EditText input = search.findViewById(R.id.search_word_input);
        // Typing Tony must show the hint list with Tony 王 before any search is run.
        input.setText("Tony");
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_hint).getVisibility());
        assertTrue(texts(search.findViewById(R.id.search_hint)).contains("Tony 王"));

        String word = null;
        // The hot words are walked from last to first, so word ends as the first hot word, the
        // last one searched. The reopened history must list it at index 1.
        for (int k = hotWords.getChildCount() - 1; k >= 0; k--) { // each search ends on its results
            word = ((TextView) hotWords.getChildAt(k)).getText().toString();
            hotWords.getChildAt(k).performClick();
            settle();
            assertEquals(word, View.VISIBLE, search.findViewById(R.id.search_result).getVisibility());
        }
        assertTrue(((android.widget.ListView) search.findViewById(R.id.hairdresser_list)).getAdapter().getCount()
                + ((android.widget.ListView) search.findViewById(R.id.store_list)).getAdapter().getCount() > 0);

        // Finishing and reopening the screen shows the history outlives the screen that recorded
        // it.
        search.finish();
        SearchActivity again = open(SearchActivity.class);
        android.widget.ListAdapter history = ((android.widget.ListView) again.findViewById(R.id.search_history)).getAdapter();
        assertEquals(word, history.getItem(1));
    }

    @Test
    public void share_contentBuiltFromShareInfo() throws Exception {
        login();
        NewMainActivity main = open(NewMainActivity.class);
        // The mine tab's share menu must start ShareActivity, whose page loads the URL extra.
        main.findViewById(R.id.mine_tab).performClick();
        settle();
        main.findViewById(R.id.menu_share).performClick();
        Intent started = nextStarted();
        assertEquals(ShareActivity.class, target(started));
        ShareActivity page = open(ShareActivity.class, started);
        assertEquals(started.getStringExtra("URL"), loadedUrl(page));

        // share() shows a ShareDialog. Its private shareContent field is read by reflection and
        // compared with the SHARE_INFO extra's URL, title and content.
        page.share();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        Field content = ShareDialog.class.getDeclaredField("shareContent");
        content.setAccessible(true);
        BaseMediaObject web = (BaseMediaObject) content.get(dialog);
        com.cyritro.api.newmodel.data.ShareInfo info = started.getParcelableExtra("SHARE_INFO");
        assertEquals(info.getUrl(), web.toUrl());
        assertEquals(info.getTitle(), web.getTitle());
        assertEquals(info.getContent(), web.getDescription());

        // The friend-session button must end with the toast 分享失败.
        dialog.findViewById(R.id.friend_session_button).performClick();
        settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveRooms_listEnterLeave_viewerCount() throws Exception {
        login();
        LiveRoomListActivity rooms = open(LiveRoomListActivity.class);
        assertTrue(texts(rooms).contains("日系短发现场教学"));
        row((RecyclerView) rooms.findViewById(R.id.live_room_list), 0).performClick();
        Intent started = nextStarted();
        assertEquals(LiveRoomActivity.class, target(started));
        String roomId = started.getStringExtra("ROOM_ID");
        String hairdresserId = started.getStringExtra("HAIRDRESSER_ID");
        // The viewer count is read before entering, so the checks hold whatever count earlier
        // tests left.
        int before = viewers(hairdresserId);

        // A controller is kept so the room can be destroyed later. Entering must raise the backend
        // count by 1, show it followed by 人在看, and give the video view the PLAY_URL extra.
        org.robolectric.android.controller.ActivityController<LiveRoomActivity> controller =
                org.robolectric.Robolectric.buildActivity(LiveRoomActivity.class, started).setup();
        settle();
        LiveRoomActivity room = controller.get();
        assertEquals(before + 1, viewers(hairdresserId));
        assertEquals((before + 1) + "人在看", ((TextView) room.findViewById(R.id.live_viewer_count)).getText().toString());
        assertEquals(started.getStringExtra("PLAY_URL"),
                shadowOf((android.widget.VideoView) room.findViewById(R.id.live_video)).getVideoURIString());
        assertNotNull(roomId);

        // Destroying the room must bring the backend count back to its earlier value.
        controller.pause().stop().destroy();
        settle();
        assertEquals(before, viewers(hairdresserId));
    }

    static int viewers(String hairdresserId) {
        // The backend returns the count as a string, which is parsed to an int.
        return Integer.parseInt(Api3.fetchLiveViewerCount(hairdresserId).blockingGet().getData().getCount());
    }

    @Test
    public void pointsMall_pageOpened() {
        login();
        NewMainActivity main = open(NewMainActivity.class);
        main.findViewById(R.id.mine_tab).performClick();
        settle();
        main.findViewById(R.id.menu_duiba).performClick();
        settle();
        Intent started = nextStarted();
        // The menu tap may start other screens too, so intents are skipped until one for
        // DuiBaActivity. The test fails if none comes.
        while (started != null && !DuiBaActivity.class.equals(target(started))) {
            started = nextStarted();
        }
        assertNotNull(started);
        DuiBaActivity mall = open(DuiBaActivity.class, started);
        // The mall URL must begin with the backend's mall page and member=1, the id of the
        // logged-in member.
        assertTrue(loadedUrl(mall), loadedUrl(mall).startsWith(backend.baseUrl() + "/page/mall?member=1"));
    }

    @Test
    public void update_newerOffered_ignoredRemembered() throws Exception {
        // Opening the main screen must show UpdateDialog with the offered version's text 新版本：预约更快.
        open(NewMainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("新版本：预约更快"));

        // Cancel must store 9.9.9 as IGNORE_VERSION in the CYRITRO preferences. On the next open
        // no new dialog appears, so the latest dialog is still this one.
        dialog.findViewById(R.id.dialog_update_cancel_btn).performClick();
        settle();
        assertEquals("9.9.9", RuntimeEnvironment.getApplication()
                .getSharedPreferences("CYRITRO", 0).getString("IGNORE_VERSION", null));
        open(NewMainActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // Taken, the file at the version's path is downloaded and handed to the installer.
        Version version = new Gson().fromJson(Api3.checkUpdate().blockingGet(), Version.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), AutoUpdateService.class)
                .putExtra(Constant.Version.LASTEST_VERSION, version.getVersion())
                .putExtra(Constant.Version.DOWNLOAD_PATH, Api.getHost() + version.getPath());
        Robolectric.buildService(AutoUpdateService.class, bind).create().get().onBind(bind);
        Intent install = null;
        // The download is not awaited by onBind here, so the loop settles and polls up to 100
        // times for the installer intent.
        for (int i = 0; i < 100 && install == null; i++) {
            settle();
            install = nextStarted();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must sit in the cache's update folder, named after version 9.9.9, and
        // open as a zip that holds assets/version.txt.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/update-9.9.9.apk");
        assertTrue(new java.util.zip.ZipFile(apk).getEntry("assets/version.txt") != null);
    }

    @Test
    public void update_fileGoneFromServer_neitherSavedNorInstalled() throws Exception {
        Version version = new Gson().fromJson(Api3.checkUpdate().blockingGet(), Version.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), AutoUpdateService.class)
                .putExtra(Constant.Version.LASTEST_VERSION, version.getVersion())
                .putExtra(Constant.Version.DOWNLOAD_PATH, Api.getHost() + "/apk/gone.apk"); // answered 404
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // the download ends within onBind
        try {
            Robolectric.buildService(AutoUpdateService.class, bind).create().get().onBind(bind);
        } finally {
            RxJavaPlugins.reset();
        }
        settle();
        // No started intent may carry the package-archive type, and no file for the version may
        // remain in the update folder.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            assertFalse(started.toString(), "application/vnd.android.package-archive".equals(started.getType()));
        }
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update");
        assertFalse(new File(dir, "update-" + version.getVersion() + ".apk").exists());
    }

    @Test
    public void newsMessages_rowTappedWhileTheListReloads_opensItsPage() {
        login();
        NewsMessageActivity news = open(NewsMessageActivity.class);
        RecyclerView list = news.findViewById(R.id.list_view);
        View first = row(list, 0);
        list.getAdapter().notifyDataSetChanged(); // the list reloaded, not laid out again yet
        // The row laid out before the reload is clicked, so the click must still reach its item.
        // The first item must open news-n1 in the browser.
        first.performClick();
        settle();
        Intent started = nextStarted();
        assertEquals(BrowserActivity.class, target(started));
        assertEquals(backend.baseUrl() + "/page/news-n1", started.getStringExtra("URL"));
    }

    @Test
    public void images_shownAndPaged() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class);
        intent.putExtra("PROJECT_ID", "1");
        // The first clickable image in project 1's banner must open ImageBrowseFragment.
        FragmentActivity project = open(ProjectDetailActivity.class, intent);
        ViewGroup banner = project.findViewById(R.id.convenient_banner);
        ImageView first = firstImage(banner);
        assertNotNull(first);
        first.performClick();
        settle();
        ImageBrowseFragment browse = null;
        for (Fragment f : project.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageBrowseFragment) {
                browse = (ImageBrowseFragment) f;
            }
        }
        assertNotNull(browse);
        TextView index = browse.getView().findViewById(R.id.image_index);
        ViewPager pager = browse.getView().findViewById(R.id.work_pager);
        assertEquals(2, pager.getAdapter().getCount());
        String start = index.getText().toString();
        // There are 2 images, and 1 minus the current item goes to the other one from either page.
        // The index text must change and still end in /2.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        assertFalse(start.equals(index.getText().toString()));
        assertTrue(index.getText().toString().endsWith("/2"));
    }

    static ImageView firstImage(View view) {
        // Depth first in child order, returning the first ImageView that has a click listener, so
        // images without one are skipped.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void link_inPageOpensItsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        intent.putExtra("URL", backend.baseUrl() + "/page/banner1");
        BrowserActivity browser = open(BrowserActivity.class, intent);
        WebView webView = findWebView(browser.getWindow().getDecorView());
        // The page's WebViewClient is called directly. A link with target_vc=hairdresser and
        // target_param_0=1 must be handled and start the hairdresser detail with id 1.
        boolean handled = shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "https://m.salon.example/app?target_vc=hairdresser&target_param_0=1");
        assertTrue(handled);
        Intent started = nextStarted();
        assertEquals(HairdresserDetailActivity.class, target(started));
        assertEquals("1", started.getStringExtra("HAIRDRESSER_ID"));
        // an order-pay link opens the pay page of its order
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "https://m.salon.example/app?target_vc=order_pay&target_param_0=2"));
        started = nextStarted();
        assertEquals(PayActivity.class, target(started));
        assertEquals("2", started.getStringExtra("ORDER_ID"));
        // A plain backend page must not be handled, which leaves the WebView to load it itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, backend.baseUrl() + "/page/x"));
    }
}

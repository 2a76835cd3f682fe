/*
 * Drives the app's browsing flows end to end under Robolectric against the test backend: first
 * start with the guide, the screen ad and its countdown, the five main tabs, the home page,
 * filtered hairdresser and store lists, store and hairdresser detail with collecting, project
 * lists, comments and the location service. Each test opens a screen and taps its views through
 * tap or clickText, which run the main looper after every tap. It then takes the intents the app
 * started one at a time from nextStarted and opens the next screen with them. Collected state is
 * checked against the backend through blocking Api3 calls with the token that login saves.
 * BrowseRulesTest imports the static helpers at the end.
 */
package com.cyritro.mihuatouplus.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyritro.api.Api3;
import com.cyritro.api.newmodel.data.Store;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.activity.AdActivity;
import com.cyritro.mihuatouplus.activity.LiveRoomListActivity;
import com.cyritro.mihuatouplus.activity.MapActivity;
import com.cyritro.mihuatouplus.activity.WelcomeActivity;
import com.cyritro.mihuatouplus.application.Location;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.util.DateUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.service.LocationService;
import com.cyritro.mihuatouplus.v2.activity.CityChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.CommentListActivity;
import com.cyritro.mihuatouplus.v2.activity.HairdresserDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.MapRedirectActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.activity.NewStoreDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.ProjectDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.ProjectListActivity;
import com.cyritro.mihuatouplus.v2.activity.StoreAndHairdresserListActivity;
import com.cyritro.mihuatouplus.v2.component.BookingOrderDialog;
import com.cyritro.mihuatouplus.v2.fragment.FeedFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewHairdresserListFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewHairdresserStoreListFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewHomeFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewMineFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewNewsFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewStoreListFragment;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, home, lists with filters, store and hairdresser detail,
 * projects, comments, location; each driven through the screens as the app joins them.
 */
public class BrowseJobsTest extends JobTestSupport {

    // 1
    @Test
    public void appStartGuideOnFirstRunThenScreenAdThenMainWithFiveTabs() {
        // On a first run the welcome screen shows the guide pager instead of moving on, which the
        // visibility check confirms.
        WelcomeActivity welcome = open(WelcomeActivity.class);
        ViewPager guide = welcome.findViewById(R.id.guide_view);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The child order of a ViewPager need not follow page order, so after jumping to the last
        // page the loop taps every child whose finish button is visible rather than picking one
        // child by index.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        settle();
        for (int i = 0; i < guide.getChildCount(); i++) {
            View finish = guide.getChildAt(i).findViewById(R.id.finish_guide);
            if (finish.getVisibility() == View.VISIBLE) {
                tap(finish);
            }
        }
        // Finishing the guide must start the main screen directly, with no ad in between.
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Second start: the screen ad of the backend, over the main screen.
        open(WelcomeActivity.class);
        Intent ad = nextStarted(); // the latest first: the ad opens over the main screen
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // Only the ending of the image URL is checked, so the check holds whatever host the ad
        // answer carries.
        assertTrue(ad.getStringExtra("IMAGE_URL").endsWith("/img/screen-ad.png"));
        assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Each tab is tapped once and the array ends on home_tab. Every fragment the manager then
        // holds, hidden or shown, is collected, and all five page classes must be among them.
        NewMainActivity main = open(NewMainActivity.class);
        for (int tab : new int[]{R.id.hairdresser_tab, R.id.booking_tab, R.id.discovery_tab, R.id.mine_tab, R.id.home_tab}) {
            tap(main.findViewById(tab));
        }
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            shown.add(f.getClass());
        }
        // The collected class list is the failure message, so a missing page shows which classes
        // were present instead.
        assertTrue(shown.toString(), shown.contains(NewHomeFragment.class) && shown.contains(NewNewsFragment.class)
                && shown.contains(NewHairdresserStoreListFragment.class) && shown.contains(FeedFragment.class)
                && shown.contains(NewMineFragment.class));
    }

    // 1: while the screen ad still loads, the countdown takes the user on after five seconds.
    @Test
    public void appStartCountdownGoesToMainWhileTheAdLoads() throws Exception {
        // The first open is the first-run start with the guide. Its started intent is drained so
        // the checks below see only what the second start does.
        open(WelcomeActivity.class); // first run: guide
        nextStarted();
        // Every io scheduler is replaced by a TestScheduler that is never advanced. The screen-ad
        // request therefore never answers, and only the countdown can move the user on.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        try {
            // setup() creates, starts and resumes the welcome screen. Right after it nothing has
            // been started, which proves the countdown has not fired early.
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            assertEquals(null, nextStarted());
            // Six seconds of main-looper time cover the five-second countdown with one to spare.
            // After that the main screen must have started and the welcome screen be finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(NewMainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(welcome.isFinishing());
        } finally {
            // Resetting in finally restores the real io scheduler even when an assertion fails, so
            // later tests do not inherit a frozen scheduler.
            RxJavaPlugins.reset();
        }
    }

    // A screen-ad request the server answers with 404 takes the user on to the main screen once.
    @Test
    public void appStartGoesToMainOnceWhenTheScreenAdFails() throws Exception {
        open(WelcomeActivity.class); // first run: guide
        nextStarted();
        // Removing the screen-ad route makes the backend answer this path with 404. The removed
        // value is kept and put back in finally so that later tests still get their ad.
        String path = "/index.php/NewApi/ApiV2/AppOpenScreenAd";
        Object ad = routes().remove(path);
        try {
            WelcomeActivity welcome = open(WelcomeActivity.class);
            // Six seconds let both the failed ad request and the countdown fire, and either of
            // them could start the main screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            int mains = 0;
            // Every started intent is drained and the main-screen starts are counted. A count of
            // exactly 1 shows that the failure path and the countdown did not both move the user
            // on.
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                mains += NewMainActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
            }
            assertEquals(1, mains);
            assertTrue(welcome.isFinishing());
        } finally {
            routes().put(path, ad);
        }
    }

    // Recreated (as after a rotation) on the mine tab, the main screen shows one page.
    @Test
    public void mainScreenRecreatedOnTheMineTabShowsOnePage() {
        // A controller is needed because recreate destroys the activity and rebuilds it from its
        // saved state, as a rotation does.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        settle();
        tap(controller.get().findViewById(R.id.mine_tab));
        controller.recreate();
        settle();
        // The restored fragments and any the new activity adds all sit in the manager. Counting
        // the fragments in fragment_container that are not hidden must give 1, meaning only the
        // mine page shows.
        int shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            shown += f.getId() == R.id.fragment_container && !f.isHidden() ? 1 : 0;
        }
        // The recreated screen is destroyed before the assertion, so it is torn down even when the
        // count is wrong.
        controller.pause().stop().destroy();
        assertEquals(1, shown);
    }

    // 2
    @Test
    public void homePageShowsTheBackendsBannersCategoriesHairdressersNewsAndStores() {
        NewMainActivity main = open(NewMainActivity.class);
        ListView body = main.findViewById(R.id.home_body);
        // The root's texts are joined with the texts of every adapter row, so rows that are never
        // laid out are searched too.
        String all = texts(main) + rows(body);
        for (String s : new String[]{"剪发", "烫发", "Tony 王", "美发资讯", "明星同款锁骨发", "附近门店", "悦发沙龙（徐家汇店）"}) {
            assertTrue(s + " in\n" + all, all.contains(s));
        }
        // news 5 was made 60 minutes before the backend started: its day, not year 58930.
        String day = DateUtil.format(DateUtil.ACCURACY_DAY, System.currentTimeMillis() - 60 * 60000L);
        assertTrue(all, all.contains(day));

        // The live entry starts the live-room list as a new screen, so it is checked by intent.
        // The feed entry switches the main screen to its feed page in place, so it is checked by
        // fragment visibility.
        tap(main.findViewById(R.id.home_entry_live));
        assertEquals(LiveRoomListActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(main.findViewById(R.id.home_entry_feed));
        assertTrue(fragment(main, FeedFragment.class).isVisible());

        // A category opens the project list of that category (烫发 is category 2).
        clickText(body.getAdapter().getView(0, null, body), "烫发"); // the list's header
        // The category reaches the project list as the string extra PROJECT_LIST_ID.
        Intent started = nextStarted();
        assertEquals(ProjectListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("PROJECT_LIST_ID"));
        // Opened with that intent, the list must hold 法式慵懒卷 and 男士纹理烫 but not 奶茶色染发, so the
        // category filter was applied.
        String projects = texts(open(ProjectListActivity.class, started));
        assertTrue(projects, projects.contains("法式慵懒卷") && projects.contains("男士纹理烫") && !projects.contains("奶茶色染发"));
    }

    // 3
    @Test
    public void listsAreQueriedAgainPerRegionCategoryAndTab() {
        NewMainActivity main = open(NewMainActivity.class);
        // Picking a city in the chooser must finish it and return to the main screen before the
        // lists are read.
        tap(main.findViewById(R.id.city_name));
        CityChooseActivity city = open(CityChooseActivity.class, nextStarted());
        tap(city.findViewById(R.id.shenyang));
        assertTrue(city.isFinishing());

        // The hairdresser list is looked up with fragment(), which also searches child fragment
        // managers.
        tap(main.findViewById(R.id.booking_tab));
        View hairdressers = fragment(main, NewHairdresserListFragment.class).getView();
        ListView hairdresserList = hairdressers.findViewById(R.id.hairdresser_list_view);
        assertTrue(rows(hairdresserList).contains("Lisa 陈"));
        // Each filter is two taps: the menu title opens its dropdown, and a row picks the value
        // and reloads the list. Under 静安区 the list must gain Kevin 李 and lose Tony 王, so the
        // region was sent with the query.
        clickText(hairdressers, "区域");
        clickText(hairdressers, "静安区");
        String jingan = rows(hairdresserList);
        assertTrue(jingan, jingan.contains("Kevin 李") && !jingan.contains("Tony 王"));
        clickText(hairdressers, "静安区"); // the menu now carries the region's name
        // 全部区域 clears the region first, so the 烫发 result below is filtered by the price category
        // alone.
        clickText(hairdressers, "全部区域");
        clickText(hairdressers, "价位");
        clickText(hairdressers, "烫发");
        String perm = rows(hairdresserList);
        assertTrue(perm, perm.contains("Lisa 陈") && !perm.contains("Kevin 李") && !perm.contains("小周"));

        // The store list is a second tab of the booking page. Its region is picked through its own
        // 区域 menu and checked to drop 悦发沙龙 under 浦东新区.
        tap(main.findViewById(R.id.store_list_tab));
        View stores = fragment(main, NewStoreListFragment.class).getView();
        ListView storeList = stores.findViewById(R.id.store_list_view);
        assertTrue(rows(storeList).contains("木子造型（静安寺店）"));
        clickText(stores, "区域");
        clickText(stores, "浦东新区");
        String pudong = rows(storeList);
        assertTrue(pudong, pudong.contains("简剪工作室") && !pudong.contains("悦发沙龙"));
    }

    // 4
    @Test
    public void storeDetailShowsStoreHairdressersCouponsAndCollectsOnTheBackend() {
        // login saves a member with a fixed token. Taps that need a member go through, and the
        // backend checks below use the same token.
        String token = login();
        NewStoreDetailActivity detail = openStoreOneFromHome();
        String shown = texts(detail);
        for (String s : new String[]{"悦发沙龙（徐家汇店）", "十年老店，专注日系剪发", "徐汇区虹桥路1号", "Tony 王", "Lisa 陈", "Tony 老师剪得很满意！"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        assertEquals(View.VISIBLE, detail.findViewById(R.id.discount_badge).getVisibility());

        // The backend state is read first, so the check holds whichever way earlier tests left
        // store 1: one tap must flip it and a second tap flip it back.
        boolean before = storeCollected(token, "1");
        tap(detail.findViewById(R.id.colloect_button));
        assertEquals(!before, storeCollected(token, "1"));
        tap(detail.findViewById(R.id.colloect_button));
        assertEquals(before, storeCollected(token, "1"));

        // Tapping the phone number puts the number among the screen's texts, and only its 021
        // prefix is checked.
        tap(detail.findViewById(R.id.store_phone));
        assertTrue(texts(detail).contains("021"));
        // The address row starts MapRedirectActivity, which starts MapActivity. The map must show
        // the address and a latitude beginning 31.195.
        tap(detail.findViewById(R.id.sotre_address_row));
        Intent redirect = nextStarted();
        assertEquals(MapRedirectActivity.class.getName(), redirect.getComponent().getClassName());
        open(MapRedirectActivity.class, redirect);
        MapActivity map = open(MapActivity.class, nextStarted());
        assertTrue(texts(map), texts(map).contains("徐汇区虹桥路1号") && texts(map).contains("31.195"));
    }

    // 5
    @Test
    public void hairdresserDetailShowsProfilePricesWorksCommentsCollectsAndStartsABooking() throws Exception {
        String token = login();
        NewStoreDetailActivity store = openStoreOneFromHome();
        // Tapping the hairdresser's name on the store page starts that hairdresser's detail
        // screen.
        clickText(store, "Tony 王");
        HairdresserDetailActivity detail = open(HairdresserDetailActivity.class, nextStarted());
        String shown = texts(detail);
        assertTrue(shown, shown.contains("首席设计师") && shown.contains("从业十二年，擅长日系短发"));
        ((PullZoomRecyclerView) detail.findViewById(R.id.recyclerview)).getRecyclerView().scrollToPosition(2);
        settle();
        // Picking the 剪发 category must list its priced items, 精致洗剪吹 among them.
        clickText(detail, "剪发");
        assertTrue(texts(detail), texts(detail).contains("精致洗剪吹"));

        boolean before = hairdresserCollected(token, "1");
        tap(detail.findViewById(R.id.colloect_button));
        // The latest toast is the failure message, so a refused collect shows the app's own
        // reason.
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), !before, hairdresserCollected(token, "1"));
        tap(detail.findViewById(R.id.colloect_button));
        assertEquals(before, hairdresserCollected(token, "1"));

        // A price item is picked before confirming, because confirming without one is refused, as
        // BrowseRulesTest checks. The booking dialog is dismissed so it does not cover the later
        // tab taps.
        clickText(detail, "精致洗剪吹");
        tap(detail.findViewById(R.id.button_confirm));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BookingOrderDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        tap(detail.findViewById(R.id.tab_work));
        tap(detail.findViewById(R.id.tab_comment));
        assertTrue(texts(detail), texts(detail).contains("Tony 老师剪得很满意！"));
    }

    // 6
    @Test
    public void projectsListByCategoryAndSexThenDetail() {
        NewMainActivity main = open(NewMainActivity.class);
        // Router opens the project list for category 2 straight from the main screen, without
        // going through the home page's category row.
        Router.goToProjectListActivity(main, "2");
        ProjectListActivity list = open(ProjectListActivity.class, nextStarted());
        assertTrue(texts(list), texts(list).contains("法式慵懒卷") && texts(list).contains("男士纹理烫"));
        // After 性别 then 男, the list must keep 男士纹理烫 and drop 法式慵懒卷.
        clickText(list, "性别");
        clickText(list, "男");
        assertTrue(texts(list), texts(list).contains("男士纹理烫") && !texts(list).contains("法式慵懒卷"));
        clickText(list, "男士纹理烫");
        ProjectDetailActivity detail = open(ProjectDetailActivity.class, nextStarted());
        assertTrue(texts(detail), texts(detail).contains("自然纹理") && texts(detail).contains("方脸"));
        // Confirming the project starts the store-and-hairdresser list with the project id as a
        // string extra, "3" for this project.
        tap(detail.findViewById(R.id.confirm_button));
        Intent book = nextStarted();
        assertEquals(StoreAndHairdresserListActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("3", book.getStringExtra("PROJECT_ID"));
    }

    // 7
    @Test
    public void commentListShowsTheStoresComments() {
        NewStoreDetailActivity store = openStoreOneFromHome();
        // all_comment starts the comment list for the store on screen.
        tap(store.findViewById(R.id.all_comment));
        CommentListActivity comments = open(CommentListActivity.class, nextStarted());
        // other tests post newer comments on store 1 that push the seeded ones below the screen
        String shown = rows((RecyclerView) comments.findViewById(R.id.comment_list));
        assertTrue(shown, shown.contains("Tony 老师剪得很满意！") && shown.contains("卷发很自然")
                && !shown.contains("颜色很正"));
        // the seeded comment of three days ago, sent in seconds: that day's midnight
        String day = DateUtil.format(DateUtil.ACCURACY_DAY, System.currentTimeMillis() - 3 * 86400000L);
        // The seeded time is in seconds. The expected text is that day followed by 00:00, so the
        // seconds must have been converted to the right day and not left as milliseconds.
        assertTrue(shown, shown.contains(day + " 00:00"));
    }

    // 33
    @Test
    public void locationServiceFeedsLocationFromTheDevicesFix() {
        // Both location permissions are granted and GPS is enabled before the main screen opens,
        // and opening it must start LocationService.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        NewMainActivity main = open(NewMainActivity.class);
        // Robolectric records started services without creating them, so the recorded intent is
        // run by hand through a service controller.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        // startCommand gets no flags and start id 1.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);

        // The simulated fix goes to the listeners registered for GPS. After settling, the app-wide
        // Location must hold these coordinates to within 1e-9.
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.238);
        fix.setLongitude(121.502); // where 简剪工作室 stands
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        settle();
        assertEquals(31.238, Location.getInstance().getLatitude(), 1e-9);
        assertEquals(121.502, Location.getInstance().getLongitude(), 1e-9);

        // The store list, asked again, is nearest first with distances from here.
        tap(main.findViewById(R.id.booking_tab));
        tap(main.findViewById(R.id.store_list_tab));
        View stores = fragment(main, NewStoreListFragment.class).getView();
        clickText(stores, "区域");
        clickText(stores, "全部区域");
        String near = rows((ListView) stores.findViewById(R.id.store_list_view));
        assertTrue(near, near.matches("(?s)简剪工作室.*木子造型.*5\\.6km.*悦发沙龙.*7\\.8km.*"));
    }

    // ---- helpers ----

    static String login() {
        // Parses a fixed login answer with Gson and saves it as the current member. It returns the
        // token dev-token-m1, which the collection checks then query with.
        LoginResponse.LoginData data = new Gson().fromJson(
                "{\"token\":\"dev-token-m1\",\"member_id\":\"1\",\"member_name\":\"小美\",\"sex\":0,\"phone_number\":\"13800000001\"}",
                LoginResponse.LoginData.class);
        Member.getInstance(RuntimeEnvironment.getApplication()).save(data);
        return data.getToken();
    }

    /**
     * Opens the main screen and clicks the home row whose data is the Store with id 1. It then
     * opens the detail screen that click started.
     */
    static NewStoreDetailActivity openStoreOneFromHome() {
        NewMainActivity main = open(NewMainActivity.class);
        ListView body = main.findViewById(R.id.home_body);
        for (int i = 0; i < body.getAdapter().getCount(); i++) {
            Object row = body.getAdapter().getItem(i);
            if (row instanceof NewHomeFragment.HomeRow && ((NewHomeFragment.HomeRow) row).data instanceof Store
                    && "1".equals(((Store) ((NewHomeFragment.HomeRow) row).data).getId())) {
                // performItemClick with a null view calls the list's item-click listener for
                // position i, as a tap on that row would.
                body.performItemClick(null, i, i);
            }
        }
        return open(NewStoreDetailActivity.class, nextStarted());
    }

    /**
     * Fetches the member's collected stores with a blocking call and reports whether id is among
     * them. Calling id.equals keeps a store with a null id from throwing.
     */
    static boolean storeCollected(String token, String id) {
        for (Store s : Api3.fetchStoreCollectionPageData(token).blockingGet().getData()) {
            if (id.equals(s.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check for collected hairdressers. False means the id is absent from the member's
     * collection page.
     */
    static boolean hairdresserCollected(String token, String id) {
        for (com.cyritro.api.newmodel.data.Hairdresser h : Api3.fetchHairdresserCollectionPageData(token).blockingGet().getData()) {
            if (id.equals(h.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Breadth-first over the main screen's fragments and each fragment's children, returning the
     * first one of the wanted type. It fails with an AssertionError listing the top-level
     * fragments when none matches.
     */
    static <T extends Fragment> T fragment(NewMainActivity main, Class<T> type) {
        List<Fragment> todo = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + main.getSupportFragmentManager().getFragments());
    }

    /** The texts of every row an adapter of a list holds (laid out or not). */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each position gets a freshly built row with no view to recycle. Texts are appended
            // in adapter order, so callers can compare positions with indexOf.
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The texts of every row of a list, each scrolled into view in turn. */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView only binds rows near its visible window, so each position is scrolled
            // to and settled before the list's texts are appended. Rows seen in several steps
            // appear more than once, which contains checks tolerate.
            list.scrollToPosition(i);
            settle();
            out.append(texts(list));
        }
        return out.toString();
    }

    static void clickText(Activity activity, String text) {
        // The search starts at the window's decor view, so everything laid out in the activity's
        // window is searched.
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text: the view itself or the nearest parent that listens for taps. */
    static void clickText(View root, String text) {
        // find matches the whole text of a visible TextView only. The assertion message lists
        // root's texts so a miss shows what was there.
        View v = find(root, text);
        assertNotNull(text + " in\n" + texts(root), v);
        // The walk climbs while the view has no click listener and its parent is a View, stopping
        // at the view tree's top. If nothing listens, that top view is tapped.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** A tap, then the looper runs: ButterKnife's clicks stay blocked until its re-enable task has run. */
    static void tap(View v) {
        v.performClick();
        settle();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE prunes its whole subtree, so hidden menus and pages are never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth first in child order and the first whole-text match wins. When a
        // text appears twice, the earlier one in the tree is tapped.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

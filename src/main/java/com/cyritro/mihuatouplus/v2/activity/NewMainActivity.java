/*
 * Hosts the app's bottom-tab screen, switching fragments in one container and styling the tab bar.
 * onCreate binds views, tags four tabs, fills the icon maps, adds the home fragment, then starts
 * an update check, a location-permission request and a fetch of the reminder count. The mine-tab
 * dot is set both by that fetch and by FeedMessageEvent, received while the activity is registered
 * with SignalCenter between onCreate and onDestroy. Tab clicks go to switchTab, which restyles
 * tabs through selectTabTag and, in a single transaction, hides the last fragment and shows the
 * chosen one, creating it on first use.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kcode.permissionslib.main.OnRequestPermissionsCallBack;
import com.kcode.permissionslib.main.PermissionCompat;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.GlobalRemindResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.FeedMessageEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.manager.UpdateManager;
import com.cyritro.mihuatouplus.service.LocationService;
import com.cyritro.mihuatouplus.v2.fragment.FeedFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewHairdresserStoreListFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewHomeFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewMineFragment;
import com.cyritro.mihuatouplus.v2.fragment.NewNewsFragment;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
public class NewMainActivity extends BaseActivity {
    @BindView(R.id.page)
    protected View page;
    @BindView(R.id.home_tab)
    protected ViewGroup homeTab;
    @BindView(R.id.hairdresser_tab)
    protected ViewGroup hairdresserTab;
    @BindView(R.id.discovery_tab)
    protected ViewGroup discoveryTab;
    @BindView(R.id.mine_tab)
    protected ViewGroup mineTab;
    @BindView(R.id.tab_layout)
    protected ViewGroup tabLayout;
    @BindView(R.id.mine_tab_dot)
    protected View mineTabDotView;

    /**
     * These strings are both the view tags set in onCreate and the keys of the icon maps, so a tab
     * is found and styled by the same value.
     */
    private final String HOME_TAB = "HOME_TAB";
    private final String HAIRDRESSER_TAB = "HAIRDRESSER_TAB";
    private final String DISCOVERY_TAB = "DISCOVERY_TAB";
    private final String MINE_TAB = "MINE_TAB";
    private final String BOOKING_TAB = "BOOKING_TAB";

    private UpdateManager updateManager;

    /**
     * Starts at 0, so the first back press is always more than 1500 ms after it and only records
     * the time.
     */
    private long lastBackPressTime = 0L;

    /**
     * Fragments are created lazily on a tab's first selection and then reused, so each tab keeps
     * its state while hidden.
     */
    private Fragment homeFragment = null;
    private Fragment newsFragment = null;
    private NewHairdresserStoreListFragment hairdresserFragment = null;
    private Fragment feedFragment = null;
    private Fragment mineFragment = null;

    /**
     * The fragment currently shown; switchTab hides it before showing the next one.
     */
    private Fragment lastFragment = null;

    private int lastTabIndex = 0;

    /**
     * Starts as HOME_TAB because init shows the home fragment; tapping the home tab first is
     * therefore ignored.
     */
    private String lastTabTag = HOME_TAB;

    /**
     * Tab tag to icon resource, for the selected and unselected states.
     */
    private Map<String, Integer> tabSelectedImageMap = new HashMap<>(4);
    private Map<String, Integer> tabUnselectedImageMap = new HashMap<>(4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zz_activity_main_new);

        ButterKnife.bind(this);

        // The tags let switchTab detect a repeat tap and let selectTabTag find the tab views by
        // tag.
        homeTab.setTag(HOME_TAB);
        hairdresserTab.setTag(HAIRDRESSER_TAB);
        discoveryTab.setTag(DISCOVERY_TAB);
        mineTab.setTag(MINE_TAB);

        tabSelectedImageMap.put(HOME_TAB, R.mipmap.zz_tab_home_black);
        tabSelectedImageMap.put(HAIRDRESSER_TAB, R.mipmap.zz_tab_discovery_black);
        tabSelectedImageMap.put(DISCOVERY_TAB, R.mipmap.zz_tab_entertainment_black);
        tabSelectedImageMap.put(MINE_TAB, R.mipmap.zz_tab_mine_black);

        tabUnselectedImageMap.put(HOME_TAB, R.mipmap.zz_tab_home_gray);
        tabUnselectedImageMap.put(HAIRDRESSER_TAB, R.mipmap.zz_tab_discovery_gray);
        tabUnselectedImageMap.put(DISCOVERY_TAB, R.mipmap.zz_tab_entertainment_gray);
        tabUnselectedImageMap.put(MINE_TAB, R.mipmap.zz_tab_mine_gray);

        // init() clears restored container fragments and adds the home fragment. It does not
        // restyle the tabs.
        init();

        // The update check is bound to DESTROY so its work is disposed when the activity is
        // destroyed.
        updateManager = new UpdateManager(this);
        updateManager.checkUpdate(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));

        getLocation();

        // Registration here is paired with SignalCenter.off in onDestroy, so events stop reaching
        // the activity after it is destroyed.
        SignalCenter.on(this);
        fetchRemoteData();
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);

        super.onDestroy();
    }

    @Subscribe
    public void onFeedessageEvent(FeedMessageEvent event) {
        // Shows the dot when the event asks for it and removes it from layout otherwise.
        mineTabDotView.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
    }

    private void fetchRemoteData() {
        // Fetches the global reminder using the member's token and shows the mine-tab dot if the
        // count is positive; the remaining callbacks do nothing.
        Member.getInstance(getActivity())
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<GlobalRemindResponse>>() {
                    @Override
                    public SingleSource<GlobalRemindResponse> apply(@NonNull Member member) throws Exception {
                        // This runs on the io scheduler, as set by the observeOn before flatMap.
                        return Api3.fetchGlobalRemind(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<GlobalRemindResponse>() {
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
                    public void onResponse(@NonNull GlobalRemindResponse response) {
                        // For example, a count of 3 shows the dot, while 0 or a negative value
                        // hides it.
                        int mineNotificationCount = response.getData().getMine();

                        mineTabDotView.setVisibility(mineNotificationCount > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void selectTabTag(String tag) {
        // Restyles the previous tab as unselected and the new one as selected. A tag with no
        // matching view is skipped by the null checks.
        ViewGroup lastTab = tabLayout.findViewWithTag(lastTabTag);

        if(lastTab != null) {
            // Assumes child 0 of a tab is its ImageView and child 1 its TextView; any other layout
            // order makes these casts throw.
            ImageView lastTabImageView = (ImageView) lastTab.getChildAt(0);
            // A found tab's tag must have an entry in both maps, since unboxing a missing entry
            // throws.
            lastTabImageView.setImageResource(tabUnselectedImageMap.get(lastTabTag));

            TextView lastTabTextView = (TextView) lastTab.getChildAt(1);
            lastTabTextView.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        }


        ViewGroup tab = tabLayout.findViewWithTag(tag);
        if(tab != null) {
            ImageView tabImageView = (ImageView) tab.getChildAt(0);
            tabImageView.setImageResource(tabSelectedImageMap.get(tag));

            TextView tabTextView = (TextView) tab.getChildAt(1);
            tabTextView.setTextColor(ContextCompat.getColor(this, R.color.textMainColor));
        }


        // Recorded even when no view carried the tag, so the next call unstyles by this value.
        lastTabTag = tag;
    }

    private void init() {
        homeFragment = NewHomeFragment.newInstance();
        // Marked as the shown fragment so the first switch away hides it.
        lastFragment = homeFragment;

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Removes fragments already in the container, such as ones the manager restored, before
        // adding a fresh home fragment. The other fragment fields are null at this point, so those
        // tabs create new instances when first chosen.
        if (manager.getFragments() != null) {
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != null && fragment.getId() == R.id.fragment_container) {
                    transaction.remove(fragment);
                }
            }
        }
        transaction
                .add(R.id.fragment_container, homeFragment)
                .commit();
    }

    // 切换 Tab
    @OnClick({R.id.mine_tab, R.id.discovery_tab, R.id.home_tab, R.id.hairdresser_tab, R.id.booking_tab})
    protected void switchTab(View view) {
        // A tap on the tab already selected does nothing; the tags compared are the strings set in
        // onCreate.
        if(lastTabTag.equals(view.getTag())) return;

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            // The hairdresser tab shows NewNewsFragment; the booking tab below shows
            // NewHairdresserStoreListFragment.
            case R.id.hairdresser_tab:  // 资讯
                selectTabTag(HAIRDRESSER_TAB);

                // Add, hide and show all go in one transaction, so the swap is applied at once
                // when it is committed.
                if(newsFragment == null) {
                    newsFragment = NewNewsFragment.newInstance();
                    transaction.add(R.id.fragment_container, newsFragment);
                }

                if(lastFragment != null) {
                    transaction.hide(lastFragment);
                }

                transaction.show(newsFragment);
                lastFragment = newsFragment;
                break;
            case R.id.booking_tab:      // 约发
                selectTabTag(BOOKING_TAB);

                if(hairdresserFragment == null) {
                    hairdresserFragment = NewHairdresserStoreListFragment.newInstance(null);
                    transaction.add(R.id.fragment_container, hairdresserFragment);
                }

                if(lastFragment != null) {
                    transaction.hide(lastFragment);
                }

                transaction.show(hairdresserFragment);
                lastFragment = hairdresserFragment;
                break;
            case R.id.discovery_tab:    // 发现
                selectTabTag(DISCOVERY_TAB);

                if(feedFragment == null) {
                    feedFragment = FeedFragment.newInstance();
                    transaction.add(R.id.fragment_container, feedFragment);
                }

                if(lastFragment != null) {
                    transaction.hide(lastFragment);
                }

                transaction.show(feedFragment);
                lastFragment = feedFragment;
                break;
            case R.id.home_tab:         // 主页
                selectTabTag(HOME_TAB);

                if(homeFragment == null) {
                    homeFragment = NewHomeFragment.newInstance();
                    transaction.add(R.id.fragment_container, homeFragment);
                }

                if(lastFragment != null) {
                    transaction.hide(lastFragment);
                }

                transaction.show(homeFragment);
                lastFragment = homeFragment;
                break;
            case R.id.mine_tab:         // 个人
                selectTabTag(MINE_TAB);

                if(mineFragment == null) {
                    mineFragment = NewMineFragment.newInstance();
                    transaction.add(R.id.fragment_container, mineFragment);
                }

                if(lastFragment != null) {
                    transaction.hide(lastFragment);
                }

                transaction.show(mineFragment);
                lastFragment = mineFragment;
                break;
            default:
                break;
        }

        // Commits even when the activity's state has already been saved, where commit would throw;
        // the unknown-id default commits an empty transaction.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does not call super, so back never finishes this activity; a second press within 1500 ms
     * sends the task to the background instead.
     */
    @Override
    public void onBackPressed() {
        // For example, presses at 10000 ms and 11200 ms differ by 1200, so the task moves back; a
        // press at 12000 ms after one at 10000 ms only records the time.
        if(System.currentTimeMillis() - lastBackPressTime < 1500L) {
            moveTaskToBack(false);
        }

        // Updated on every press, including the one that moved the task back.
        lastBackPressTime = System.currentTimeMillis();
    }

    private void getLocation() {
        // Asks for coarse and fine location together, with a rationale saying the location is used
        // to find nearby hairdressers.
        PermissionCompat.Builder builder = new PermissionCompat.Builder(this);

        builder.addPermissions(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        });

        builder.addPermissionRationale("请授权示例应用读取位置信息，以便寻找附近的美发师");

        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
            @Override
            public void onGrant() {
                // LocationService is started only after the permissions are granted.
                startService(new Intent(NewMainActivity.this, LocationService.class));
            }

            @Override
            public void onDenied(String s) {
                // On denial the user is told to enable the permission in settings, and no service
                // is started.
                Toast.makeText(NewMainActivity.this, "拒绝授权,请前往设置开启权限", Toast.LENGTH_SHORT).show();
            }
        });

        builder.build().request();
    }
}

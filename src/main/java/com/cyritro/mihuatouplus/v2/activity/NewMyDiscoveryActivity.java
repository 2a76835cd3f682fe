/*
 * Shows the current member's own discovery page: a collapsing app bar with the member's avatar and
 * name above a two-page pager of feeds. onCreate binds the views, registers with SignalCenter and
 * fills the header from the Member.exist() Single. It then gives every tab a custom view, so that
 * FeedMessageEvent posts can show or hide a dot on the second tab. Registration in onCreate is
 * paired with SignalCenter.off in onDestroy. App bar offset changes copy the member name into the
 * title bar while the bar is collapsed.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.FeedMessageEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.fragment.MyPostFeedFragment;
import com.cyritro.mihuatouplus.v2.fragment.MyRelativeFeedFragment;
import com.squareup.otto.Subscribe;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class NewMyDiscoveryActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.app_bar_layout)
    protected AppBarLayout appBarLayout;
    @BindView(R.id.title_bar_text)
    protected TextView titleBar;
    @BindView(R.id.member_avatar)
    protected ImageView avatarView;
    @BindView(R.id.member_name)
    protected TextView memberNameView;

    @BindView(R.id.tab_layout)
    protected TabLayout tabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    /**
     * Supplies both fragments and their titles, and its getCount bounds the tab set-up loop in
     * onCreate.
     */
    private MyFeedPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_my_discovery);
        // Must follow setContentView so that the @BindView fields and @OnClick handlers resolve
        // against the inflated layout, and every later step uses those fields.
        ButterKnife.bind(this);
        // Without this registration the @Subscribe method onFeedMessage receives nothing.
        SignalCenter.on(this);

        // Offsets arrive in onOffsetChanged, which drives the title text.
        appBarLayout.addOnOffsetChangedListener(this);

        pagerAdapter = new MyFeedPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // On success the avatar loads without a fade and the name is set; errors are ignored,
        // which leaves the header as the layout defines it.
        Member.getInstance(getActivity()).exist()
                .subscribe(new SingleObserver<Member>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Member member) {
                        ImageLoader.with(getActivity())
                                .load(member.getAvatar())
                                .noFade()
                                .into(avatarView);
                        memberNameView.setText(member.getName());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });

        tabLayout.setSmoothScrollingEnabled(true);
        // Builds one tab per adapter page, so the custom views must be applied after this call for
        // tabs 0 and 1 to exist.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // The item_tab_notification view holds tab_title and tab_dot; the selection
                // listener and setMyRelativeFeedNotificationVisible both rely on getCustomView
                // being non-null, which this loop ensures.
                tab.setCustomView(R.layout.item_tab_notification);
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
                tabTextView.setText(pagerAdapter.getPageTitle(i));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Marking tab_title as selected lets its layout style the chosen tab, and
                // setCurrentItem keeps the pager on the same position.
                tab.getCustomView().findViewById(R.id.tab_title).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_title).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);

        super.onDestroy();
    }

    @Subscribe
    public void onFeedMessage(FeedMessageEvent event) {
        setMyRelativeFeedNotificationVisible(event.isShow());
    }

    private void setMyRelativeFeedNotificationVisible(boolean visible) {
        // Index 1 is the page for which getItem returns MyRelativeFeedFragment. INVISIBLE rather
        // than GONE keeps the dot's space, so the title does not shift when the dot toggles.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null) {
            tab.getCustomView().findViewById(R.id.tab_dot).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @OnClick(R.id.member_avatar)
    protected void browseAvatarImage(View view) {
        ImageViewInfo.getInfo(avatarView);
        // Opens the image browser on a one-item list: the member's avatar, the on-screen info of
        // avatarView, start index 0, and the drawable avatarView already shows.
        Router.showImageBrowseFragment(
                getActivity(),
                Arrays.asList(Member.getInstance(getActivity()).getAvatar()),
                Arrays.asList(ImageViewInfo.getInfo(avatarView)),
                0,
                avatarView.getDrawable());
    }

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.create_feed_button)
    protected void goToCreateFeed() {
        Router.goToFeedCreateActivity(this);
    }

    @OnClick(R.id.feed_message)
    protected void goToFeedMessage() {
        Router.goToFeedMessageActivity(getActivity());
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so an
        // offset of -1 shows the member name and 0 clears the title.
        titleBar.setText(verticalOffset < 0 ? memberNameView.getText() : "");
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem runs
     * only when a position has no fragment there yet.
     */
    public static class MyFeedPagerAdapter extends FragmentPagerAdapter {
        public MyFeedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 creates a new MyPostFeedFragment; any other position takes
            // MyRelativeFeedFragment.getInstance().
            return position == 0 ? MyPostFeedFragment.newInstance() : MyRelativeFeedFragment.getInstance();
        }

        @Override
        public int getCount() {
            // Fixed at 2, and it must agree with getItem, with the cases in getPageTitle and with
            // index 1 in setMyRelativeFeedNotificationVisible.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 fall through the switch and keep this empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "我发布的";
                    break;
                case 1:
                    title = "我参与的";
                    break;
            }
            return title;
        }
    }
}

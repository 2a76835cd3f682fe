/*
 * Screen that hosts HairdresserStoreSwitchFragment under the title "我的收藏". init reuses a fragment
 * that is already in the container or adds a new one, and the back arrow finishes the activity.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.fragment.HairdresserStoreSwitchFragment;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    /**
     * Points to either the restored fragment or the newly added one.
     */
    private HairdresserStoreSwitchFragment fragment;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_collection);
        ButterKnife.bind(this);
        // Adds the fragment into R.id.fragment_container from the layout set above, unless one was restored there.
        init();
        titleBar.setText("我的收藏");
    }

    private void init() {
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment into the
        // container. Reusing it avoids stacking a second copy.
        if (manager.findFragmentById(R.id.fragment_container) instanceof HairdresserStoreSwitchFragment) {
            fragment = (HairdresserStoreSwitchFragment) manager.findFragmentById(R.id.fragment_container);
            return;
        }
        fragment = HairdresserStoreSwitchFragment.newInstance();
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // unlike commit.
        manager.beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

}

/*
 * Hosts two tabs, hairdresser list and store list, that swap child fragments in one container.
 * init restores or adds the hairdresser child from the child fragment manager. switchTab recolors
 * the tab headers and shows the chosen child, creating it on first use, while hiding the other.
 * The children are found again by tag after recreation, and the fragment registers with
 * SignalCenter for its whole lifetime.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.event.SignalCenter;

public class NewHairdresserStoreListFragment extends Fragment {

    @BindView(R.id.tab_layout)
    protected ViewGroup tabLayout;

    @BindView(R.id.hairdresser_list_tab)
    protected ViewGroup hairdresserListTab;

    @BindView(R.id.store_list_tab)
    protected ViewGroup storeListTab;

    @BindView(R.id.fragment_container)
    protected FrameLayout fragmentContainer;

    /**
     * Text colors for the selected tab (main) and the unselected tab (gray).
     */
    @BindColor(R.color.textMainColor)
    protected int COLOR_TEXT_MAIN;

    @BindColor(R.color.textGray)
    protected int COLOR_TEXT_GRAY;

    private static final String PROJECT_ID = "PROJECT_ID";
    private static final String STORE_SHOW = "storeShow";
    private        String projectId;
    /**
     * Tags under which the children are added, so init can find them again after the fragment is
     * recreated.
     */
    private final String STORE_FRAGMENT        = "STORE_FRAGMENT";
    private final String HAIRDRESSER_FRAGMENT  = "HAIRDRESSER_FRAGMENT";
    private        Fragment hairdresserListFragment = null;
    private        Fragment storeListFragment       = null;
    private boolean showStore;

    public static NewHairdresserStoreListFragment newInstance(String projectId) {
        return newInstance(projectId, false);
    }

    public static NewHairdresserStoreListFragment newInstance(String projectId, boolean showStore) {
        NewHairdresserStoreListFragment fragment = new NewHairdresserStoreListFragment();
        Bundle args = new Bundle();
        args.putString(PROJECT_ID, projectId);
        args.putBoolean(STORE_SHOW,showStore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments come from newInstance. projectId is passed to both child fragments.
        projectId = args.getString(PROJECT_ID);
        showStore = args.getBoolean(STORE_SHOW,false);
        // Registration is paired with SignalCenter.off in onDestroy.
        SignalCenter.on(this);
    }

    @Override
    public void onDestroy() {
        SignalCenter.off(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zz_fragment_new_hairdresser_store_list, container, false);
        ButterKnife.bind(this, view);
        // init runs before any tab switch, so switchTab finds restored children and shows them
        // instead of adding duplicates.
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init has already added the hairdresser list, so opening on the store tab creates the
        // store child and hides the hairdresser one.
        if(this.showStore){
            switchTab(this.storeListTab);
        }
    }

    @OnClick({R.id.hairdresser_list_tab, R.id.store_list_tab})
    protected void switchTab(View view) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        TextView hairdresserTabText = (TextView) hairdresserListTab.getChildAt(0);
        TextView storeListTabText = (TextView) storeListTab.getChildAt(0);
        switch (view.getId()) {
            case R.id.hairdresser_list_tab:
                hairdresserListTab.getChildAt(1).setVisibility(View.VISIBLE);
                storeListTab.getChildAt(1).setVisibility(View.INVISIBLE);
                hairdresserTabText.setTextColor(COLOR_TEXT_MAIN);
                storeListTabText.setTextColor(COLOR_TEXT_GRAY);
                if (null == hairdresserListFragment) {
                    hairdresserListFragment = NewHairdresserListFragment.newInstance(projectId);
                    transaction.add(R.id.fragment_container, hairdresserListFragment, HAIRDRESSER_FRAGMENT);
                } else {
                    transaction.show(hairdresserListFragment);
                }
                if (null != storeListFragment) {
                    transaction.hide(storeListFragment);
                }
                break;
            case R.id.store_list_tab:
                hairdresserListTab.getChildAt(1).setVisibility(View.INVISIBLE);
                storeListTab.getChildAt(1).setVisibility(View.VISIBLE);
                hairdresserTabText.setTextColor(COLOR_TEXT_GRAY);
                storeListTabText.setTextColor(COLOR_TEXT_MAIN);
                if (null == storeListFragment) {
                    storeListFragment = NewStoreListFragment.newInstance(projectId);
                    transaction.add(R.id.fragment_container, storeListFragment, STORE_FRAGMENT);
                } else {
                    transaction.show(storeListFragment);
                }
                if (null != hairdresserListFragment) {
                    transaction.hide(hairdresserListFragment);
                }
                break;
            default:
                break;
        }
        // Unlike commit, this does not throw if called after the state has been saved, but then
        // the tab change can be lost.
        transaction.commitAllowingStateLoss();
    }

    private void init() {
        FragmentManager manager = getChildFragmentManager();
        hairdresserListFragment = manager.findFragmentByTag(HAIRDRESSER_FRAGMENT);
        storeListFragment = manager.findFragmentByTag(STORE_FRAGMENT);
        // Only the hairdresser list is created up front; the store list waits for its first tab
        // switch.
        if (null == hairdresserListFragment) {
            hairdresserListFragment = NewHairdresserListFragment.newInstance(projectId);
            manager.beginTransaction().add(R.id.fragment_container, hairdresserListFragment, HAIRDRESSER_FRAGMENT).commitAllowingStateLoss();
        }
    }
}

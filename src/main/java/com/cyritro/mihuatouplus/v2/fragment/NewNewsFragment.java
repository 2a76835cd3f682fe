/*
 * Shows news as swipeable pages, one per category fetched from the server, with a tab strip tied
 * to the pager. The fragment and its adapter share one list, which starts empty and is refilled in
 * place on the main thread when the request succeeds. Tab clicks arrive through onMenuClick and
 * move the pager to that index.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.response.NewsCategoryResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.adapter.MenuClickListener;
import com.cyritro.mihuatouplus.view.RecyclerTabLayout;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewNewsFragment extends RxFragment implements MenuClickListener {
    @BindView(R.id.recycler_tab_layout)
    protected RecyclerTabLayout menuTabLayout;
    @BindView(R.id.viewpager)
    protected ViewPager viewPager;

    private NewsListFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * The adapter is handed this same list object, so it must be changed in place and not
     * replaced. Until the request returns it is empty and the pager shows no pages.
     */
    private List<NewsCategoryResponse.NewsCategory> menuList = new ArrayList<>(5);

    public static NewNewsFragment newInstance() {
        return new NewNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated without attaching because the container adds the returned view itself; binding
        // right after fills both views before onViewCreated uses them.
        View view = inflater.inflate(R.layout.fragment_new_news, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentPagerAdapter = new NewsListFragmentPagerAdapter(getChildFragmentManager(), menuList);
        viewPager.setAdapter(fragmentPagerAdapter);
        menuTabLayout.setUpWithViewPager(viewPager);
        // Fetched on an IO thread and delivered on the main thread, where the list and adapter may
        // be touched. The subscription is disposed once the fragment reaches DESTROY.
        Api3.fetchNewsCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.DESTROY))
            .subscribe(new ResponseObserver<NewsCategoryResponse>() {
                @Override
                public void onTokenInvalid(String message) {

                }

                @Override
                public void onCodeError(int code, String message) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable e) {
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(@NonNull NewsCategoryResponse response) {
                    List<NewsCategoryResponse.NewsCategory> cateogryList =
                        response.getData().getCategoryList();
                    // Clearing before addAll replaces the categories, so a repeated response adds
                    // no duplicates. The adapter must then be notified because getCount reads the
                    // list size.
                    menuList.clear();
                    menuList.addAll(cateogryList);
                    fragmentPagerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {

                }
            });
    }

    @Override
    public void onMenuClick(int pos) {
        // ViewPager clamps pos into 0 to getCount()-1.
        viewPager.setCurrentItem(pos);
    }

    public static class NewsListFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private List<NewsCategoryResponse.NewsCategory> menus;

        public NewsListFragmentPagerAdapter(FragmentManager fm,
                                            List<NewsCategoryResponse.NewsCategory> menus) {
            super(fm);
            this.menus = menus;
        }

        @Override
        public Fragment getItem(int position) {
            // With three categories, position 2 reads the third entry, and its id decides which
            // list the new page loads; each call makes a new fragment.
            NewsCategoryResponse.NewsCategory category = menus.get(position);
            return NewsListFragment.newInstance(category.getCategoryId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same entry as the page, so tabs and pages stay aligned.
            return menus.get(position).getCategoryName();
        }

        @Override
        public int getCount() {
            return menus.size();
        }
    }

}

/*
 * Sets up the feed tab's title bar, hiding back and showing a new-feed button, and adds the feed
 * list as a child fragment built with a TopicFeedManger. Tapping the button first checks for a
 * signed-in member. With a member it opens the create screen; without one it opens the login
 * choice.
 */
package com.cyritro.mihuatouplus.v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.TopicFeedManger;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The feed tab: a title bar with a new-feed button over the general feed list, whose header
 * (banners and topics) TopicFeedManger loads.
 */
public class FeedFragment extends RxFragment {

    @BindView(R.id.back_arrow)
    protected ImageView backButton;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.right_btn)
    protected ImageView rightButton;

    /**
     * Takes no arguments; the tab's content is fixed in onCreateView.
     */
    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    @OnClick(R.id.right_btn)
    protected void goToPostFeed() {
        // Posting needs a member; without one the user goes to login instead.
        Member.getInstance(getActivity()).exist().observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Member>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            // observeOn puts this and onError on the main thread before Router opens a screen.
            @Override
            public void onSuccess(Member member) {
                Router.goToFeedCreateActivity(getActivity());
            }

            @Override
            public void onError(Throwable e) {
                // Only a missing member leads to login; any other error is dropped without a
                // message.
                if (e instanceof MemberNotFoundException) {
                    Router.goToChooseLoginActivity(getActivity());
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);

        // A tab has nowhere to go back to.
        backButton.setVisibility(View.GONE);
        titleBar.setText("发现");
        // The right button is set and shown here, so the layout's default state for it does not
        // matter.
        rightButton.setImageResource(R.mipmap.icon_new_feed);
        rightButton.setVisibility(View.VISIBLE);

        // When the fragment is restored, the child manager may already hold the list; checking the
        // container keeps a second list from being added.
        if (getChildFragmentManager().findFragmentById(R.id.feed_list_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.feed_list_container, FeedListFragment.newInstance(new TopicFeedManger()))
                    .commit();
        }
        return view;
    }
}

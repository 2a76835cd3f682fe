/*
 * Shows the feed for one topic by placing FeedListFragment in the container, driven by a
 * TopicDetailFeedManager built from the topic name and id in the launching Intent. The title bar
 * shows a new-feed button on the right and hides its bottom line. Tapping that button checks for a
 * signed-in member. If one exists it opens the feed creation screen, and if not it opens the login
 * chooser. The back arrow finishes the activity.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.newmodel.data.Topic;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.TopicDetailFeedManager;
import com.cyritro.mihuatouplus.v2.fragment.FeedListFragment;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class TopicDetailFeedActivity extends BaseActivity {
    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.right_btn)
    protected ImageView rightButton;

    @BindView(R.id.title_bar_bottom_line)
    protected View bottomLine;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.right_btn)
    protected void goToPostFeed() {
        // The member check finishes on the main thread because both branches start activities
        // through Router.
        Member.getInstance(this).exist().observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Member>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Member member) {
                Router.goToFeedCreateActivity(TopicDetailFeedActivity.this.getActivity());
            }

            @Override
            public void onError(Throwable e) {
                // Only a missing member leads to the login chooser. Any other error is ignored.
                if (e instanceof MemberNotFoundException) {
                    Router.goToChooseLoginActivity(TopicDetailFeedActivity.this.getActivity());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_detail_feed);
        ButterKnife.bind(this);

        // The right button is given the new-feed icon and made visible here. The title bar's
        // bottom line is hidden.
        rightButton.setImageResource(R.mipmap.icon_new_feed);
        rightButton.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Both extras are read as strings. When an extra is absent its value is null.
        String topic = intent.getStringExtra("TOPIC_NAME");
        String topicId = intent.getStringExtra("TOPIC_ID");

        // The topic is built from the given name and id, with an empty middle field. Missing
        // extras pass null through. replace swaps out a restored copy, which has lost its manager.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, FeedListFragment.newInstance(new TopicDetailFeedManager(new Topic(topic, "", topicId)))).commit();
    }
}

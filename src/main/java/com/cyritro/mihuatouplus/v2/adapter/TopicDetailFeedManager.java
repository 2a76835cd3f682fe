/*
 * Loads the feed of one topic page by page into a FeedRecyclerAdapter and shows a topic header
 * above it. refresh and loadMore both go through loadFeed, which reads lastFeedId as the paging
 * cursor when the request is built and delivers results on the main thread. refresh replaces the
 * list, resets the cursor and rebuilds the header from the returned topic data, while loadMore
 * appends and advances the cursor. setAdapter must come first because loadFeed and the callbacks
 * use the adapter's context, and initHeader must have run for a header to be added.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.api.newmodel.data.Topic;
import com.cyritro.api.newmodel.response.TopicFeedListResponse;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.component.FeedTopicDetailViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;

public class TopicDetailFeedManager implements FeedManager {

    /**
     * Id of the last feed received, sent as the cursor. It is null when a request carries no
     * cursor, as on refresh.
     */
    private String lastFeedId = null;
    /**
     * Bumped on each refresh so that load-more responses from an earlier list are dropped.
     */
    private int generation = 0;
    /**
     * Page size sent with each request. A shorter page is taken as the end, so 7 feeds for 10
     * requested turns load more off.
     */
    private int feedCount = 10;
    private Topic topic;
    private FeedManagerListener listener;
    private FeedRecyclerAdapter adapter;
    private ViewGroup headerParent;

    public TopicDetailFeedManager(Topic topicDetail) {

        this.topic = topicDetail;
    }

    @Override
    public void setAdapter(FeedRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void loadMore() {
        // Captured so a reply arriving after a refresh can be recognised. If refresh moved
        // generation from 2 to 3, this request's 2 no longer matches and its feeds are not
        // appended to the new list.
        final int requestGeneration = generation;
        loadFeed()
                .subscribe(new ResponseObserver<TopicFeedListResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                    }

                    @Override
                    public void onResponse(TopicFeedListResponse response) throws JSONException {
                        if (requestGeneration != generation) {
                            return;
                        }
                        TopicFeedListResponse.TopicFeedListData topicData = response.getData();
                        List<Feed> feeds = topicData.getFeeds();

                        adapter.append(feeds);

                        if (feeds.size() < feedCount) {
                            Log.i("dev", "没有更多了");
                            if (listener != null) {
                                listener.onLoadMoreEnable(false);
                            }
                        }

                        // An empty page leaves the cursor as it was.
                        if (feeds.size() > 0) {
                            lastFeedId = feeds.get(feeds.size() - 1).getId();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onLoadMoreFinish();
                        }
                    }
                });
    }

    @Override
    public void refresh() {
        String previousFeedId = lastFeedId;
        lastFeedId = null;
        // Every load more still in flight becomes stale.
        generation++;
        if (listener != null) {
            // Load more is switched back on up front; the reply turns it off again if the first
            // page is short.
            listener.onLoadMoreEnable(true);
        }
        // The old cursor is kept until a response arrives, so a failed refresh leaves paging
        // consistent with the feed still shown.
        Single<TopicFeedListResponse> request = loadFeed();
        // The request just built is not affected: loadFeed passed lastFeedId into the API call
        // when it ran, so the refresh still asks with a null cursor.
        lastFeedId = previousFeedId;
        request
                .subscribe(new ResponseObserver<TopicFeedListResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        // An invalid token on refresh sends the user to the login choice screen,
                        // whereas loadMore ignores it.
                        Router.goToChooseLoginActivity(adapter.context);
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(TopicFeedListResponse response) throws JSONException {
                        TopicFeedListResponse.TopicFeedListData data = response.getData();

                        List<Feed> feeds = data.getFeeds();
                        // The cursor is reset only on success, so an empty first page leaves it
                        // null.
                        lastFeedId = null;
                        if (feeds.size() > 0) {
                            Feed feed = feeds.get(feeds.size() - 1);
                            lastFeedId = feed.getId();
                        }
                        if (feeds.size() < feedCount) {
                            Log.i("dev", "没有更多了");
                            if (listener != null) {
                                listener.onLoadMoreEnable(false);
                            }
                        }
                        adapter.update(feeds);

                        // The server's topic data replaces the current topic, and it is used both
                        // for the new header and by later loadFeed calls.
                        topic = new Topic(data.getTopicName(), data.getTopicImage(), data.getTopicId());

                        renderHeader();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Toast.makeText(adapter.context, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onRefreshFinish();
                        }
                    }
                });
    }

    @Override
    public void setFeedManagerListener(FeedManagerListener listenr) {
        this.listener = listenr;
    }

    @Override
    public void initHeader(ViewGroup parent) {
        headerParent = parent;
    }

    private void renderHeader() {

        // Cleared first so repeated refreshes keep a single topic header instead of stacking them.
        adapter.headerViewHolderList.clear();

        // Without a topic or a parent from initHeader, the header list stays empty.
        if (topic != null) {
            if (headerParent != null) {
                FeedTopicDetailViewHolder header = FeedTopicDetailViewHolder.newInstance(adapter.context, headerParent);
                header.bind(topic);
                adapter.headerViewHolderList.add(header);
            }
        }
    }

    private Single<TopicFeedListResponse> loadFeed() {
        String token = Member.getInstance(adapter.context).getToken();
        // topic must be non-null here. The constructor's topic is used until the first refresh
        // reply replaces it.
        return Api3.fetchTopicFeedList(token, topic.getName(), topic.getId(), lastFeedId, feedCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Loads the general feed page by page into a FeedRecyclerAdapter and adds a topics header that is
 * fetched separately. refresh and loadMore share loadFeed, which reads lastFeedId as the paging
 * cursor when called and returns results on the main thread. refresh replaces the list and resets
 * the cursor, while loadMore appends and advances it. A generation counter drops load-more results
 * that finish after a newer refresh. setAdapter must be called before any request, since loadFeed
 * and the callbacks read adapter.context.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.api.newmodel.response.CircleResponse;
import com.cyritro.api.newmodel.response.FeedTopicHeaderResponse;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.component.FeedTopicViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;

public class TopicFeedManger implements FeedManager {

    /**
     * Cursor holding the id of the last feed received. Null means the request carries no cursor,
     * as on refresh.
     */
    private String lastFeedId = null;
    /**
     * Bumped on each refresh so that load-more responses from an earlier list are dropped.
     */
    private int generation = 0;
    /**
     * Page size. Fewer feeds than this in a reply turn load more off; for 10 requested, that means
     * 0 to 9 feeds.
     */
    private int feedCount = 10;
    private FeedRecyclerAdapter adapter;
    private FeedManagerListener listener;
    private ViewGroup parentView;

    @Override
    public void setAdapter(@NonNull FeedRecyclerAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void loadMore() {
        // Compared with generation in onResponse. A load more started at 4 whose reply arrives
        // after a refresh made it 5 is ignored rather than appended to the fresh list.
        final int requestGeneration = generation;
        loadFeed()
                .subscribe(new ResponseObserver<CircleResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onResponse(CircleResponse response) throws JSONException {
                        if (requestGeneration != generation) {
                            return;
                        }
                        List<Feed> feeds = response.getData();
                        adapter.append(feeds);
                        if (feeds.size() < feedCount) {
                            Log.i("dev", "没有更多了");
                            if (listener != null) {
                                listener.onLoadMoreEnable(false);
                            }
                        }
                        // An empty page keeps the current cursor.
                        if (feeds.size() > 0) {
                            Feed feed = feeds.get(feeds.size() - 1);
                            lastFeedId = feed.getId();
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {
                        // This is not gated by generation, so a stale reply still ends the
                        // listener's load-more state.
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
        // Every load more still pending becomes stale.
        generation++;
        if (listener != null) {
            listener.onLoadMoreEnable(true);
        }
        // The old cursor is kept until a response arrives, so a failed refresh leaves paging
        // consistent with the feed still shown.
        Single<CircleResponse> request = loadFeed();
        // loadFeed has already passed the null cursor into the API call, so restoring the old
        // value here does not change what this refresh requests.
        lastFeedId = previousFeedId;
        request
                .subscribe(new ResponseObserver<CircleResponse>() {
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
                    public void onResponse(CircleResponse response) throws JSONException {
                        List<Feed> feeds = response.getData();
                        // The list is replaced before the end check, so a short page still shows
                        // its feeds.
                        adapter.update(feeds);

                        if (feeds.size() < feedCount) {
                            Log.i("dev", "没有更多了");
                            if (listener != null) {
                                listener.onLoadMoreEnable(false);
                            }
                        }

                        // Reset first so an empty refresh leaves no cursor.
                        lastFeedId = null;
                        if (feeds.size() > 0) {
                            Feed feed = feeds.get(feeds.size() - 1);
                            lastFeedId = feed.getId();
                        }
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
        // Stored for the reply callback, which inflates the header into this parent.
        parentView = parent;

        // Requested separately from refresh, so the header may arrive before or after the first
        // page of feeds.
        Api3.fetchFeedTopicHeader()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<FeedTopicHeaderResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {

                    }

                    @Override
                    public void onResponse(FeedTopicHeaderResponse response) throws JSONException {
                        FeedTopicHeaderResponse.FeedTopicHeaderData data = response.getData();

                        FeedTopicViewHolder header = FeedTopicViewHolder.newInstance(adapter.context, parentView);

                        header.bind(data);

                        // The header is added to whatever headers the adapter already holds;
                        // nothing in this class removes it later.
                        adapter.headerViewHolderList.add(header);
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    private Single<CircleResponse> loadFeed() {
        // Reads adapter.context, so setAdapter must have been called first. The token comes from
        // the current Member.
        String token = Member.getInstance(adapter.context).getToken();
        return Api3.fetchFeedList(token, lastFeedId, feedCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

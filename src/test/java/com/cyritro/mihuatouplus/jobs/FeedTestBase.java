package com.cyritro.mihuatouplus.jobs;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyritro.api.Api3;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.fragment.FeedFragment;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.v2.adapter.FeedViewHolder;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Helpers of the feed job tests; a tall screen, so that a page of feeds is laid out at once. */
@Config(qualifiers = "w360dp-h4000dp")
public abstract class FeedTestBase extends JobTestSupport {

    protected static final String TOKEN = "dev-token-m1";

    /** Logs the seeded member 1 in through the app's own Member. */
    protected static void login() {
        login(TOKEN);
    }

    /** Member 1 as the app keeps it, with this token. */
    protected static void login(String token) {
        LoginResponse.LoginData data = new Gson().fromJson("{\"token\":\"" + token + "\",\"member_id\":\"1\","
                + "\"member_name\":\"小美\",\"sex\":0,\"phone_number\":\"13800000001\"}", LoginResponse.LoginData.class);
        Member.getInstance(RuntimeEnvironment.getApplication()).save(data);
    }

    /** The feed tab of the main screen, opened by its tab button (other tabs hold views of the same ids). */
    protected static View feedTab(NewMainActivity main) {
        main.findViewById(R.id.discovery_tab).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FeedFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no feed tab");
    }

    /** The shown feed item whose text is content, or null. */
    protected static FeedViewHolder holder(RecyclerView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (h instanceof FeedViewHolder && content.equals(((FeedViewHolder) h).contentView.getText().toString())) {
                return (FeedViewHolder) h;
            }
        }
        return null;
    }

    /** The shown row of a list that shows this text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The feed as the backend now holds it, seen by member 1; null when it is gone. */
    protected static Feed feed(String id) {
        try {
            return Api3.fetchFeedDetail(TOKEN, id).blockingGet().getData().getFeed();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Member 1's feed with this text, as the backend lists it; null when there is none. */
    protected static Feed myFeed(String content) {
        for (Feed f : Api3.fetchMyFeedList(TOKEN, null, 100).blockingGet().getData()) {
            if (content.equals(f.getContent())) {
                return f;
            }
        }
        return null;
    }

    /** The next Activity of this class the app started (earlier ones of other classes skipped). */
    protected static android.content.Intent started(Class<?> type) {
        for (android.content.Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** A finger drag over the view by dy pixels (positive pulls down, negative pulls up). */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 50 : 50 - dy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }
}

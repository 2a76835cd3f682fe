package com.cyritro.mihuatouplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.cyritro.api.Request;
import com.cyritro.api.util.ApiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import standin.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the stand-in backend, started once in the test
 * JVM (once per Robolectric sandbox: tests of another graphics mode and the like run in a sandbox of
 * their own, with their own copy of these classes); the host setting points the app at it before
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {

    protected static StandInBackend backend;

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = StandInBackend.start(0);
            System.setProperty("cyritro.host", backend.baseUrl());
        }
    }

    /** The host setting is one for the whole JVM: each test points it at its own sandbox's backend. */
    @Before
    public void pointAtBackend() {
        System.setProperty("cyritro.host", backend.baseUrl());
    }

    /**
     * Android creates the Application once per process, Robolectric once per test in one JVM:
     * Glide's view tag id, which the Application sets, is cleared for the next test's Application,
     * and what else a process would start afresh is reset.
     */
    @After
    public void resetProcessState() throws Exception {
        // Screens left open stay registered on the app's static event bus: close them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // finished and destroyed by the test itself
            }
        }
        opened.clear();
        java.lang.reflect.Field tagId = ViewTarget.class.getDeclaredField("tagId");
        tagId.setAccessible(true);
        tagId.set(null, null);
        java.lang.reflect.Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.set(null, false);
        // ButterKnife turns its clicks back on by a post that a test's end may leave unrun.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /**
     * Lets the answers of the backend, which arrive on other threads, land on the main looper: at
     * least 0.6 s, then until no call is running and the main looper has stayed idle (10 s at most).
     */
    protected static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        for (int i = 0; i < 30 || (quiet < 10 && System.currentTimeMillis() < end); i++) {
            boolean busy = !main.isIdle() || runningCalls() > 0;
            main.idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        main.idle();
    }

    private static int runningCalls() {
        try {
            java.lang.reflect.Field field = Request.class.getDeclaredField("client");
            field.setAccessible(true);
            return ApiUtil.getClient().dispatcher().runningCallsCount()
                    + ((OkHttpClient) field.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's routes by path, so that a test can take one away for a while. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> routes() throws ReflectiveOperationException {
        java.lang.reflect.Field field = StandInBackend.class.getDeclaredField("routes");
        field.setAccessible(true);
        return (Map<String, Object>) field.get(backend);
    }

    /** The next Activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Every text the screen shows, one per line. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

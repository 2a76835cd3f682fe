/*
 * Tests both API clients against a MockWebServer. setUp points the host property at the server and
 * drops the cached Retrofit service, so the next Api3 call builds a service for the new URL;
 * tearDown puts the earlier property back and drops the service again. Api3 calls return Rx types
 * that are either blocked on or subscribed with Recorder, which logs each ResponseObserver
 * callback. Api (v1) calls deliver through a ResponseHandler on the main looper, which idleUntil
 * runs. Each test enqueues canned JSON answers, which are served in order, and checks the parsed
 * values, the order of the callbacks or the recorded request.
 */
package com.cyritro.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyritro.api.model.response.WalletDataResponse;
import com.cyritro.api.newmodel.response.SearchHotWordsResponse;
import com.cyritro.api.util.ApiUtil;
import com.cyritro.util.promise.ResponseHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Both API clients against a MockWebServer on 127.0.0.1, found through the cyritro.host property.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
    private MockWebServer server;
    /**
     * The property's value before this test, or null when it was unset; tearDown restores it so
     * this server's URL does not leak into later tests.
     */
    private String oldHost;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, and getPort reads it back for the host URL.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        oldHost = System.getProperty("cyritro.host");
        System.setProperty("cyritro.host", "http://127.0.0.1:" + server.getPort());
        dropRetrofitService();
    }

    /** The Retrofit service keeps the base URL it was built with: drop it when the host changes. */
    private static void dropRetrofitService() throws Exception {
        // retrofitService is private and static, so it is reached by reflection, and Field.set on
        // a static field ignores its first argument.
        Field field = ApiUtil.RetrofitFactory.class.getDeclaredField("retrofitService");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // System.setProperty rejects a null value, so when no host was set before, the property is
        // cleared instead.
        if (oldHost == null) {
            System.clearProperty("cyritro.host");
        } else {
            System.setProperty("cyritro.host", oldHost);
        }
        // Dropped again so that no later test reuses a service aimed at this server, which is shut
        // down next.
        dropRetrofitService();
        server.shutdown();
    }

    @Test
    public void api3CallReachesServerAndParses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1000,\"msg\":\"ok\",\"data\":[\"短发\",\"烫染\"]}"));

        // blockingGet waits on this thread for the single answer, so no looper needs to run.
        SearchHotWordsResponse response = Api3.fetchHotSearchWords().blockingGet();

        assertEquals(1000, response.getCode());
        assertEquals("烫染", response.getData().get(1));
        // The path shows that the client put its fixed prefix in front of the endpoint, on top of
        // the host taken from the property.
        RecordedRequest request = server.takeRequest();
        assertEquals("/index.php/NewApi/ApiV2/hotSearchTags", request.getPath());
    }

    @Test
    public void otherCodeReachesOnCodeErrorAndCode3OnTokenInvalid() {
        // Answers are served in the order they were enqueued: the first call gets code 1002 and
        // the second gets code 3.
        server.enqueue(new MockResponse().setBody("{\"code\":1002,\"msg\":\"no such order\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"token expired\"}"));
        List<String> calls = new ArrayList<>();

        Api3.fetchHotSearchWords().subscribe(new Recorder(calls));
        Api3.fetchHotSearchWords().subscribe(new Recorder(calls));

        // A code other than 1000 or 3 goes to onCodeError with the answer's msg, while code 3 goes
        // to onTokenInvalid; in both calls onFinish comes first, and neither onResponse nor
        // onException runs.
        assertEquals("[finish, codeError 1002 no such order, finish, tokenInvalid token expired]", calls.toString());
    }

    @Test
    public void v1CallReachesServerAndParses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1000,\"msg\":\"ok\",\"data\":{\"money\":\"12.50\"}}"));
        final List<String> calls = new ArrayList<>();

        // then registers the handler, and the client calls its success or fail on the main looper.
        Api.fetchWalletData("tok-1").then(new ResponseHandler<WalletDataResponse>() {
            @Override
            public void success(WalletDataResponse value) {
                calls.add("money " + value.getData().getMoney());
            }

            @Override
            public void fail(int status, String info) {
                calls.add("fail " + status);
            }
        });
        // The callback is posted to the main looper, so without idling that looper the list would
        // stay empty.
        idleUntil(calls);

        assertEquals("[money 12.50]", calls.toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("/index.php/NewApi/AppOrder/getMemberWalletBalance", request.getPath());
        // The v1 client sends the token as a form field, so the body is exactly token=tok-1.
        assertEquals("token=tok-1", request.getBody().readUtf8());
    }

    @Test
    public void v1OtherCodeReachesFail() {
        // A code that is not 1000 reaches fail, with the code as status and msg as info: here 1001
        // and "no wallet".
        server.enqueue(new MockResponse().setBody("{\"code\":1001,\"msg\":\"no wallet\"}"));
        final List<String> calls = new ArrayList<>();

        Api.fetchWalletData("tok-1").then(new ResponseHandler<WalletDataResponse>() {
            @Override
            public void success(WalletDataResponse value) {
                calls.add("success");
            }

            @Override
            public void fail(int status, String info) {
                calls.add("fail " + status + " " + info);
            }
        });
        idleUntil(calls);

        assertEquals("[fail 1001 no wallet]", calls.toString());
    }

    /**
     * The v1 answer arrives on OkHttp's thread and is posted to the main looper; run that looper
     * until the handler has been called, for at most 5 s.
     */
    private static void idleUntil(List<String> calls) {
        // When nothing arrives within 5 s the loop simply ends, and the caller's assertEquals then
        // fails on the empty list instead of the test hanging.
        long end = System.currentTimeMillis() + 5000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs each callback as a short string in the order it is called, so a single assertEquals on
     * the list checks which callbacks ran and in what order.
     */
    private static class Recorder extends ResponseObserver<SearchHotWordsResponse> {
        private final List<String> calls;

        Recorder(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }

        @Override
        public void onException(Throwable e) {
            calls.add("exception " + e);
        }

        @Override
        public void onCodeError(int code, String msg) {
            calls.add("codeError " + code + " " + msg);
        }

        @Override
        public void onTokenInvalid(String msg) {
            calls.add("tokenInvalid " + msg);
        }

        @Override
        public void onResponse(SearchHotWordsResponse response) {
            calls.add("response");
        }
    }
}

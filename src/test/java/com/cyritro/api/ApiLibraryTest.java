/*
 * Tests the API client library against StandInBackend, whose shared instance JobTestSupport
 * starts. pointAtSharedBackend runs before and after each test, so a test that aims the host
 * elsewhere leaves it on the shared backend. await registers a Recorder on a v1 promise and
 * settles the main looper until some answer is logged; Recorder keeps the last success value for
 * later checks. One test uploads a comment with a picture to a backend of its own, one checks
 * early answers, bare answers, fail and error, and one drives ApiEditInterceptor and its editors
 * both directly and through a client.
 */
package com.cyritro.api;

import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.model.response.GiftcardListDataResponse;
import com.cyritro.api.model.response.WXPayConfigResponse;
import com.cyritro.api.newmodel.data.Comment;
import com.cyritro.api.util.ApiEditInterceptor;
import com.cyritro.api.util.ApiUtil;
import com.cyritro.api.util.editor.FeedDetailShareImageEditor;
import com.cyritro.api.util.editor.FeedListTopicPlaceholderEditor;
import com.cyritro.api.util.editor.MyFeedTopicPlaceholderEditor;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.util.promise.Promise;
import com.cyritro.util.promise.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The API clients as a library against the stand-in backend: the v1 multipart upload
 * (UploadFile), the promise chain of v1 calls, and what ApiEditInterceptor and its editors do.
 */
public class ApiLibraryTest extends JobTestSupport {

    /**
     * Running before and after each test matters for the tests that aim the host at a backend of
     * their own or at a closed port.
     */
    @Before
    @After
    public void pointAtSharedBackend() throws Exception {
        pointAt(backend.baseUrl());
    }

    @Test
    public void commentPicturesGoUpAsMultipartFilesNamedByUploadFile() throws Exception {
        // a backend of its own, so seeded order 3 (member 1, to be commented) is still open
        StandInBackend own = StandInBackend.start(0);
        try {
            // Every call below goes to this backend, until the finally block points the clients
            // back at the shared one.
            pointAt(own.baseUrl());
            File picture = File.createTempFile("pic", ".png");
            // The bytes are only checked for coming back unchanged; they need not form a valid
            // image.
            byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
            Files.write(picture.toPath(), bytes);

            // Passes member 1's token, order 3, star 4, one tag, the text and one picture path;
            // success is logged with the answer's code, 1000.
            List<String> calls = await(Api.commitComment("dev-token-m1", 3, 4, Arrays.asList("准时"),
                    "v1 带图评价", Collections.singletonList(picture.getPath()))).calls;
            assertEquals("[success 1000]", calls.toString());

            Comment comment = null;
            // The comment is found by its text; the last match wins, and when there is none
            // comment stays null and the next line fails.
            for (Comment c : Api3.fetchHairdresserCommentList("3").blockingGet().getData()) {
                comment = "v1 带图评价".equals(c.getContent()) ? c : comment;
            }
            assertEquals(Arrays.asList("准时"), comment.getTags());
            assertEquals(4, comment.getHairdresserStar());
            String url = comment.getImages().get(0);
            // The URL ends in -img0.png: index 0 for the first picture, plus the .png extension of
            // the temp file.
            assertTrue(url, url.endsWith("-img0.png"));
            // Fetched with a plain OkHttpClient outside the app's clients; the picture must come
            // back typed image/png with the same bytes.
            try (Response image = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals("image/png", image.header("Content-Type"));
                assertArrayEquals(bytes, image.body().bytes());
            }

            // the order is commented now: a second upload is refused with the backend's message
            calls = await(Api.commitComment("dev-token-m1", 3, 4, null, "again", null)).calls;
            assertEquals("[fail 1003 该订单暂不能评价]", calls.toString());
        } finally {
            // Restored before the own backend stops, so no later test is left aimed at a stopped
            // server, even when an assertion above failed.
            pointAt(backend.baseUrl());
            own.stop();
        }
    }

    @Test
    public void promisesKeepAnEarlyAnswerAndTellFailureFromError() throws Exception {
        // the answer is in before then() is called: it is kept and delivered on the main looper
        HttpPromise<GiftcardListDataResponse> early = Api.fetchGiftcardListData();
        // 500 ms for the answer to land before any handler exists; await registers one only
        // afterwards and still gets success.
        Thread.sleep(500);
        Recorder<GiftcardListDataResponse> recorder = await(early);
        assertEquals("[success 1000]", recorder.calls.toString());
        // Recorder keeps the parsed response, so its gift card list can be checked as well.
        assertFalse(recorder.value.getData().getCards().isEmpty());

        // callWithGet parses a bare answer (no code) as it is
        Promise<WXPayConfigResponse> wx = Api.fetchWXPayConfig("SN-LIB-1", "0.01");
        final List<String> prepay = new ArrayList<>();
        // A handler of its own that records the prepay id, or "fail".
        wx.then(new ResponseHandler<WXPayConfigResponse>() {
            @Override
            public void success(WXPayConfigResponse value) {
                prepay.add(value.getPrepayId());
            }

            @Override
            public void fail(int status, String info) {
                prepay.add("fail");
            }
        });
        // The same wait that await uses: up to 50 settles, stopping once something is recorded.
        for (int i = 0; i < 50 && prepay.isEmpty(); i++) {
            settle();
        }
        // The prepay id is "wx" followed by the order number that was sent, SN-LIB-1.
        assertEquals("[wxSN-LIB-1]", prepay.toString());

        // an unknown token is the backend's fail(); no backend at all is error()
        assertEquals("[fail 3 登录已失效，请重新登录]", await(Api.fetchWalletData("no-such-token")).calls.toString());
        StandInBackend gone = StandInBackend.start(0);
        // Starting and at once stopping a backend leaves a URL whose port no longer answers, so
        // the call fails while connecting and reaches error with a ConnectException instead of
        // fail.
        gone.stop();
        pointAt(gone.baseUrl());
        List<String> calls = await(Api.fetchWalletData("dev-token-m1")).calls;
        // The recorded list is passed as the message, so a failure shows what was logged.
        assertTrue(calls.toString(), calls.get(0).startsWith("error java.net.ConnectException"));
    }

    @Test
    public void editInterceptorRegistersTheEditorsOnceAndEditorsRewriteWhatTheyMatch() throws Exception {
        // article_id 1 gets a code-1000 answer, which is why the editors below rewrite it; the
        // same request is reused for the match and rebuild checks.
        Request detail = new Request.Builder().url(ApiUtil.getBaseUrl() + "flowerGrowthDetail")
                .post(new FormBody.Builder().add("article_id", "1").build()).build();
        // As a network interceptor it runs after OkHttp's own request handling, right next to the
        // server's answer.
        OkHttpClient devClient = ApiUtil.createBuilder().addNetworkInterceptor(new ApiEditInterceptor()).build();

        // the dev-mode interceptor lets the editor that matches rewrite the answer
        try (Response edited = devClient.newCall(detail).execute()) {
            JSONObject share = new JSONObject(edited.body().string()).getJSONObject("data").getJSONObject("share");
            assertEquals("https://www.baidu.com", share.getString("share_image"));
        }
        // each editor is registered once: OfflineOrderDerateEditor's derate steps on from one offline order to the next
        List<String> derates = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Request offline = new Request.Builder().url(ApiUtil.getBaseUrl() + "offlineOrder").post(new FormBody.Builder()
                    .add("token", "dev-token-m1").add("money", "50").add("hairdresser_id", "1").build()).build();
            try (Response edited = devClient.newCall(offline).execute()) {
                derates.add(new JSONObject(edited.body().string()).getJSONObject("data").getString("derate"));
            }
        }
        // 0.0 and then 0.01: the editor's state carried over from the first offline order to the
        // second, which a fresh editor for each call would not show.
        assertEquals("[0.0, 0.01]", derates.toString());
        // an editor rewrites the answer of the path it matches, and only a code-1000 answer
        assertTrue(new FeedDetailShareImageEditor().match(detail));
        // match looks only at the request, and the my-feed editor turns down the detail path.
        assertFalse(new MyFeedTopicPlaceholderEditor().match(detail));
        // The answer is fetched without the interceptor, so the edit seen here is the editor's
        // own.
        try (Response original = new OkHttpClient().newCall(detail).execute()) {
            Response edited = new FeedDetailShareImageEditor().rebuild(original);
            JSONObject json = new JSONObject(edited.body().string());
            assertEquals("https://www.baidu.com", json.getJSONObject("data").getJSONObject("share").getString("share_image"));
            // The rebuilt body is typed text/html, whatever charset follows.
            assertTrue(edited.body().contentType().toString().startsWith("text/html"));
        }
        // An unknown article_id gives an answer with code 1002, which rebuild leaves as it was,
        // msg included.
        Request missing = new Request.Builder().url(ApiUtil.getBaseUrl() + "flowerGrowthDetail")
                .post(new FormBody.Builder().add("article_id", "no-such").build()).build();
        try (Response original = new OkHttpClient().newCall(missing).execute()) {
            // peekBody copies up to 1 << 16 = 65536 bytes without consuming the body, so rebuild
            // can still read the whole answer afterwards.
            String text = original.peekBody(1 << 16).string();
            JSONObject json = new JSONObject(new FeedDetailShareImageEditor().rebuild(original).body().string());
            assertEquals(1002, json.getInt("code"));
            assertEquals(new JSONObject(text).getString("msg"), json.getString("msg"));
        }
        Request list = new Request.Builder().url(ApiUtil.getBaseUrl() + "flowerGrowthList").build();
        // The list path belongs to the feed-list editor and not to the my-feed editor, so the two
        // placeholder editors do not overlap on it.
        assertTrue(new FeedListTopicPlaceholderEditor().match(list));
        assertFalse(new MyFeedTopicPlaceholderEditor().match(list));
        // an answer cut off mid-body reaches the caller as a failure, not as an empty answer
        MockWebServer cut = new MockWebServer();
        // A code-1000 answer with a share object on the detail path, so the editor would rewrite
        // it, but the server drops the connection partway through the body.
        cut.enqueue(new MockResponse().setBody("{\"code\":1000,\"data\":{\"share\":{}}}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        cut.start();
        // Any answer that can be read through to the end fails the test; the IOException from
        // execute or from the read is what is expected, and fail()'s AssertionError is not caught
        // by the handler.
        try (Response edited = devClient.newCall(new Request.Builder().url(cut.url("/flowerGrowthDetail")).build()).execute()) {
            fail("answered " + edited.body().string());
        } catch (IOException expected) {
            // the read's own failure
        } finally {
            cut.shutdown();
        }
    }

    /** Points both hosts at url; the Retrofit service keeps the base URL it was built with, so it is dropped. */
    private static void pointAt(String url) throws Exception {
        System.setProperty("cyritro.host", url);
        java.lang.reflect.Field field = ApiUtil.RetrofitFactory.class.getDeclaredField("retrofitService");
        field.setAccessible(true);
        // Clearing the static field makes the next Api3 call build the service again against url.
        field.set(null, null);
    }

    /**
     * Registers a Recorder and settles up to 50 times, stopping as soon as any callback is logged;
     * the recorder is returned even when nothing arrived, with calls left empty.
     */
    private static <T extends BaseResponse> Recorder<T> await(Promise<T> promise) {
        Recorder<T> recorder = new Recorder<>();
        promise.then(recorder);
        for (int i = 0; i < 50 && recorder.calls.isEmpty(); i++) {
            settle();
        }
        return recorder;
    }

    /**
     * Logs success with the answer's code, fail with its status and info, and error with the
     * exception's text, and keeps the last success value for further checks.
     */
    private static class Recorder<T extends BaseResponse> extends ResponseHandler<T> {
        final List<String> calls = new ArrayList<>();
        T value;

        @Override
        public void success(T value) {
            this.value = value;
            calls.add("success " + value.getCode());
        }

        @Override
        public void fail(int status, String info) {
            calls.add("fail " + status + " " + info);
        }

        @Override
        public void error(Exception error) {
            calls.add("error " + error);
        }
    }
}

package com.cyritro.api.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Dev mode only: answers a request with a canned body when its last path segment has one in
 * mocks, and sends every other request on. With no mocks registered, every request goes out.
 */
public class MockApiInterceptor implements Interceptor {
    private Map<String, String> mocks;

    public MockApiInterceptor() {
        mocks = new HashMap<>(10);
        initMocks();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        List<String> segments = request.url().pathSegments();
        String body = mocks.get(segments.get(segments.size() - 1));
        if (body == null) {
            return chain.proceed(request);
        }
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
    }

    private void initMocks() {
    }
}

package com.cyritro.api.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Dev mode only: logs each request's URL and the start of its response body, leaving the
 * response untouched.
 */
public class JSONViewInterceptor implements Interceptor {
    private static final String TAG = "JSONView";
    private static final long MAX_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // peekBody copies the bytes, so the body is still there for the callers.
        Log.d(TAG, chain.request().url() + "\n" + response.peekBody(MAX_BODY).string());
        return response;
    }
}

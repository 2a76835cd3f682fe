/*
 * Builds three kinds of OkHttp request: a GET with a query string, a url-encoded form POST, and a
 * multipart upload. Each is enqueued on one shared client, and its promise is returned at once
 * while the call runs. The answer then reaches that promise on an OkHttp thread. callWithGet uses
 * the same enqueueing but skips HttpCallback's status and code checks.
 */
package com.cyritro.api;

import com.google.gson.Gson;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.util.promise.Promise;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the v1 API's requests on OkHttp's threads and parses each answer with Gson into the given
 * type. For an HttpPromise, an answer whose code is not 1000 (or an HTTP error) goes to fail(),
 * a parsed success to resolve(), and a network or parse failure to reject().
 */
public class Request {
    /**
     * In seconds, for both connect and read; a stall longer than this ends in onFailure, which
     * rejects the promise.
     */
    private static final int TIMEOUT = 60;

    /**
     * Shared by every request here, so connections and dispatcher threads are reused across calls.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Returned right after enqueue, before any answer, so an outcome may arrive before the
     * caller's then().
     */
    public static <T> HttpPromise<T> get(String url, Map<String, String> params, Class<T> clazz) {
        HttpPromise<T> promise = new HttpPromise<>();
        client.newCall(buildGet(url, params)).enqueue(new HttpCallback<>(promise, clazz));
        return promise;
    }

    public static <T> HttpPromise<T> post(String url, Map<String, String> params, Class<T> clazz) {
        // Each entry becomes a url-encoded field in the map's iteration order; a null map sends an
        // empty form.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(form.build()).build();
        HttpPromise<T> promise = new HttpPromise<>();
        client.newCall(request).enqueue(new HttpCallback<>(promise, clazz));
        return promise;
    }

    public static <T> HttpPromise<T> upload(String url, Map<String, String> params, List<UploadFile> files, Class<T> clazz) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (UploadFile file : files) {
                // The file is read from its path only when OkHttp writes the body, not here.
                multipart.addFormDataPart(file.getName(), file.getFileName(),
                        RequestBody.create(file.getMediaType(), new File(file.getPath())));
            }
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(multipart.build()).build();
        HttpPromise<T> promise = new HttpPromise<>();
        client.newCall(request).enqueue(new HttpCallback<>(promise, clazz));
        return promise;
    }

    /**
     * A GET whose answer is parsed and resolved as it is, with no code check.
     */
    public static <T> Promise<T> callWithGet(String url, Map<String, String> params, final Class<T> clazz) {
        // fail() is never called on this promise: any body Gson can parse is resolved, whatever
        // its HTTP status or code.
        final HttpPromise<T> promise = new HttpPromise<>();
        client.newCall(buildGet(url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                promise.reject(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    promise.resolve(new Gson().fromJson(response.body().string(), clazz));
                } catch (Exception e) {
                    promise.reject(e);
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or
                    // threw.
                    response.close();
                }
            }
        });
        return promise;
    }

    private static okhttp3.Request buildGet(String url, Map<String, String> params) {
        // HttpUrl.parse returns null for a malformed URL, so this throws on the caller's thread
        // before any promise exists.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build()).get().build();
    }

    /**
     * Routes each answer to exactly one of fail, resolve or reject, then closes the response.
     */
    private static class HttpCallback<T> implements Callback {
        private final HttpPromise<T> promise;
        private final Class<T> clazz;

        HttpCallback(HttpPromise<T> promise, Class<T> clazz) {
            this.promise = promise;
            this.clazz = clazz;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            promise.reject(e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // A non-2xx status goes to fail with the HTTP code and reason phrase, such as 404
                // and "Not Found", without reading the body.
                if (!response.isSuccessful()) {
                    promise.fail(response.code(), response.message());
                    return;
                }
                // An empty body makes Gson return null, which is not a BaseResponse and so is
                // resolved as null.
                T t = new Gson().fromJson(response.body().string(), clazz);
                // Only BaseResponse types are code-checked: {"code":1001,"msg":"x"} gives
                // fail(1001, "x"), and a body with no code reads 0 and also fails.
                if (t instanceof BaseResponse && 1000 != ((BaseResponse) t).getCode()) {
                    BaseResponse baseResponse = (BaseResponse) t;
                    promise.fail(baseResponse.getCode(), baseResponse.getMsg());
                } else {
                    promise.resolve(t);
                }
            } catch (Exception e) {
                // Covers both a body-read IOException and a Gson parse error, such as a list where
                // an object is expected.
                promise.reject(e);
            } finally {
                response.close();
            }
        }
    }
}

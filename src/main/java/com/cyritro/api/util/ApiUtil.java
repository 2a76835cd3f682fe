/*
 * Central setup for the app's HTTP stack. init() stores the Context and the dev flag, and
 * getClient() then lazily builds one shared OkHttpClient; in dev mode it adds debugging, editing
 * and mock interceptors, and it always adds a cookie jar. api() lazily builds a Retrofit service
 * on that client, using a string converter, so calls return raw JSON strings. The convert()
 * transformers turn those strings into models or JSONObjects and raise ResponseException when the
 * code is not 1000. Helpers at the end build text and file multipart bodies.
 */
package com.cyritro.api.util;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.cyritro.api.exception.ResponseException;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.util.cookie.CookiesManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ApiUtil {
    public static final String DOMAIN = "shopapp.example";
    /**
     * Timeout in seconds, applied to both connect and read by createBuilder().
     */
    private static int TIMEOUT = 60;
    private static Context appContext;
    /**
     * Read only when the shared client is first built, so changing it later through init() has no
     * effect on that client.
     */
    private static boolean devMode = false;
    private static String API_URL = "/index.php/NewApi/ApiV2/";
    /**
     * volatile so the double-checked locking in getClient() publishes a fully built client to
     * other threads.
     */
    private static volatile OkHttpClient client;
    private static final MediaType MIME_TYPE_PNG = MediaType.parse("image/png");
    private static final MediaType MIME_TYPE_JPG = MediaType.parse("image/jpeg");
    private static final MediaType MIME_TYPE_GIF = MediaType.parse("image/gif");
    private static final MediaType MIME_TYPE_FILE = MediaType.parse("multipart/form-data");
    /**
     * Group 1 captures the word characters after the last dot. Greedy .+ means "a.tar.gz" gives
     * "gz".
     */
    private static Pattern imgRegex = Pattern.compile(".+\\.(\\w+)$", Pattern.CASE_INSENSITIVE);

    /**
     * The first call decides the client for the process lifetime. init() must run before it, or
     * the cookie jar gets a null Context and the dev interceptors follow whatever devMode was at
     * that moment.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (ApiUtil.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = createBuilder();
                    // These are network interceptors, so they see the real wire request and
                    // response. The edit and mock interceptors are present only in dev builds.
                    if (devMode) {
                        builder.addNetworkInterceptor(new StethoInterceptor());
                        builder.addNetworkInterceptor(new JSONViewInterceptor());
                        builder.addNetworkInterceptor(new ApiEditInterceptor());
                        builder.addNetworkInterceptor(new MockApiInterceptor());
                    }

                    builder.cookieJar(new CookiesManager(appContext));
                    client = builder.build();
                }
            }
        }
        return client;
    }

    /**
     * Builds a new client on every call with the same timeouts but no cookie jar and no
     * interceptors. Nothing here caches it.
     */
    public static OkHttpClient getImageClient() {
        OkHttpClient.Builder builder = createBuilder();
        return builder.build();
    }

    public static String getHost() {
        if (!devMode) {
        }
        // A "cyritro.host" system property overrides the default host.
        return System.getProperty("cyritro.host", "https://appios.shopapp.example");
    }

    public static String getBaseUrl() {
        return getHost() + API_URL;
    }

    public static OkHttpClient.Builder createBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS);
        return builder;
    }

    /**
     * Must be called before the first getClient() or api() call, since both cache what they build
     * from these values.
     */
    public static void init(Context context, boolean dev) {
        appContext = context;
        devMode = dev;
    }

    public static RetrofitService api() {
        return RetrofitFactory.getRetrofitService();
    }

    public static class RetrofitFactory {
        private static volatile RetrofitService retrofitService;

        /**
         * Double-checked lazy creation of the service. It locks on RetrofitService.class, while
         * getClient() takes its own lock on ApiUtil.class inside.
         */
        private static RetrofitService getRetrofitService() {
            if (retrofitService == null) {
                synchronized (RetrofitService.class) {
                    if (retrofitService == null) {
                        retrofitService = new Retrofit.Builder()
                                .baseUrl(getBaseUrl())
                                .addConverterFactory(StringConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .client(getClient())
                                .build().create(RetrofitService.class);
                    }
                }
            }
            return retrofitService;
        }
    }

    /**
     * Parses the body twice: first as BaseResponse to read the code, then as clazz only when the
     * code is 1000. For example, {"code":1000,...} emits a T, while a code of 2001 fails with
     * ResponseException(2001, msg).
     */
    public static <T> SingleTransformer<String, T> convert(final Class<T> clazz) {
        return new SingleTransformer<String, T>() {
            @Override
            public SingleSource<T> apply(@NonNull Single<String> upstream) {
                return upstream
                        .flatMap(new Function<String, SingleSource<? extends T>>() {
                            @Override
                            public SingleSource<? extends T> apply(@NonNull final String s) throws Exception {
                                return Single.create(new SingleOnSubscribe<T>() {
                                    @Override
                                    public void subscribe(@NonNull SingleEmitter<T> emitter) {
                                        // Any exception thrown while parsing, such as malformed
                                        // JSON, reaches the subscriber through onError instead of
                                        // escaping subscribe.
                                        try {
                                            convert(emitter);
                                        } catch (Exception e) {
                                            emitter.onError(e);
                                        }
                                    }

                                    private void convert(@NonNull SingleEmitter<T> emitter) {
                                        BaseResponse baseResponse = new Gson().fromJson(s, BaseResponse.class);
                                        if (1000 == baseResponse.getCode()) {
                                            Gson gson = new Gson();
                                            T t = gson.fromJson(s, clazz);
                                            emitter.onSuccess(t);
                                        } else {
                                            emitter.onError(new ResponseException(baseResponse.getCode(), baseResponse.getMsg()));
                                        }
                                    }
                                });
                            }
                        });
            }
        };
    }

    /**
     * Like convert(clazz) but keeps the whole body as a JSONObject. The success check reads "code"
     * through getString and Integer.parseInt.
     */
    public static SingleTransformer<String, JSONObject> convert() {
        return new SingleTransformer<String, JSONObject>() {
            @Override
            public SingleSource<JSONObject> apply(@NonNull Single<String> upstream) {
                return upstream.flatMap(new Function<String, SingleSource<? extends JSONObject>>() {
                    @Override
                    public SingleSource<? extends JSONObject> apply(@NonNull final String s) throws Exception {
                        return Single.create(new SingleOnSubscribe<JSONObject>() {
                            @Override
                            public void subscribe(@NonNull SingleEmitter<JSONObject> emitter) throws Exception {
                                try {
                                    // A missing "code" or "msg" throws JSONException, and a
                                    // non-numeric code throws NumberFormatException. Both end up
                                    // in onError.
                                    convert(emitter);
                                } catch (Exception e) {
                                    emitter.onError(e);
                                }
                            }

                            private void convert(@NonNull SingleEmitter<JSONObject> emitter) throws JSONException {
                                JSONObject json = new JSONObject(s);
                                String codeStr = json.getString("code");
                                int code = Integer.parseInt(codeStr);
                                String msg = json.getString("msg");
                                if (1000 == code) {
                                    // The full object is emitted, including code and msg, not just
                                    // its data part.
                                    emitter.onSuccess(json);
                                } else {
                                    emitter.onError(new ResponseException(code, msg));
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Wraps the value as a text/plain part for multipart form fields. The int and double overloads
     * turn the number into its String.valueOf form first, for example 2.5 becomes "2.5".
     */
    public static RequestBody text(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    public static RequestBody text(int number) {
        return text(String.valueOf(number));
    }

    public static RequestBody text(double number) {
        return text(String.valueOf(number));
    }

    /**
     * "dir/Photo.JPG" gives "jpg", while "photo" or ".png" (nothing before the dot) gives null.
     */
    public static String getImageSuffix(String imgPath) {
        Matcher matcher = imgRegex.matcher(imgPath);
        return matcher.find() ? matcher.group(1).toLowerCase() : null;
    }

    /**
     * Matching is exact, on the lower-cased suffix. An unknown or null suffix falls back to
     * multipart/form-data.
     */
    private static MediaType getMediaTypeByImageSuffix(String suffix) {
        return "gif".equals(suffix) ? MIME_TYPE_GIF
                : "png".equals(suffix) ? MIME_TYPE_PNG
                : "jpe".equals(suffix) || "jpeg".equals(suffix) || "jpg".equals(suffix) ? MIME_TYPE_JPG
                : MIME_TYPE_FILE;
    }

    /**
     * A null filePath gives a null part. Otherwise the file is streamed from disk, and the
     * uploaded name is fileName plus the path's suffix, so "avatar" with "x/y.png" becomes
     * "avatar.png".
     */
    public static MultipartBody.Part filePart(String param, String fileName, String filePath) {
        MultipartBody.Part part = null;
        if (filePath != null) {
            String suffix = getImageSuffix(filePath);
            MediaType mediaType = getMediaTypeByImageSuffix(suffix);
            RequestBody fileRequestBody = RequestBody.create(mediaType, new File(filePath));
            part = MultipartBody.Part.createFormData(param,
                    String.format(Locale.CHINA, "%s.%s", fileName, suffix),
                    fileRequestBody);
        }
        return part;
    }
}

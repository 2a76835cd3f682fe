// Stand-in for Stetho's okhttp3 StethoInterceptor (no registry serves it): an okhttp3 network
// interceptor that passes every request and response through unchanged (no inspector behind it).
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}

package com.cyritro.api.util.cookie;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies the server sets, per host, for as long as the client lives, and sends back
 * the ones that match a request and have not expired.
 */
public class CookiesManager implements CookieJar {

    private final Map<String, List<Cookie>> cookieStore = new HashMap<>();

    public CookiesManager(Context context) {
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> saved = cookieStore.get(url.host());
        if (saved == null) {
            saved = new ArrayList<>();
            cookieStore.put(url.host(), saved);
        }
        for (Cookie cookie : cookies) {
            // A new cookie replaces the old one of the same name, domain and path.
            Iterator<Cookie> it = saved.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            saved.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> saved = cookieStore.get(url.host());
        if (saved != null) {
            long now = System.currentTimeMillis();
            Iterator<Cookie> it = saved.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}

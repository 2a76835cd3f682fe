package com.cyritro.mihuatouplus.helper.util.url;

import android.net.Uri;

/**
 * Each implementation's parse checks match again and does nothing when it fails.
 */
public interface UrlParser {

    /**
     * 判断URL是否匹配
     *
     * @param uri look on {@link Uri}
     * @return true is match, false is not match
     */
    boolean match(Uri uri);

    /**
     * 解析URL
     *
     * @param uri look on {@link Uri}
     */
    void parse(Uri uri);

}

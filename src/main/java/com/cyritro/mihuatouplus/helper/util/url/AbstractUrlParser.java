/*
 * Base for the URL parsers here. It keeps the Context they route with and reads the target_vc
 * query parameter and numbered parameters such as target_param_0.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

public abstract class AbstractUrlParser implements UrlParser {

    protected Context context;

    public AbstractUrlParser(Context context) {
        this.context = context;
    }

    protected String getTargetVC(Uri uri) {
        return uri.getQueryParameter("target_vc");
    }

    protected String getTargetParam(Uri uri, int index) {
        return uri.getQueryParameter("target_param_" + index);
    }

}

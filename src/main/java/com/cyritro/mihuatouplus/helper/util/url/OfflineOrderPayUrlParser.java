/*
 * Matches path-style links whose first segment is oop and that have a second segment. It opens the
 * offline order confirmation screen with that second segment as the order key. For /oop/abc123 the
 * key is abc123; /oop alone does not match.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.router.Router;

import java.util.List;

/**
 * 商家确认线下订单驳接
 * /oop/[线下订单支付sn]
 */

public class OfflineOrderPayUrlParser extends AbstractUrlParser {

    public OfflineOrderPayUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        List<String> pathList = uri.getPathSegments();
        return pathList != null && pathList.size() > 1 && "oop".equals(pathList.get(0));
    }

    @Override
    public void parse(Uri uri) {

        if (match(uri)) {

            String orderKey = uri.getPathSegments()
                    .get(1);

            Router.goToOfflineOrderConfirmActivity(context, orderKey);

        }

    }

}

/*
 * Matches path-style links of the form /vc/<id>, where the first segment is vc and a second one
 * exists. It opens the non-VIP offline order confirmation screen with the second segment as the
 * hairdresser id. Any further segments are ignored.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.router.Router;

import java.util.List;

/**
 * 美容师会员卡驳接
 * /vc/[美容师ID字符串ID]
 */

public class VipCardUrlParser extends AbstractUrlParser {

    public VipCardUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        List<String> pathList = uri.getPathSegments();
        return pathList != null && pathList.size() > 1 && "vc".equals(pathList.get(0));
    }

    @Override
    public void parse(Uri uri) {

        if (match(uri)) {

            String hairdresserId = uri.getPathSegments().get(1);
            Router.goToOfflineOrderNonVipConfirmActivity(context, hairdresserId);

        }

    }

}

/*
 * Routes links with target_vc=store and a non-empty target_param_0 to the store detail screen. It
 * passes that store id and null for the two remaining route arguments.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

/**
 * 店铺详情页面跳转 ?target_vc=store&amp;target_param_0=[店铺ID]
 */

public class StoreDetailUrlParser extends AbstractUrlParser {

    public StoreDetailUrlParser(Context context) {
        super(context);

    }

    @Override
    public boolean match(Uri uri) {
        String targetVC = getTargetVC(uri);
        String storeId = getTargetParam(uri, 0);
        // Both conditions must hold, so target_vc=store with no id is rejected.
        return StringUtil.eq("store", targetVC) && !StringUtil.isEmpty(storeId);
    }

    @Override
    public void parse(Uri uri) {

        if (match(uri)) {

            String storeId = getTargetParam(uri, 0);
            Router.goToStoreDetailActivity(context, storeId, null, null);

        }

    }

}

/*
 * Routes links whose target_vc is store_list to the store-and-hairdresser screen with the flag set
 * to true. The flag is the one difference from HairdresserListUrlParser.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

/**
 * 店铺列表 ?target_vc=store_list
 */

public class StoreListUrlParser extends AbstractUrlParser {

    public StoreListUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        String targetVC = getTargetVC(uri);
        return StringUtil.eq("store_list", targetVC);
    }

    @Override
    public void parse(Uri uri) {

        if (match(uri)) {
            Router.goToStoreAndHairdresserActivity(context, null, true);
        }

    }
}

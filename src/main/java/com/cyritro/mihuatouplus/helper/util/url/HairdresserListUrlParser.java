/*
 * Routes links whose target_vc is hairdresser_list to the store-and-hairdresser screen. No other
 * parameters are read.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

/**
 * 发舍列表 ?target_vc=hairdresser_list
 */

public class HairdresserListUrlParser extends AbstractUrlParser {

    public HairdresserListUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        String targetVC = getTargetVC(uri);
        return StringUtil.eq("hairdresser_list", targetVC);
    }

    @Override
    public void parse(Uri uri) {

        if (match(uri)) {
            // The false flag is the only difference from StoreListUrlParser, which passes true to
            // the same route.
            Router.goToStoreAndHairdresserActivity(context, null, false);
        }

    }
}

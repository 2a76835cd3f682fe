/*
 * Routes links with target_vc=hairdresser and a non-empty target_param_0 to the hairdresser detail
 * screen. That parameter is passed as the id, with null as the last route argument.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

/**
 * 发舍详情页面处理器 ?target_vc=hairdresser&amp;target_param_0=[发舍ID]
 */

public class HairdresserDetailUrlParser extends AbstractUrlParser {

    public HairdresserDetailUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        String targetVC = getTargetVC(uri);
        String param0 = getTargetParam(uri, 0);
        return StringUtil.eq("hairdresser", targetVC) && !StringUtil.isEmpty(param0);
    }

    @Override
    public void parse(Uri uri) {

        // parse runs match again, so a link without the id does nothing. The id is then read a
        // second time, because match keeps no state.
        if (match(uri)) {

            String param0 = getTargetParam(uri, 0);
            Router.goToHairdresserDetailActivity(context, param0, null);

        }

    }
}

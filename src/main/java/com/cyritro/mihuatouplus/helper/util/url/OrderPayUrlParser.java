/*
 * Routes links with target_vc=order_pay and a non-empty target_param_0 to the pay screen.
 * target_param_0 is passed as the order payment identifier.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

/**
 * 购物车支付页面驳接
 * ?target_vc=order_pay&amp;target_param_0=[订单支付sn]
 */

public class OrderPayUrlParser extends AbstractUrlParser {

    public OrderPayUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        String targetVC = getTargetVC(uri);
        String param0 = getTargetParam(uri, 0);
        return StringUtil.eq("order_pay", targetVC) && !StringUtil.isEmpty(param0);
    }

    @Override
    public void parse(Uri uri) {

        // A link that fails match falls through quietly. There is no error path or feedback.
        if (match(uri)) {

            String param0 = getTargetParam(uri, 0);

            Router.goToPayActivity(context, param0);

        }

    }
}

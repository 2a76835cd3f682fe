// Stand-in for Alipay's PayTask (no registry serves it): a billing stand-in with no payment
// service behind it. It never pays: every payV2 answers resultStatus "6001" (the user cancelled),
// so the callers see "not paid".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}

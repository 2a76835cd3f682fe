/*
 * Builds a non-cancellable progress HUD with a label; callers must still call show() on it.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class HUDBuilder {

    public static KProgressHUD newLoadingHUD(Context context) {
        return buid(context, "数据加载中");
    }

    public static KProgressHUD buid(Context context, String tip) {
        return KProgressHUD.create(context)
                .setCancellable(false)
                .setLabel(tip);
    }
}

package com.cyritro.mihuatouplus.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.cyritro.api.Api;
import com.cyritro.api.Api3;
import com.cyritro.api.util.ApiUtil;
import com.cyritro.mihuatouplus.BuildConfig;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;

/**
 * The app's Application (named in the manifest). It starts what every screen relies on before
 * the first one opens: both API clients, the colour constants, the image loader and the push
 * registration.
 */
public class CyritroApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Api3.init hands the context and the mode to ApiUtil, which the v2 calls go through.
        Api3.init(this, BuildConfig.DEV);
        Api.init(BuildConfig.DEV);

        Constant.Color.init(this);

        ImageLoader.init(this, ApiUtil.createBuilder().build());

        // Registers this install for push; the login calls send the registration id.
        JPushInterface.getRegistrationID(this);
    }
}

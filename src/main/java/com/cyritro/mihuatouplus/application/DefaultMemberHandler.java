package com.cyritro.mihuatouplus.application;

import android.content.Context;

import com.cyritro.mihuatouplus.router.Router;

/**
 * A MemberHandler that opens the login choice screen when nobody is logged in.
 */
public abstract class DefaultMemberHandler extends MemberHandler {

    private Context context;

    public DefaultMemberHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onNotLogin() {
        Router.goToChooseLoginActivity(context);
    }
}

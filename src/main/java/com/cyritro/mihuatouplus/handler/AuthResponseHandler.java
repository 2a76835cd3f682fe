/*
 * Abstract ResponseHandler base that keeps the Activity it was constructed with and overrides fail
 * to do nothing, so failures are silently ignored.
 */
package com.cyritro.mihuatouplus.handler;

import android.app.Activity;

import com.cyritro.util.promise.ResponseHandler;

public abstract class AuthResponseHandler<T> extends ResponseHandler<T> {
    private Activity activity;

    public AuthResponseHandler(Activity activity){
        this.activity = activity;
    }

    @Override
    public void fail(int code, String msg) {
    }
}

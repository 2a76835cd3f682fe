/*
 * Abstract ResponseHandler base for authenticated requests. On failure, the invalid-token error
 * code clears the stored Member for the held Activity, and every other code is ignored.
 */
package com.cyritro.mihuatouplus.helper;

import android.app.Activity;

import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.util.promise.ResponseHandler;

public abstract class AuthResponseHandler<T> extends ResponseHandler<T> {
    private Activity activity;

    public AuthResponseHandler(Activity activity){
        this.activity = activity;
    }

    @Override
    public void fail(int code, String msg) {
        // Subclasses that override fail need to call super to keep the token clearing.
        switch (code){
            case Constant.Error.INVALIDATE_TOKEN:
                Member.getInstance(activity).clear();
                break;
            default:
                break;
        }
    }
}

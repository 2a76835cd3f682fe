/*
 * Turns one RxJava Single result into app callbacks: onFinish runs first on both success and
 * error, then the value goes to onResponse, or the error is sorted. A ResponseException goes to
 * onTokenInvalid or onCodeError by its code, a CancellationException produces nothing more, and
 * any other failure goes to onException.
 */
package com.cyritro.api;

import com.cyritro.api.exception.ResponseException;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

import java.util.concurrent.CancellationException;

public abstract class ResponseObserver<T> implements SingleObserver<T>{

    private Disposable disposable;
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        this.disposable = d;
    }

    @Override
    public final void onSuccess(@NonNull T t) {
        // onFinish runs before onResponse, so it is still called when onResponse throws; that
        // exception, JSONException included, is passed to onException.
        onFinish();
        try {
            onResponse(t);
        }
        catch (Exception e){
            onException(e);
        }
    }

    @Override
    public final void onError(@NonNull Throwable t) {
        onFinish();
        if (t instanceof ResponseException) {
            final ResponseException ex = (ResponseException) t;
            int code = ex.getCode();
            String msg = ex.getMessage();
            // code 3 means the login token is no longer valid
            if (3 == ex.getCode()) {
                onTokenInvalid(msg);
            }
            else {
                onCodeError(code, msg);
            }
        }
        else if (!(t instanceof CancellationException)) {
            // Anything that is not a ResponseException ends here, but for a request cancelled
            // because its screen went away.
            onException(t);
        }
    }

    public abstract void onFinish();
    public abstract void onException(Throwable e);
    public abstract void onCodeError(int code, String msg);
    public abstract void onTokenInvalid(String msg);
    public abstract void onResponse(@NonNull T t) throws JSONException;
}

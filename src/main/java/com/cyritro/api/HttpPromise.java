package com.cyritro.api;

import android.os.Handler;
import android.os.Looper;

import com.cyritro.util.promise.Promise;
import com.cyritro.util.promise.ResponseHandler;

/**
 * A promise of a v1 API answer. Besides resolve and reject it can fail with the server's code
 * and message, which reaches the handler's fail() on the main thread. The request is already on
 * its way when the caller gets the promise, so an outcome that arrives before then() is kept and
 * delivered once then() is called.
 */
public class HttpPromise<T> extends Promise<T> {
    private ResponseHandler<T> handler;
    private Runnable pending;

    @Override
    public synchronized void then(ResponseHandler<T> handler) {
        this.handler = handler;
        super.then(handler);
        if (pending != null) {
            Runnable outcome = pending;
            pending = null;
            outcome.run();
        }
    }

    @Override
    public synchronized void resolve(final T value) {
        if (handler == null) {
            pending = new Runnable() {
                @Override
                public void run() {
                    resolve(value);
                }
            };
            return;
        }
        super.resolve(value);
    }

    @Override
    public synchronized void reject(final Exception error) {
        if (handler == null) {
            pending = new Runnable() {
                @Override
                public void run() {
                    reject(error);
                }
            };
            return;
        }
        super.reject(error);
    }

    public synchronized void fail(final int status, final String info) {
        if (handler == null) {
            pending = new Runnable() {
                @Override
                public void run() {
                    fail(status, info);
                }
            };
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.fail(status, info);
            }
        });
    }
}

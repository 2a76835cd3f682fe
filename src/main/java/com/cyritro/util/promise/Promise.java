package com.cyritro.util.promise;

import android.os.Handler;
import android.os.Looper;

/**
 * A minimal promise that delivers its result to the handler on the main thread.
 * @param <T> the type of the resolved value
 *
 */
public class Promise<T> {
    private T response;

    private short state = 0;
    private ResponseHandler<T> handler;
    /**
     * Only one handler is kept, and a later call to then() replaces the earlier one.
     */
    public void then(ResponseHandler<T> handler) {
        this.handler = handler;
    }

    /**
     * If no handler is set when resolve runs, the value is dropped. A handler registered
     * afterwards never receives it.
     */
    public void resolve(T value) {
        // Posting to the main looper runs success() on the UI thread, whatever thread resolved.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        if (handler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.success(value);
                }
            });
        }
    }

    /**
     * Rejection is delivered through error(), never through fail().
     */
    public void reject(final Exception error) {
        if (handler != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.error(error);
                }
            });
        }
    }
}

/*
 * Callback base: success and fail must be implemented; error defaults to no-op.
 */
package com.cyritro.util.promise;

public abstract class ResponseHandler<T> {
    public abstract void success(T value);
    public abstract void fail(final int status, final String info);

    public void error(final Exception error) {

    }
}

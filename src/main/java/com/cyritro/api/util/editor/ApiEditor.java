/*
 * Contract for response editors: match decides whether an editor applies to a request, and rebuild
 * returns the response to use in its place.
 */
package com.cyritro.api.util.editor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface ApiEditor {

    public boolean match(Request request);

    public Response rebuild(Response originalResponse) throws IOException;
}

/*
 * Base editor that picks requests by their last URL path segment and rewrites JSON bodies: rebuild
 * parses the body, hands it to the subclass's convert only when code is 1000, and returns a copy
 * of the response carrying the new body.
 */
package com.cyritro.api.util.editor;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UrlDetectResponseEditor implements ApiEditor {

    @Override
    public final boolean match(Request request) {
        List<String> segments = request.url().pathSegments();
        String name = segments.get(segments.size() - 1);
        return name.equals(pathToDetect());
    }

    protected abstract String pathToDetect();

    @Override
    public final Response rebuild(Response originalResponse) throws IOException {
        ResponseBody originalBody = originalResponse.body();
        String bodyStr = "";
        String resultStr;
        try {
            // string() consumes the original body, so the response always gets a freshly built one
            // below, even when parsing fails.
            bodyStr = originalBody.string();
            JSONObject json = new JSONObject(bodyStr);
            json = transform(json);
            resultStr = json == null ? "" : json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // fall back to the original body text
            resultStr = bodyStr;
        }
        ResponseBody resultBody = ResponseBody.create(MediaType.parse("text/html"), resultStr);
        return originalResponse.newBuilder().body(resultBody).build();
    }

    private JSONObject transform(JSONObject jsonObject) throws JSONException {
        // optInt gives 0 for a missing or non-numeric code, so such bodies pass through
        // re-serialized but otherwise unchanged.
        int code = jsonObject.optInt("code");
        return 1000 == code ? convert(jsonObject) : jsonObject;
    }

    protected abstract JSONObject convert(JSONObject jsonObject) throws JSONException;
}

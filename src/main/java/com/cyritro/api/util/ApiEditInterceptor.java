/*
 * OkHttp interceptor that can rewrite responses after they come back from the network. It sends
 * the request first, then tests its editors in the order they were registered. Only the first
 * editor whose match() accepts the request gets to rebuild the response, and if none matches the
 * response passes through unchanged.
 */
package com.cyritro.api.util;

import com.cyritro.api.util.editor.ApiEditor;
import com.cyritro.api.util.editor.FeedDetailShareImageEditor;
import com.cyritro.api.util.editor.FeedListTopicPlaceholderEditor;
import com.cyritro.api.util.editor.MyFeedTopicPlaceholderEditor;
import com.cyritro.api.util.editor.OfflineOrderDerateEditor;
import com.cyritro.api.util.editor.TheirFeedTopicPlaceholderEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ApiEditInterceptor implements Interceptor {
    private List<ApiEditor> editors;

    public ApiEditInterceptor() {
        editors = new ArrayList<>(10);
        initEditors();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request goes out before any editor runs, because editors work on the response and
        // not the request.
        Response response = chain.proceed(chain.request());

        // Since the loop stops at the first match, list order decides priority. Two editors that
        // match the same request never both run.
        for (ApiEditor editor : editors) {
            if (editor.match(chain.request())) {
                response = editor.rebuild(response);

                // Stop at the first match
                break;
            }
        }

        return response;
    }

    /**
     * Registration order is priority order. Reordering these calls changes which editor wins when
     * several match one request.
     */
    private void initEditors() {
        editors.add(new FeedListTopicPlaceholderEditor());
        editors.add(new FeedDetailShareImageEditor());
        editors.add(new MyFeedTopicPlaceholderEditor());
        editors.add(new TheirFeedTopicPlaceholderEditor());
        editors.add(new OfflineOrderDerateEditor());
    }
}

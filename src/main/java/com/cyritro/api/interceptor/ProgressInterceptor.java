/*
 * Placed in an OkHttp chain, it lets the call proceed and then swaps in a body whose source counts
 * bytes as they are read. Progress follows the consumer's reads, not network arrival, so nothing
 * is reported until the body is read. The listener runs on whichever thread reads.
 */
package com.cyritro.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps the response body so that reading it reports the download progress, in percent (0-100),
 * to the listener. A body of unknown length reports nothing until it ends, then 100.
 */
public class ProgressInterceptor implements Interceptor {
    /**
     * One listener for every response that passes through this interceptor.
     */
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    /**
     * Type and length come straight from the wrapped body; only reading is changed.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one counting source and
            // don't reset its count.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                private long read = 0;
                private int lastProgress = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // For a 200-byte body, reads of 50 and then 150 report 25 and 100; the final
                    // -1 also gives 100, equal to lastProgress, so it is not reported twice.
                    long total = contentLength();
                    int progress;
                    if (count == -1) {
                        progress = 100;
                    } else {
                        read += count;
                        progress = total > 0 ? (int) (read * 100 / total) : lastProgress;
                    }
                    // Reports only changes, so a large file does not flood the listener.
                    if (progress != lastProgress && progress >= 0) {
                        lastProgress = progress;
                        listener.onUpdate(progress);
                    }
                    return count;
                }
            };
        }
    }
}

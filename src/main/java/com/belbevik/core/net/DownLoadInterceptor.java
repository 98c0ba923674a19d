/*
 * Reports download progress as a percentage while a response body is read. intercept wraps each
 * response body in ProgressResponseBody, whose source counts bytes as they are pulled and calls
 * the listener only when the whole-number percentage changes. Progress follows how fast the reader
 * consumes the body, not when bytes arrive over the network.
 */
package com.belbevik.core.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载拦截器：读取返回体时按百分比回调进度
 */
public class DownLoadInterceptor implements Interceptor {

    private final ProgressListener progressListener;

    public DownLoadInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The body is only wrapped here and nothing is read yet; callbacks fire later, on whatever
        // thread consumes the body.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), progressListener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one byte counter instead of
            // starting again from zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    long totalBytesRead = 0L;
                    long lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // This calls the wrapper's contentLength, which forwards the original
                        // body's length; it is -1 when the server sent none.
                        long length = contentLength();
                        // 长度未知时只在读完时回调 100
                        long progress = bytesRead == -1 ? 100 : length > 0 ? totalBytesRead * 100 / length : lastProgress;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progressListener.onProgress(progress, progress == 100);
                        }
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}

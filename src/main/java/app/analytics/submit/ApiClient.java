/*
 * Holds one shared OkHttp client, created lazily through the holder class and used by the submit
 * and key-fetch calls. Every request passes the gzip interceptor first, which compresses bodies
 * that do not already declare an encoding, and then the logging interceptor, which logs the URL,
 * headers and elapsed time of each call. Because the logger is added after the gzip step, it sees
 * the compressed request's headers.
 */
package app.analytics.submit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import analytics.sink.SinkUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {
    public static class ClientHolder {
        public static ApiClient instance = new ApiClient();
    }

    public OkHttpClient client;
    public ApiClient() {
        // Timeouts are in milliseconds: 5 s to read, and 10 s each to write and to connect. A
        // timeout surfaces as an IOException from execute.
        client = new OkHttpClient.Builder()
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .build();
    }

    public static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // nanoTime gives monotonic elapsed time, and dividing by 1e6 gives milliseconds; for
            // example, 12,300,000 ns logs as 12.3ms.
            long t1 = System.nanoTime();
            SinkUtils.logDebug("DZReport", String.format("****** Request: %s\n%s",
                    request.url(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            SinkUtils.logDebug("DZReport", String.format("****** Response: %s in %.1fms\n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    }

    public static final class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Requests without a body, and those that already declare an encoding, pass through
            // unchanged so nothing is compressed twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // Only the body and the Content-Encoding header change; the method, URL and other
            // headers are copied from the original.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), new GzipRequestBody(this, originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }
    }
}

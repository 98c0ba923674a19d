/*
 * Request body that wraps another one and gzips it while streaming to the network, keeping the
 * wrapped body's content type.
 */
package app.analytics.submit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestBody extends RequestBody {

    public final RequestBody body;

    public GzipRequestBody(ApiClient.GzipRequestInterceptor gzipRequestInterceptor, RequestBody body) {
        super();
        this.body = body;
    }

    @Override
    public long contentLength() {
        // The compressed size is unknown until the body is written, and -1 tells OkHttp to send it
        // without a fixed length.
        return -1; // WE DON'T KNOW, DUDE
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing writes the gzip trailer; without it the server would receive an incomplete
        // stream.
        gzipSink.close();
    }
}

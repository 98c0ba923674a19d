/*
 * Adds file downloads to the complat HttpUtils. downLoad returns a DownloadRequest, which is given
 * a directory and a file name and then executed on the inherited CLIENT. The body streams to disk
 * on OkHttp's thread, while every callback is posted to the main thread.
 */
package com.eldero.android.jscomplat.http;

import android.os.Handler;
import android.os.Looper;

import com.eldero.android.jscomplat.http.callback.DownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils extends com.eldero.android.complat.http.HttpUtils {

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    // Saves a url into dirName/fileName, reporting progress in percent
    public static class DownloadRequest {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private String dirName;
        private String fileName;

        DownloadRequest(String url) {
            this.url = url;
        }

        public DownloadRequest setDirName(String dirName) {
            this.dirName = dirName;
            return this;
        }

        public DownloadRequest setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public void execute(DownloadCallBack<File> callback) {
            CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onFail(-1, String.valueOf(e.getMessage())));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A non-2xx status or a missing body fails with the HTTP code and message, and
                    // nothing is written.
                    if (!response.isSuccessful() || response.body() == null) {
                        main.post(() -> callback.onFail(response.code(), response.message()));
                        return;
                    }
                    // The target is built from dirName and fileName as they stand when the
                    // response arrives.
                    File file = new File(dirName, fileName);
                    // contentLength is -1 when the server gives no length, and progress then stays
                    // at 0.
                    long total = response.body().contentLength();
                    try (InputStream in = response.body().byteStream()) {
                        // Missing parent directories are created first, and an existing file is
                        // overwritten.
                        file.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            long done = 0;
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                // Percent of bytes so far, computed in long arithmetic: 8192 of
                                // 200000 bytes gives 4.
                                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                                // One post is made per chunk read; progress is a fresh local on
                                // each pass, so every queued call keeps its own value.
                                main.post(() -> callback.onProgress(progress, total));
                            }
                        }
                        // Success comes only after both streams have been closed by their try
                        // blocks.
                        main.post(() -> callback.onSuccess(file));
                    } catch (IOException e) {
                        main.post(() -> callback.onFail(-1, String.valueOf(e.getMessage())));
                    }
                }
            });
        }
    }
}

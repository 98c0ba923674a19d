/*
 * Builds a multipart POST: text fields from addParam come first, in insertion order, then one file
 * part per addFile call, and execute sends the result through HttpUtils.enqueue.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

// A multipart upload of fields and files
public class UploadRequest {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Each entry is a {key, File} pair, kept in a list so one key may carry several files, as
     * addFiles(key, list) produces.
     */
    private final List<Object[]> files = new ArrayList<>();

    public UploadRequest(String url) {
        this.url = url;
    }

    public UploadRequest addParam(String key, String value) {
        // A null value is sent as an empty field, and repeating a key overwrites its value.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public UploadRequest addFile(String key, File file) {
        files.add(new Object[]{key, file});
        return this;
    }

    public UploadRequest addFiles(Map<String, File> files) {
        for (Map.Entry<String, File> entry : files.entrySet()) {
            addFile(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public UploadRequest addFiles(String key, List<File> files) {
        for (File file : files) {
            addFile(key, file);
        }
        return this;
    }

    public void execute(RequestCallBack<String> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            // The part's filename is the file's own name, and its type is always
            // application/octet-stream, whatever the content.
            builder.addFormDataPart((String) part[0], file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        HttpUtils.enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }
}

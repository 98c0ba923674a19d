/*
 * Builds and sends a POST. Fields gathered by upForms go out as a URL-encoded form, unless a
 * multipart map was given to upFormData, which then replaces them entirely. The finished OkHttp
 * request and the callback are handed to HttpUtils.enqueue.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

// A form post: plain fields (upForms) or multipart parts (upFormData)
public class PostRequest {

    private final String url;
    /**
     * Insertion-ordered, so fields are sent in the order they were added; a repeated key keeps its
     * first position but takes the last value.
     */
    private final Map<String, String> forms = new LinkedHashMap<>();
    private Map<String, RequestBody> formData;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest upForms(String key, String value) {
        forms.put(key, value == null ? "" : value);
        return this;
    }

    public PostRequest upFormData(Map<String, RequestBody> formData) {
        this.formData = formData;
        return this;
    }

    public void execute(RequestCallBack<String> callback) {
        RequestBody body;
        if (formData != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, RequestBody> entry : formData.entrySet()) {
                // A null filename makes each part a plain form field rather than a file part.
                builder.addFormDataPart(entry.getKey(), null, entry.getValue());
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : forms.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        }
        HttpUtils.enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }
}

/*
 * Abstract callbacks a download reports to: onProgress while it runs, onSuccess with the result
 * and onFail with a code and message.
 */
package com.eldero.android.jscomplat.http.callback;

public abstract class DownloadCallBack<T> {

    public abstract void onSuccess(T data);

    public abstract void onFail(int code, String msg);

    public abstract void onProgress(int progress, long total);
}

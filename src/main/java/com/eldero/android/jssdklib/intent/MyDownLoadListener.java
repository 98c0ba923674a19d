/*
 * Hands each download the page starts to whichever app handles ACTION_VIEW for the url. The user
 * agent, content disposition, MIME type and length are not passed on.
 */
package com.eldero.android.jssdklib.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// Files the page links to are handed to the system (browser or download manager)
public class MyDownLoadListener implements DownloadListener {

    private final Context context;

    public MyDownLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // NEW_TASK lets this start from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}

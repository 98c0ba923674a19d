/*
 * Every share or showUser ends in onError, with a "ClientNotExistException" message that names the
 * client; the real ShareSDK would hand the share or the authorization to that client.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for ShareSDK's Platform: logs what a share is handed and answers, on the main thread, that
 * the platform's client app is not there (so neither sharing nor authorizing can happen here).
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; in the real SDK this turns the client-app login on or off.
     */
    public void SSOSetting(boolean disable) {
    }

    public void share(ShareParams params) {
        Log.d("ShareSDK", name + " share " + params);
        answer(SHARE);
    }

    /** Authorizes and fetches the user; account null means the current user. */
    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    private void answer(final int action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                // both WeChat platforms need the WeChat app
                String client = name.startsWith("Wechat") ? "Wechat" : name;
                listener.onError(this, action, new Throwable(client + "ClientNotExistException"));
            }
        });
    }

    public static class ShareParams {
        private String title, titleUrl, text, url, imageUrl, imagePath, filePath;
        private Bitmap imageData;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setActivity(Activity activity) {
        }

        @Override
        public String toString() {
            return "ShareParams{type=" + shareType + ", title=" + title + ", titleUrl=" + titleUrl + ", text=" + text
                    + ", url=" + url + ", imageUrl=" + imageUrl + ", imagePath=" + imagePath + ", filePath=" + filePath
                    + ", imageData=" + (imageData != null) + "}";
        }
    }
}

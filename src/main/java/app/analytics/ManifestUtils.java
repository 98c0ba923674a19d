/*
 * Reads string values from the app's manifest meta-data and produces a per-install identifier that
 * survives restarts. getUniqueId first looks for a cached id file in internal storage, then in
 * external app storage, and only when neither yields non-empty text does it generate a random UUID
 * and try to persist it, internal first and external second. Failures are logged through SinkUtils
 * instead of being thrown, so callers only ever see a value or null.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import analytics.sink.SinkUtils;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

public class ManifestUtils {

    /**
     * Returns null when the app declares no meta-data, when the key is absent or not a string, or
     * when the package lookup fails.
     */
    public static String getMetaData(Context context, String key) {
        String errMsg = null;
        Exception error = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // On Android, metaData stays null when the manifest has no meta-data entries, so this
            // guard avoids the catch path for that ordinary case.
            if (ai.metaData == null)
                return null;

            Bundle bundle = ai.metaData;
            return bundle.getString(key);

        } catch (PackageManager.NameNotFoundException e) {
            errMsg = "Failed to load meta-data, NameNotFound";
            error = e;
        } catch (NullPointerException e) {
            errMsg = "Failed to load meta-data, NullPointer";
            error = e;
        }
        // Only reached from one of the catch blocks, because every path through the try returns,
        // so errMsg and error are set here.
        SinkUtils.logError("ManifestMetaData", errMsg, error);
        return null;
    }

    public static String getUniqueId(Context mContext) {

        File localFileCache = new File(mContext.getFilesDir(), "zy_unique_id.bin");
        // An empty or unreadable file falls through to the next source instead of being returned.
        if (localFileCache.exists() && localFileCache.isFile()) {
            try {

                String uId = FileUtils.readFileToString(localFileCache, Charsets.UTF_8);
                if (uId != null && uId.length() > 0)
                    return uId;

            } catch (IOException e) {
                if (SinkUtils.isLogEnabled()) {
                    Log.w("SDXC-" + "UniqueId", "reading uniqueId from internal cache failed, " + localFileCache.getPath(), e);
                }
            }
        }

        // The external copy is consulted only when the internal one is missing, empty or
        // unreadable.
        File exFileCache = new File(mContext.getExternalFilesDir(null), "zy_unique_id.bin");
        if (exFileCache.exists() && exFileCache.isFile()) {
            try {

                String uId = FileUtils.readFileToString(exFileCache, Charsets.UTF_8);
                if (uId != null && uId.length() > 0)
                    return uId;

            } catch (IOException e) {
                if (SinkUtils.isLogEnabled()) {
                    Log.w("SDXC-" + "UniqueId", "reading uniqueId from external cache failed, " + exFileCache.getPath(), e);
                }
            }
        }

        // A fresh random 36-character UUID string becomes the id when neither cache held one.
        String uniqueId = UUID.randomUUID().toString();
        if (uniqueId == null || uniqueId.length() <= 0)
            return null;

        File localFileCache2 = new File(mContext.getFilesDir(), "zy_unique_id.bin");
        try {

            // Returning right after the first successful write means the external copy is written
            // only when the internal write fails. The next call then finds the id in the first
            // check.
            FileUtils.write(localFileCache2, uniqueId, Charsets.UTF_8);
            return uniqueId;

        } catch (IOException e) {
            SinkUtils.logError("UniqueId", "writing uniqueId to internal cache failed, " + localFileCache2.getPath(), e);
        }

        File exFileCache2 = new File(mContext.getExternalFilesDir(null), "zy_unique_id.bin");
        try {
            FileUtils.write(exFileCache2, uniqueId, Charsets.UTF_8);
            return uniqueId;

        } catch (IOException e) {
            SinkUtils.logError("UniqueId", "writing uniqueId to external cache failed, " + exFileCache2.getPath(), e);
        }

        // the generated id is returned even when it could not be cached
        return uniqueId;
    }
}

/*
 * Reads the AES token that ReportUploader.fetchAesKey stores in the shared private preferences;
 * null means none has been fetched yet.
 */
package app.analytics.submit;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyStore {

    public final SharedPreferences prefs;

    public KeyStore(Context context) {
        prefs = context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
    }

    public String getAesKey() {
        return prefs.getString("aes_key", null);
    }
}

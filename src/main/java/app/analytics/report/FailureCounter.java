/*
 * Keeps a per-file failure count in a private preferences file, keyed by file name only, so two
 * files with the same name in different folders share one counter.
 */
package app.analytics.report;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class FailureCounter {
    public final SharedPreferences prefs;

    public FailureCounter(Context context) {
        prefs = context.getSharedPreferences("zyanalytics_fails", Context.MODE_PRIVATE);
    }

    /**
     * Adds increment to the stored count and reports whether it reached max; with increment 1 and
     * max 10, the tenth call returns true. Nothing here resets the count.
     */
    public boolean recordFailure(File file, int increment, int max) {
        int count = prefs.getInt(file.getName(), 0) + increment;
        prefs.edit().putInt(file.getName(), count).apply();
        return count >= max;
    }
}

/*
 * Turns the current local time into a digits-only stamp to the millisecond, for naming files.
 */
package com.eldero.android.jscomplat.widget.audioRecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AudioTimeUtils {

    // A name-safe time stamp, e.g. 20240101123045123
    public static String getTimestamp() {
        // A fixed locale keeps the digits ASCII whatever the device's language is.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}

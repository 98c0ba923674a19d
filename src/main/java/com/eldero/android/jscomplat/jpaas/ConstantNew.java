/*
 * Static settings the JS-SDK reads at run time: request codes, the upload folder, the JIS service
 * address and the values that init fills in. init must run before UUID, MOBILEID, APPMARK or
 * APP_CHECK are read, because until then they hold "", "" and true. isvalid and the GOT_*_PLUGIN
 * flags are public statics that other code may set.
 */
package com.eldero.android.jscomplat.jpaas;

import android.provider.Settings;

import com.eldero.android.jscomplat.utils.StringUtils;
import com.eldero.android.jscomplat.utils.UtilsInit;

import java.io.File;

// The JS-SDK's settings; the JPaaS gateway and its keys are those of complat
public class ConstantNew extends com.eldero.android.complat.jpaas.ConstantNew {

    public static final int IMAGE_CODE = 1001;
    public static final int CAPTURE_CODE = 2;
    public static final int TAKE_VIDEO_CODE = 1003;
    public static final int LOCAL_VIDEO_CODE = 1004;
    public static final String UPLOAD_URL = "upload";
    /**
     * Evaluated once when the class loads, so the Application from UtilsInit must already exist.
     * The path ends in "/" so that file names can be appended directly.
     */
    public static final String JSSDK_UPLOADFOLDER = new File(UtilsInit.getApp().getExternalFilesDir(null), "jssdk_upload").getPath() + "/";

    /**
     * Built from the inherited JPAAS_URL when the class loads, so a later change to JPAAS_URL does
     * not reach it.
     */
    public static String JIS_API = JPAAS_URL + "jis/";
    public static String UUID = "";
    public static String APPMARK = "";
    public static boolean APP_CHECK = true;
    // Whether the JPaaS platform licensed this app; the web container shows no page while it is false
    public static boolean isvalid = false;
    public static boolean GOT_DEVICE_PLUGIN = true;
    public static boolean GOT_MEDIA_PLUGIN = true;
    public static boolean GOT_NOTIFICATION_PLUGIN = true;
    public static boolean GOT_WINDOW_PLUGIN = true;

    public static void init(String templet_id, String uuid, String type, String channel, boolean appCheckSwitch, String appUUIDback,
                            String appKey, String app_id, String ad_id, String cms_appid, String cms_appsecret) {
        String androidId = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A non-empty uuid wins, then the device's ANDROID_ID, then "" if that is null; e.g. uuid
        // "" with ANDROID_ID "a1b2" gives "a1b2".
        UUID = !StringUtils.isEmpty(uuid) ? uuid : androidId == null ? "" : androidId;
        // The inherited MOBILEID is kept equal to UUID.
        MOBILEID = UUID;
        APPMARK = app_id == null ? "" : app_id;
        APP_CHECK = appCheckSwitch;
    }
}

/*
 * Reads this app's manifest meta-data and a Base64-encoded JSON configuration stored there. It
 * caches the decoded JSON in MMKV under "EnvironmentBase64" and exposes fields of it such as the
 * org id, bottom navigation, icon, snapshot template, type title and personal-center menu. Config
 * reaches callers two ways: getEnvironmentBase64 reads the MMKV cache, while the static mConfig is
 * set only by getOrgId and getMainTopNavs. getSnapShotType, getPoliticsTypeTitle and
 * getMyCenterControl parse mConfig, so they return defaults until one of those two has run.
 * Smaller helpers cover login state, the settings screen, file extensions, device id, hint size
 * and string resources.
 */
package com.belbevik.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class AppUtils {
    /**
     * Last decoded config JSON text; written by getOrgId and getMainTopNavs and parsed by the
     * getters that take no config of their own.
     */
    public static String mConfig;

    /**
     * Fetched with GET_META_DATA, since without that flag the returned ApplicationInfo carries no
     * meta-data bundle.
     */
    public static Bundle getAppInfo() {

        ApplicationInfo ai = null;
        try {
            ai = Utils.getApp().getPackageManager().getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai.metaData;
    }

    /**
     * Returns 0 when the key is absent from the meta-data.
     */
    public static int getMetaData(String key) {
        ApplicationInfo ai = null;
        try {
            ai = Utils.getApp().getPackageManager().getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai.metaData.getInt(key, 0);
    }

    /**
     * Returns "" when the key is absent from the meta-data.
     */
    public static String getMeta(String key) {
        ApplicationInfo ai = null;
        try {
            ai = Utils.getApp().getPackageManager().getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ai.metaData.getString(key, "");
    }

    /**
     * Decodes the manifest "EnvironmentBase64" entry and stores the decoded text in the default
     * MMKV under the same key; any exception is printed and nothing is stored.
     */
    public static void readAndSaveEnvironmentBase64() {
        try {
            ApplicationInfo  ai = Utils.getApp().getPackageManager().getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(),
                    PackageManager.GET_META_DATA);

            String base64String =  ai.metaData.getString("EnvironmentBase64");
            String mmEnvironmentBase64 = new String(Base64.decode(base64String.getBytes(),Base64.DEFAULT));
            MMKV kv = MMKV.defaultMMKV();
            kv.encode("EnvironmentBase64", mmEnvironmentBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Cache-first lookup: when MMKV holds null or an empty string, it refills the cache from the
     * manifest and calls itself again to read the fresh value.
     */
    public static String getEnvironmentBase64() {
        String mmEnvironmentBase64 = MMKV.defaultMMKV().decodeString("EnvironmentBase64");
        Log.e("www----", "EnvironmentBase64=" + mmEnvironmentBase64);
        if(TextUtils.isEmpty(mmEnvironmentBase64)){
            readAndSaveEnvironmentBase64();
            mmEnvironmentBase64 = getEnvironmentBase64();
        }
        return mmEnvironmentBase64;
    }


    /**
     * Decodes the config straight from the manifest, bypassing the MMKV cache, so it reflects the
     * packaged value even if the cache differs.
     */
    public static String readMetaDataFromApplication() {

        String base64String = "";
        String mTag = "";
        try {
            ApplicationInfo appInfo = Utils.getApp().getPackageManager().getApplicationInfo(com.blankj.utilcode.util.AppUtils.getAppPackageName(), PackageManager.GET_META_DATA);

            base64String =  appInfo.metaData.getString("EnvironmentBase64");
            mTag = new String(Base64.decode(base64String.getBytes(),Base64.DEFAULT));
            Log.e("cfgtag", "mTag="+mTag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This decodes the same input again, giving the same text as mTag.
        return new String(Base64.decode(base64String.getBytes(),Base64.DEFAULT));
    }

    public static String getOrgId() {
        // Refreshing mConfig here also feeds the later getters that read mConfig.
        mConfig = getEnvironmentBase64();
        // GsonUtils yields null for a null or empty string, which takes the "" branch.
        JsonObject json = GsonUtils.fromJson(mConfig, JsonObject.class);
        if (json != null)
            return json.get("ORG_ID").getAsString();
        else
            return "";
    }

    /**
     * The TypeToken carries the full List<MainNavigationEntity> type, which a plain class literal
     * cannot express because of erasure. Returns null when the config or its "nav" key is missing.
     */
    public static List<MainNavigationEntity> getMainBottomNavs() {
        String config = getEnvironmentBase64();
        JsonObject json = GsonUtils.fromJson(config, JsonObject.class);
        if (json != null && json.get("nav") != null) {
            return GsonUtils.fromJson(json.get("nav").toString(),
                    new TypeToken<List<MainNavigationEntity>>() {
                    }.getType());
        }
        return null;
    }

    public static String getConfigIcon() {
        String config = getEnvironmentBase64();
        JsonObject json = GsonUtils.fromJson(config, JsonObject.class);
        if (json != null) {
            // Only the null-JSON case falls back to "".
            return json.get("icon").getAsString();
        } else
            return "";
    }

    /**
     * 从ShareSupports元数据中获取指定平台的appId
     *
     * @param share 平台名
     * @return 该平台的appId，未找到时返回空串
     */
    public static String getPlatformAppId(String share) {

        // Expected format is entries joined by "&", each "platform=id1,id2". Example: for
        // "a=111,222&b=333" and share "a", the entry "a=111,222" matches, the text after the first
        // "=" is "111,222", and "111" is returned.
        String shareSprint = AppUtils.getMeta("ShareSupports");
        String[] shares = shareSprint.split("&");

        for (String s : shares) {
            Log.i("===========", "getPlatformAppId: " + s);
            // Matching on share + "=" keeps a name like "a" from matching an entry that merely
            // starts with it, such as "ab=...".
            if (s.startsWith(share + "=")) {
                String appId = s.substring(s.indexOf("=") + 1);
                String[] apps = appId.split(",");
                Log.i("===", "getPlatformAppId: " + apps[0]);
                return apps[0];
            }
        }
        return "";
    }


    public enum ThemeType{
        THEME_ONE,THEME_TWO,THEME_THREE
    }

    /**
     * 获取样式，目前始终为THEME_ONE
     */
    public static ThemeType getMainTopNavs() {
        // Reads the config from the manifest rather than MMKV and stores it in mConfig; the
        // "theme" value is read but every path returns THEME_ONE.
        String config = readMetaDataFromApplication();
        mConfig = config;
        JsonObject json = GsonUtils.fromJson(config, JsonObject.class);
        if (json != null) {
            json.get("theme").getAsString();
            return ThemeType.THEME_ONE;
        }
        return ThemeType.THEME_ONE;
    }

    /**
     * 获取当前配置
     */
    public static String getmConfig(){
        // Null until getOrgId or getMainTopNavs has run.
        return mConfig;
    }

    /**
     * 模板详情
     */
    public static int getSnapShotType() {
        // Template 1 is the default, used when mConfig does not parse or snapshot.detailTemplete
        // is missing or not numeric, since the exception is caught.
        int style = 1;
        JsonObject json = GsonUtils.fromJson(mConfig, JsonObject.class);
        if (json != null) {
            try {
                return json.get("snapshot").getAsJsonObject().get("detailTemplete").getAsInt();
            } catch (Exception e) {
                return style;
            }
        }
        return style;
    }

    public static int getThemeModel() {
        return 0;
    }

    /**
     * 用户登录状态
     */
    public static boolean isNotLogin(){
        // Logged in means a user entity exists and its token is non-empty; a null entity or a null
        // or empty token both count as not logged in.
        UserEntity entity = BaseApp.getInstance().getUserEntity();
        if(entity!=null){
            if(TextUtils.isEmpty(entity.getToken()))
                return true;
            else
                return false;
        }else{
            return true;
        }
    }

    /**
     * 启动应用的设置
     *
     */
    public static void gotoAppSettings(Context mContext) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" URI selects which app's details page the system opens, here the caller's
        // own package.
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);

        try {
            // A failure to start, such as no matching activity, is printed and swallowed.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取后缀名
    public static String getExtensionName(String filename) {
        // Examples: "a.tar.gz" gives "gz"; "readme" and "file." have no usable dot and return the
        // whole name; null and "" are returned unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
            return filename;
        }
        return filename;
    }
    //获取设备唯一识别码
    public static String getDeviceId(){
        // Returned unchanged if any lookup below throws.
        String strDeviceID = "862231038542955";
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.
                    TELEPHONY_SERVICE);

            // On API 25 and later it reads ANDROID_ID; below that it asks TelephonyManager first
            // and falls back to ANDROID_ID when that is empty.
            if (Build.VERSION_CODES.N_MR1 <= Build.VERSION.SDK_INT) {
                strDeviceID = Settings.System.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            }else {
                strDeviceID = tm.getDeviceId();
                if(TextUtils.isEmpty(strDeviceID)){
                    strDeviceID = Settings.System.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
        }catch (Exception e){

        }
        return strDeviceID;
    }
    //设置hint的字体大小
    public static void setHintTextSize(EditText editText, String mHint,int mSize) {
        SpannableString spannableString = new SpannableString(mHint);
        // The true flag makes mSize a dip value, and the span covers the whole hint.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(mSize, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping in SpannedString passes an immutable copy that keeps the size span.
        editText.setHint(new SpannedString(spannableString));
    }
    public static String getSR(){
        // Each of these three getters returns a string resource through the application context.
        String SR = Utils.getApp().getResources().getString(R.string.secret_key);
        return SR;
    }
    public static String getSRNew(){
        String SR = Utils.getApp().getResources().getString(R.string.secret_keynew);
        return SR;
    }
    public static String getSRNewFllow(){
        String SR = Utils.getApp().getResources().getString(R.string.secret_keyfllow);
        return SR;
    }
    public static String getPoliticsTypeTitle(){
        String typeTitle = "";
        JsonObject json = GsonUtils.fromJson(mConfig, JsonObject.class);
        if (json != null) {
            // Walks govask.form.typeTitle; "" is returned only when mConfig does not parse.
            typeTitle = json.get("govask").getAsJsonObject().get("form").getAsJsonObject().get("typeTitle").getAsString();
            return typeTitle;
        }
        return "";
    }

    public static String getMyCenterControl(){
        String navMenus = "";
        JsonObject json = GsonUtils.fromJson(mConfig, JsonObject.class);
        if (json != null) {
            if(json.get("menu")!=null){
                // The "menu" array is turned back into JSON text and cached in MMKV under
                // "mycenter"; the result is "" when the key is missing or mConfig does not parse.
                navMenus = json.get("menu").getAsJsonArray().toString();
                MMKV kv = MMKV.defaultMMKV();
                kv.encode("mycenter", navMenus);
            }else{
                navMenus = "";
            }
        }

        return navMenus;
    }

    public static void setMyCenterControl(String json){
        // Overwrites the same "mycenter" entry that getMyCenterControl writes.
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("mycenter", json);
    }
}

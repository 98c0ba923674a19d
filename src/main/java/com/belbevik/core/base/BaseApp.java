/*
 * Application subclass that sets up shared libraries at startup and holds app-wide state: the org
 * id read from AppUtils, flags derived from it, a ViewModelStore shared by all activities, the
 * cached current user and the menu config. onCreate runs the setup in a fixed order and starts
 * push and Umeng analytics only once a user agreement has been stored. initMob and initDZWReport
 * can be called later to finish that optional setup.
 */
package com.belbevik.core.base;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.callback.ErrorCallback;
import com.belbevik.core.callback.LoadingCallback;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.service.MyMobReceiver;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.MobRegisterIdListener;
import com.belbevik.eventreport.news.NotifyStatUtils;
import com.kingja.loadsir.core.LoadSir;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.drarotro.analytics.DZAnalytics;
import com.drarotro.analytics.DZAnalyticsConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** ViewModelStoreOwner 作为应用的 ViewModel 容器
 * 应用启动时在此执行各项初始化工作
 */
public class BaseApp extends MultiDexApplication implements ViewModelStoreOwner {

    /**
     * Set in onCreate and null before it, so getInstance and initDZWReport rely on onCreate having
     * run.
     */
    private static BaseApp instance;

    public static BaseApp getInstance() {

        return instance;
    }

    private static Context sAppContext;
    public static ArrayList<String> whiteList = new ArrayList<>();

    private ViewModelStore mAppViewModelStore;
    private UserEntity userEntity;
    private JsonObject myMenuConfigData;
    /**
     * Read in onCreate and used by isSd, isCanReport and the shortcut URI built in BaseAty.
     */
    public static String orgid;

    String fontPath = "fonts/FZLTXHK.TTF";
    public static boolean isSd = true;
    public static boolean isReport = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this); /*blankj 工具库初始化*/
        // MMKV is initialised here, before initUMConfig and the rest of the setup read from it.
        MMKV.initialize(this);
        AppUtils.readAndSaveEnvironmentBase64();
        orgid = AppUtils.getOrgId();
        // isSd is true only when the org id is exactly the string "21"; it decides below whether
        // the font is replaced.
        isSd = "21".equals(orgid);
        // orgid must be numeric text, or parseInt throws here and startup stops.
        NotifyStatUtils.init(Integer.parseInt(orgid));
        // Created before any activity can ask for an application-scoped ViewModel through
        // getViewModelStore.
        mAppViewModelStore = new ViewModelStore();
        //初始化ARouter
        ARouter.init(this);
        setLoadLayout();
        /*x5内核*/
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        sAppContext = this;


        // Only in that case is the bundled asset font installed in place of the monospace
        // typeface.
        if (isSd) {
            replaceSystemDefaultFont(this, fontPath);
        }

        initUMConfig();
    }

    private void initUMConfig() {
        UMConfigure.setLogEnabled(false);
        // Push and Umeng analytics start only when a non-empty user_agreement value is stored;
        // without one, nothing in this block runs.
        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("user_agreement", ""))) {
            MobSDK.init(this);
            MobSDK.submitPolicyGrantResult(true);
            MobPush.addPushReceiver(new MyMobReceiver());

            UMConfigure.preInit(this, null, null);
            UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE,"");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    private static List<String> reportIds = new ArrayList<String>() {
        {
            add("157");
            add("179");
        }
    };

    /**
     * Turns on DZAnalytics reporting only when the app info carries a non-empty DZANALYTICS_APPID,
     * and only then sets isReport. It calls getInstance, so it must run after onCreate.
     */
    public static void initDZWReport() {
        String appId = AppUtils.getAppInfo().getString("DZANALYTICS_APPID");
        if (!TextUtils.isEmpty(appId)) {
            isReport = true;
            DZAnalyticsConfig config = new DZAnalyticsConfig.Builder()
                    .logServer(AppUtils.getAppInfo().getString("DZANALYTICS_LOG_SERVER"))
                    .printLog(true)
                    .build();
            DZAnalytics.init(getInstance(), config);
        }
    }


    public void replaceSystemDefaultFont(Context context, String fontPath) {
        replaceTypefaceField("MONOSPACE", createTypeface(context, fontPath));
    }

    private Typeface createTypeface(Context context, String fontPath) {
        return Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    /**
     * Overwrites a static Typeface field by reflection, so code that later reads
     * Typeface.MONOSPACE gets the asset font; a missing or inaccessible field is only logged and
     * the default stays.
     */
    private void replaceTypefaceField(String fieldName, Object value) {
        try {
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }


    @Override
    public ViewModelStore getViewModelStore() {
        //应用程序中所有 Activity 所共有的 ViewModel 存放于此
        return mAppViewModelStore;
    }

    /**
     * Loaded lazily from the user database on first use and cached; if the query gives null, the
     * next call queries again.
     */
    public UserEntity getUserEntity() {
        if (userEntity == null) {
            userEntity = UserDatabase.getInstance().getUserDao().queryUser();
        }
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    private void setLoadLayout() {

        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())//添加各种状态页
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)//设置默认状态页
                .commit();
    }


    /**
     * Same Mob push setup as in initUMConfig, guarded by the same stored agreement, without the
     * Umeng part.
     */
    public void initMob() {

        if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("user_agreement", ""))) {
            MobSDK.init(this);
            MobSDK.submitPolicyGrantResult(true);
            MobPush.addPushReceiver(new MyMobReceiver());
        }
    }


    /**
     * The id arrives asynchronously from MobPush; it is logged and forwarded to the listener
     * inside that callback.
     */
    public void getMobRegistrationId(MobRegisterIdListener listener) {
        MobPush.getRegistrationId(registrationId -> {
            Log.i("TAG", "onCallback: " + registrationId);
            listener.callback(registrationId);
        });
    }

    /**
     * True only when orgid is one of the entries in reportIds.
     */
    public static boolean isCanReport() {
        if (reportIds.contains(orgid)) {
            return true;
        } else {
            return false;
        }
    }


    public JsonObject getMyMenuConfigData() {
        return myMenuConfigData;
    }

    public void setMyMenuConfigData(JsonObject myMenuConfigData) {
        this.myMenuConfigData = myMenuConfigData;
    }

}

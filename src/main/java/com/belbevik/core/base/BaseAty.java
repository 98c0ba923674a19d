/*
 * Base activity that the app's screens extend for shared setup: it inflates the layout given by
 * getContentViewId and binds views, applies a stored font scale and landscape density through
 * getResources, gives access to activity- and application-scoped ViewModels, and reports page
 * start and end through TCAgent. It also offers helpers for tab indicators over a ViewPager2,
 * pinned home-screen shortcuts and routing push-notification payloads to AtyIntent.to. A static
 * field keeps the most recently created activity for getContext.
 */
package com.belbevik.core.base;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.R;
import com.belbevik.core.indicator.ScalePagerTitleView;
import com.belbevik.core.service.ShotCutReceiver;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.util.ShotCutUtil;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.tools.utils.HashonHelper;
import com.tencent.mmkv.MMKV;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAty extends AppCompatActivity {


    public MMKV mmkv;
    public Gson gson;

    /**
     * Overwritten by every onCreate and not cleared on destroy, so getContext returns whichever
     * activity was created last.
     */
    private static Activity context;

    public Unbinder bind;


    /**
     * Subclasses return a layout resource id; the default 0 makes onCreate skip setContentView and
     * init, leaving the layout to the subclass.
     */
    protected int getContentViewId() {
        return 0;
    }

    /**
     * Called only after setContentView, since ButterKnife binds against the inflated views;
     * overrides should call super so bind is set and later unbound in onDestroy.
     */
    protected void init() {
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate, so code run during it can already use them.
        mmkv = MMKV.defaultMMKV();
        context = this;
        super.onCreate(savedInstanceState);
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        gson = new Gson();
        if (getContentViewId() > 0) {
            setContentView(getContentViewId());
            init();
        }
    }

    public static Activity getContext() {
        return context;
    }

    /*
     * 项目状态栏
     */
    protected void initStatusBar() {

        // White status bar with dark icons; fitsSystemWindows keeps content below the bar, and the
        // navigation bar is left untouched.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarEnable(false)
                .init();
    }


    @Override
    public Resources getResources() {
        // In landscape, and only on the main thread, AutoSize recalculates density against a 667
        // design size, basing it on width only when its screen width exceeds the screen height.
        Resources res = super.getResources();
        if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AutoSizeCompat.autoConvertDensity(res, 667, AutoSizeConfig.getInstance().getScreenWidth() > AutoSizeConfig.getInstance().getScreenHeight());
            }
        }


        Configuration configuration = res.getConfiguration();
        mmkv = MMKV.defaultMMKV();
        // The stored fontModel sets the scale: 18 gives 18 / 16 = 1.125, 12 gives 0.75, and 0 or a
        // negative value resets it to 1.0. This runs on every getResources call, so a newly stored
        // value is applied on the next call.
        int newFont = mmkv.decodeInt("fontModel", 0);
        if (newFont > 0) {
            float ratio = 1.0f;
            configuration.fontScale = ratio * newFont / 16;
        } else {
            configuration.fontScale = 1.0f;
        }//以 16 为基准换算字体缩放
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }


    private ViewModelProvider mActivityProvider;
    private ViewModelProvider mApplicationProvider;

    /**
     * 获取Activity级 ViewModel
     */
    protected <T extends ViewModel> T getAtyScopeVM(Class<T> modelClass) {
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(modelClass);
    }

    /**
     * 获取Application级 ViewModel
     * 在 BaseApp.getViewModelStore() 中存储  ViewModel
     */
    protected <T extends ViewModel> T getAppScopeVM(Class<T> modelClass) {
        // BaseApp is the store owner, so every activity asking for the same class gets the same
        // instance; the application context must be a BaseApp or this cast throws.
        if (mApplicationProvider == null) {
            mApplicationProvider = new ViewModelProvider((BaseApp) getApplicationContext(), getAppFactory(this));
        }
        return mApplicationProvider.get(modelClass);
    }

    /**
     * AndroidViewModelFactory can build plain ViewModels as well as AndroidViewModel subclasses,
     * handing the latter the Application.
     */
    private ViewModelProvider.Factory getAppFactory(Activity activity) {
        Application application = checkApplication(activity);
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    }

    /**
     * Throws IllegalStateException when the activity has no Application yet, that is before it is
     * attached, rather than passing null to the factory.
     */
    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }


    private ScaleAnimation mScaleAnimation;

    public void buttonClickAnim(View view) {
        if (mScaleAnimation == null) {
            // Grows the view by 10% around its own centre. The animation is created once and reused.
            mScaleAnimation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        }
        // Each call restarts the same 150 ms grow on the given view; since fillAfter is never set,
        // the view returns to its normal size afterwards.
        mScaleAnimation.setDuration(150L);
        view.startAnimation(mScaleAnimation);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are paired under the simple class name, so each resume and pause of a
        // screen is recorded as one page visit under that name.
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared click animation is cancelled and released together with the activity.
        if (mScaleAnimation != null) {
            mScaleAnimation.cancel();
            mScaleAnimation = null;
        }

        //这里记得判空哦，因为不是所有页面都引入了 ButterKnife 框架
        if (bind != null) {
            bind.unbind();
        }

    }


    /**
     * Read from a theme attribute, so each theme can supply its own tab colour; with references
     * resolved, typedValue.data holds the colour value itself.
     */
    protected int getTabNormalColor() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.common_tab_normal_color, typedValue, true);
        return typedValue.data;
    }

    protected int getTabSelectedColor() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.common_tab_selected_color, typedValue, true);
        return typedValue.data;
    }


    /**
     * Wires a MagicIndicator to a ViewPager2 in both directions: tapping a title moves the pager,
     * and pager callbacks move the indicator. Adjust mode spreads the titles evenly, and isScale
     * picks the scaling title view over the plain colour-changing one.
     */
    protected void initIndicatorAndViewPager2(List<String> titles, MagicIndicator indicator, ViewPager2 viewPager, FragmentStateAdapter adapter, boolean isScale) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null or empty titles give 0 tabs, so getTitleView is never asked to index into
                // them.
                if (titles != null && titles.size() > 0) {
                    return titles.size();
                } else {
                    return 0;
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView;
                if (isScale) {
                    simplePagerTitleView = new ScalePagerTitleView(context);
                } else {
                    simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                }
                simplePagerTitleView.setNormalColor(getTabNormalColor());
                simplePagerTitleView.setSelectedColor(getTabSelectedColor());
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);

                setTitleTypeface(simplePagerTitleView);

                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // This local indicator shadows the MagicIndicator parameter; the page callback
                // below still talks to the parameter.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(4);
                indicator.setRoundRadius(2);
                indicator.setXOffset(10);
                indicator.setColors(getTabSelectedColor());
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(adapter);

        // Forwards every scroll, selection and state change so the indicator follows swipes as
        // well as taps.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    //桌面快捷方式
    public void addShortCut(Context context, String type, String articleid, String title, Bitmap bitmap) {


        // Runs only on API 26 and above and only when the launcher supports pinning; otherwise the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager mShortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                ShotCutUtil.showDialog(this);
                try {
                    // The main activity is looked up by class name; if it cannot be found, the
                    // exception is logged and nothing is pinned.
                    Intent launcherIntent = new Intent(context, Class.forName("com.belbevik.sd.component.main.MainAty"));
                    launcherIntent.setAction(Intent.ACTION_VIEW);

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("opentype", type + "");
                    jsonObject.addProperty("param", articleid + "");
                    // The shortcut opens a URI whose scheme is "chuangqi" plus the org id and
                    // whose entry parameter is the encoded JSON of the type and article id, for
                    // example {"opentype":"2","param":"1123"}.
                    String intentUri = "chuangqi" + BaseApp.orgid + "://platformapi?entry=" + Uri.encode(jsonObject.toString());
                    launcherIntent.setData(Uri.parse(intentUri));

                    // The id joins type, article id and title, so type "2", article "1123" and
                    // title "News" give "21123News"; the same three values always produce the same
                    // shortcut id.
                    ShortcutInfo mShortCutInfo = new ShortcutInfo.Builder(context, "" + type + articleid + title)
                            .setIcon(Icon.createWithBitmap(bitmap))
                            .setShortLabel(title + "")
                            .setIntent(launcherIntent)
                            .build();

                    Intent pinnedShortcutCallbackIntent = new Intent(context, ShotCutReceiver.class);
                    // ShotCutReceiver gets a broadcast once the pin succeeds; request code 0 with
                    // FLAG_UPDATE_CURRENT makes all shortcuts share one PendingIntent.
                    PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mShortcutManager.requestPinShortcut(mShortCutInfo, successCallback.getIntentSender());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    public void setTitleTypeface(TextView textView) {
        SDTypeFaces.setTitleTypeface(textView);
    }


    /**
     * Reads a notification's launch bundle and sends each recognised payload to AtyIntent.to as an
     * open type plus a parameter; a null or empty bundle does nothing.
     */
    protected void dealMobPush(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Log.i("mobPush", "bundle=======" + bundle);
        Set<String> keySet = bundle.keySet();//获取bundle对象各个key
        if (keySet == null || keySet.isEmpty()) {
            return;
        }
        // Every key is checked, so a bundle carrying more than one of msg, pluginExtra and
        // pushData triggers one navigation for each.
        for (String key : bundle.keySet()) {//遍历所有的键名
            Log.i("mob推送通知", "Key=" + key + ", Value=" + bundle.get(key));
            if ("msg".equals(key)) {
                MobPushNotifyMessage notifyMessage = (MobPushNotifyMessage) bundle.getSerializable("msg");
                if (notifyMessage != null) {
                    HashMap<String, String> extrasHashMap = notifyMessage.getExtrasMap();
                    if (extrasHashMap != null) {
                        String pushData = extrasHashMap.get("pushData");
                        if (!TextUtils.isEmpty(pushData)) {
                            // The pushData extra is JSON text; param falls back to articleid and
                            // opentype to type, and when neither is present empty strings are
                            // passed on.
                            JsonObject messageJson = GsonUtils.fromJson(pushData, JsonObject.class);
                            Log.i("mobpush", "MessageJson: " + messageJson);
                            String param = "";
                            String openType = "";
                            if (messageJson.has("param")) {
                                param = messageJson.get("param").getAsString();
                            } else if (messageJson.has("articleid")) {
                                param = messageJson.get("articleid").getAsString();
                            }
                            if (messageJson.has("opentype")) {
                                openType = messageJson.get("opentype").getAsString();
                            } else if (messageJson.has("type")) {
                                openType = messageJson.get("type").getAsString();
                            }
                            AtyIntent.to(openType, param);
                        }
                    }
                }
            } else if ("pluginExtra".equals(key)) {
                try {
                    // Any parse failure here is caught and logged, so a bad pluginExtra skips
                    // navigation without stopping the other keys.
                    String value = String.valueOf(bundle.get("pluginExtra"));
                    if (!TextUtils.isEmpty(value)) {
                        HashMap<String, String> extrasHashMap = HashonHelper.fromJson(value);
                        AtyIntent.to(extrasHashMap.get("opentype"), extrasHashMap.get("param"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("pushData".equals(key)) {
                String pushData = (String) bundle.get("pushData");
                // No try/catch here, unlike pluginExtra, so malformed data will throw; a title
                // without extras is skipped.
                HashMap<String, String> pushMap = HashonHelper.fromJson(pushData);
                Log.i("mob推送通知", "pushData: " + pushMap);
                if (!pushMap.isEmpty()) {
                    // The title entry is itself JSON, whose extras object holds the opentype and
                    // param to open.
                    HashMap<String, Object> titleMap = HashonHelper.fromJson(pushMap.get("title"));
                    if (titleMap != null && !titleMap.isEmpty()) {
                        HashMap<String, String> extrasHashMap = (HashMap<String, String>) titleMap.get("extras");
                        Log.i("mob推送通知", "title.extras: " + titleMap.get("extras"));
                        /*详情类型 opentype: ”2” ,param: ”1123”*/
                        if (extrasHashMap != null) {
                            AtyIntent.to(extrasHashMap.get("opentype"), extrasHashMap.get("param"));
                        }

                    }
                }

            }
        }
    }


    /*----------------------数组解析----------------------*/
    private void jsonToMap(JSONObject json, Map map) {
        // Flattens nested JSON objects into one map: nested keys are stored without their parent's
        // name, and a later key overwrites an earlier one with the same name.
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                if (json.get(key) instanceof JSONObject) {
                    jsonToMap(json.getJSONObject(key), map);
                } else {
                    map.put(key, json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges every element of the array into one flat map, so later elements win on duplicate
     * keys, then routes with the same fallbacks as dealMobPush. For
     * [{"a":{"param":"5"}},{"type":"2"}] it calls AtyIntent.to("2", "5").
     */
    protected void dealMobPushArray(JSONArray array) {
        if (array != null && array.length() > 0) {

            Map<String, Object> params = new HashMap<String, Object>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject data = array.optJSONObject(i);
                jsonToMap(data, params);
            }
            Log.i("push----------------", "push: " + params);
            if (params.size() > 0) {
                String param = "";
                String openType = "";
                if (params.containsKey("param")) {
                    param = String.valueOf(params.get("param"));
                } else if (params.containsKey("articleid")) {
                    param = String.valueOf(params.get("articleid"));
                }
                if (params.containsKey("opentype")) {
                    openType = String.valueOf(params.get("opentype"));
                } else if (params.containsKey("type")) {
                    openType = String.valueOf(params.get("type"));
                }
                AtyIntent.to(openType, param);
            }
        } else {
            Log.i("mobPush----------------", "空");
        }

    }


}

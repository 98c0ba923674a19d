/*
 * Hosts the app's bottom-navigation shell. On creation it stores the screen size, registers
 * view-model observers that cache navigation, login, key, menu and politics-setting results in
 * MMKV or on the application, sends the push registration ids and checks for an update. Selecting
 * a bottom item restyles the status bar through ImmersionBar, then reuses the fragment tagged with
 * the item's icon or builds one from its opentype in setBottomFragment; showFragment swaps it into
 * view. Launch intents and ones delivered through onNewIntent are parsed in push and routed
 * through AtyIntent.to. Back presses pass through a two-second double-press window in exitApp.
 */
package com.belbevik.sd.component.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_others.activity.PaikeFragment;
import com.belbevik.component_others.topic.TopicFragment;
import com.belbevik.component_politics.askPolitics.fragment.MediaRankFragment;
import com.belbevik.component_users.MeFragment;
import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.common.adapter.widgets.banner.VideoModel;
import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.core.countyserver.CountyServerFgt;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.service.RadioService;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.MobRegisterIdListener;
import com.belbevik.core.view.UpdateDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.AtyIntentViewModel;
import com.belbevik.core.vm.FontSizeViewModel;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.NewsFragment;
import com.belbevik.sd.component.main.politics.PoliticsViewModel;
import com.belbevik.sd.jpush.MessageExtras;
import com.belbevik.sd.view.BottomView;
import com.belbevik.sd.view.CommonDialog;
import com.lzf.easyfloat.EasyFloat;
import com.mob.pushsdk.MobPushUtils;
import com.taobao.sophix.SophixManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

/***
 * 底部主界面
 */
@Route(path = "/sd/component/main/MainAty")
public class MainAty extends BaseAty {

    public static final String USER_AGREEMENT = "user_agreement";

    /**
     * Bound in onCreate by ButterKnife, after setContentView; its selection listener is the only
     * path shown that creates or shows tab fragments.
     */
    @BindView(R.id.bottomView)
    BottomView bottomView;

    //首页
    private Fragment newsFragment;
    //个人中心
    private Fragment meFragment;
    //消息
    private Fragment messageFragment;
    //电视
    private Fragment tvFragment;
    //收音机
    private Fragment radioFragment;
    //服务
    private Fragment serviceFragment;
    /**
     * Built with the tabs list as it stands at creation time, so it keeps whatever politics
     * settings had arrived by then.
     */
    private Fragment politicsFragment;
    //短视频Tab
    private Fragment shortVideoFragment;
    //政务
    private Fragment gaFragment;
    //直播
    private Fragment liveFragment;
    //通用二级单页
    private Fragment commonArticleFragment;
    //媒体号矩阵
    private Fragment mediaRankFragment;

    //公共Web单页
    private Fragment webFragment;

    private Fragment paikeFragment;

    private Fragment topicFragment;

    private Fragment articleCatesFragment;

    private Fragment articleListFragment;

    private Fragment tvRadioFragment;

    //是否存在导航栏
    private boolean isHaveNavigationBar;

    private Fragment articleTabFragment;

    /**
     * The single fragment currently visible in R.id.container; showFragment hides it before
     * showing another and compares against it to skip a redundant transaction.
     */
    private Fragment currentFragment;
    /**
     * Navigation entries from the last non-empty mainNavsData response; an empty or null response
     * leaves the bottom bar as it was.
     */
    private List<MainNavigationEntity> data;
    private int currentTheme;
    private MainViewModel mainViewModel;
    private FontSizeViewModel fontSizeViewModel;
    private AppUserViewModel appUserViewModel;
    private PoliticsViewModel viewModel;
    //政务配置选项
    private List<PoliticsSettingBean.TabBean> tabs = new ArrayList<>();
    private CommonBaseViewModel commonBaseViewModel;
    //本地键值存储
    MMKV mmkv;
    CommonDialog userDialog;
    private UsersViewModel usersViewModel;
    /**
     * App-scope model; other screens post a string to its toTvLieData to make this activity select
     * a bottom item.
     */
    AtyIntentViewModel model = BaseVMProvider.getAppVM(AtyIntentViewModel.class);
    /**
     * True only during the 2000 ms after a first back press; a second press inside that window
     * exits.
     */
    private boolean isExit = false;
    private BaseApp application;
    /**
     * App-scope model told about every tab switch: dataBannerChange(10) on each selection, then
     * dataVideoChange(0) for home and 1 for any other tab.
     */
    VideoModel videoModel;


    /**
     * The privacy flags are set first so later location-client creation is allowed, and each
     * observer is registered before the request that feeds it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //高德定位隐私合规设置
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        // Both privacy calls come before any AMapLocationClient is created during startup.
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        mmkv = MMKV.defaultMMKV();
        commonBaseViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        application = (BaseApp) getApplication();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because the binding looks up R.id.bottomView in the window's
        // decor view.
        ButterKnife.bind(this);
        // 状态栏图标设置为深色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must be assigned before any bottom item is selected, since both the selection listener
        // and showFragment use it.
        manager = getSupportFragmentManager();

        // Screen width and height are cached under "width" and "height" for code that reads them
        // back from MMKV.
        mmkv.encode("width", ScreenUtils.getScreenWidth());
        mmkv.encode("height", ScreenUtils.getScreenHeight());
        mainViewModel = getAtyScopeVM(MainViewModel.class);
        appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        // A non-empty list makes bottomView rebuild its items; null or empty data is ignored.
        mainViewModel.mainNavsData.observe(this, (response) -> {
            data = response.getData();
            if (data != null && data.size() > 0) {
                bottomView.resetNavAnimation(data);
            }
        });
        // A non-null user is stored on BaseApp and posted to the app-scope userLiveData so other
        // screens see the login state; null is ignored.
        mainViewModel.loginLivedata.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity s) {
                if (s != null) {
                    BaseApp.getInstance().setUserEntity(s);
                    appUserViewModel.userLiveData.postValue(s);
                }
            }
        });
        // Only a non-empty key overwrites the cached "tvKey", so an empty response keeps the
        // previous value.
        mainViewModel.tvKeyLivedata.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!android.text.TextUtils.isEmpty(s)) {
                    mmkv.encode("tvKey", s);
                }
            }
        });
        // Requests are started only after their observers exist, so their results are not missed.
        mainViewModel.getMediaKey();
        mainViewModel.request();
        mainViewModel.isLogin();
        mainViewModel.getWhiteList();
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        //我的功能列表
        usersViewModel.myMenuConfigData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject s) {
                // Kept both in memory on the application and as a JSON string under
                // "my_menu_config" in MMKV.
                application.setMyMenuConfigData(s);
                mmkv.encode("my_menu_config", s.toString());
            }
        });
        usersViewModel.getMyFunctionList();
        //设置推送 设备标识
        usersViewModel.pushLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject s) {

            }
        });

        // Once the MobPush id is available, posts {"pushkey": MobPush id, "jpushkey": JPush id} as
        // an application/json body through setPushKey.
        application.getMobRegistrationId(new MobRegisterIdListener() {
            @Override
            public void callback(String regId) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("pushkey", regId);
                jsonObject.addProperty("jpushkey", JPushInterface.getRegistrationID(MainAty.this));
                RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
                usersViewModel.setPushKey(body);
            }
        });

        viewModel = getAtyScopeVM(PoliticsViewModel.class);
        // A non-null setting is serialized to MMKV under "politicsSet", and its tab list replaces
        // tabs for later politics fragments.
        viewModel.mCommentData.observe(this, bean -> {
            if (bean != null) {
                MMKV.defaultMMKV().encode("politicsSet", GsonUtils.toJson(bean));
                tabs = bean.getTab();
                Log.e("zxw", tabs.toString());
            }
        });
        viewModel.requestPoliticsSetting();

        // If the user once cancelled an update ("cancel_update" is true), the dialog appears only
        // when the server version differs from "online_app_version"; otherwise every non-null
        // result shows it. Example: stored "A" and server "A" gives no dialog, while stored "A"
        // and server "B" shows it.
        commonBaseViewModel.versionLiveData.observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(UpdateBean updateBean) {
                if (updateBean != null) {
                    if (mmkv.decodeBool("cancel_update")) {
                        if (!updateBean.getVersion().equals(mmkv.decodeString("online_app_version", ""))) {
                            UpdateDialog updateDialog = new UpdateDialog(updateBean);
                            updateDialog.show(getSupportFragmentManager(), "update");
                        }
                    } else {
                        UpdateDialog updateDialog = new UpdateDialog(updateBean);
                        updateDialog.show(getSupportFragmentManager(), "update");
                    }
                }
            }
        });
        commonBaseViewModel.checkVersion();

        videoModel = getAppScopeVM(VideoModel.class);
        // Read once; it decides whether each status-bar style below disables the navigation bar or
        // makes it transparent.
        isHaveNavigationBar = ImmersionBar.hasNavigationBar(this);
        Log.i("wwwwww", "onCreate: " + isHaveNavigationBar);
        // On each selection the status bar is restyled first: "mine" and "home" get a transparent
        // status bar (home also with light icons), and every other opentype gets an opaque white
        // bar with dark icons and fitsSystemWindows(true). The fragment is switched afterwards.
        bottomView.setOnSelectNavListener(entity -> {

            videoModel.dataBannerChange(10);
            // The icon string serves as the fragment tag, matching the tag showFragment adds with,
            // so items sharing an icon share one fragment.
            Fragment targetFragment = manager.findFragmentByTag(entity.getIcon());
            final String opentype = entity.getOpentype();
            Log.i("TAG", "bottomView,opentype: " + opentype);

            if ("mine".equals(opentype)) {
                videoModel.dataVideoChange(1);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)//设置全透明需要fitsSystemWindows(false)
                            .transparentStatusBar()
                            .navigationBarEnable(false)
                            .init();
                } else {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)//设置全透明需要fitsSystemWindows(false)
                            .transparentStatusBar()
                            .transparentNavigationBar()
                            .init();

                }

            } else if ("home".equals((opentype))) {
                videoModel.dataVideoChange(0);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)//设置全透明需要fitsSystemWindows(false)
                            .transparentStatusBar()
                            .statusBarDarkFont(false, 0.2f)
                            .navigationBarEnable(false)
                            .init();
                } else {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(false)//设置全透明需要fitsSystemWindows(false)
                            .transparentStatusBar()
                            .statusBarDarkFont(false, 0.2f)
                            .transparentNavigationBar()
                            .init();

                }

            } else {
                videoModel.dataVideoChange(1);
                if (isHaveNavigationBar) {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(true)//白色状态栏不透明
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true, 0.2f)
                            .navigationBarEnable(false)
                            .init();
                } else {
                    ImmersionBar.with(this)
                            .fitsSystemWindows(true)//白色状态栏不透明
                            .statusBarColor(R.color.white)
                            .statusBarDarkFont(true, 0.2f)
                            .transparentNavigationBar()
                            .init();
                }

            }


            // A fragment already attached under this tag is reused as is; only an untagged item
            // reaches the factory.
            if (targetFragment == null) {
                setBottomFragment(entity);
            } else {
                showFragment(targetFragment, entity);
            }

        });
        // An empty string is ignored; any other value is passed to bottomView.selectItem, which
        // can fire the selection listener above.
        model.toTvLieData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i("model.toTvLieData", "onChanged: " + s);
                if (s.isEmpty()) {
                    return;
                }
                bottomView.selectItem(s);
            }
        });
        // The launch intent is handled last, after all observers and the selection listener are in
        // place.
        push(getIntent());
    }

    /**
     * 用户协议提示
     */
    private void setUserAgreeDialog() {

    }

    /**
     * Maps an opentype to a new fragment and shows it. Only "home" reuses its field instance;
     * other cases build a fresh one, which the caller avoids by first looking up the icon tag. An
     * opentype with no case shows nothing and leaves the current fragment visible.
     */
    private void setBottomFragment(MainNavigationEntity entity) {
        switch (entity.getOpentype()) {
            case "home"://首页
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                }
                showFragment(newsFragment, entity);
                break;
            case "media"://媒体号
            case "media_matrix":
                // The media id goes under the key "/politics/fragment/mediarankId", formed by
                // joining the two literals.
                mediaRankFragment = ((MediaRankFragment) ARouter.getInstance().build("/politics/fragment/MediaRankFragment")
                        .withString("/politics/fragment/mediarank" + "Id", entity.getParam()).navigation());
                showFragment(mediaRankFragment, entity);
                break;
            case "live": //直播
                liveFragment = (Fragment) ARouter.getInstance().build("/live/LiveFragment").navigation();
                showFragment(liveFragment, entity);
                break;
            case "url"://通用web
            case "webapp":
                webFragment = (Fragment) ARouter.getInstance().build("/main/openurl")
                        .withString("param", entity.getParam()).navigation();
                showFragment(webFragment, entity);
                break;
            case "message"://消息
                messageFragment = new MessageFragment(3);
                showFragment(messageFragment, entity);
                break;
            case "mine"://个人中心
                meFragment = new MeFragment();
                showFragment(meFragment, entity);
                break;
            case "snapshot"://拍客
                // ARouter's navigation() returns Object, so each routed fragment is cast to the
                // expected type.
                paikeFragment = (PaikeFragment) ARouter.getInstance().build("/other/ac/PaikeFragment").navigation();
                showFragment(paikeFragment, entity);
                break;
            case "ga_index"://政务
            case "ga":
                gaFragment = new GovFragment();
                showFragment(gaFragment, entity);
                break;
            case "newsclue"://新闻线索
                topicFragment = (TopicFragment) ARouter.getInstance().build("/other/topic/TopicFragment").navigation();
                showFragment(topicFragment, entity);
                break;
            case "articlecate"://通用二级单页面
                commonArticleFragment = (Fragment) ARouter.getInstance()
                        .build("/main/common_article").withString("param", GsonUtils.toJson(entity))
                        .navigation();
                showFragment(commonArticleFragment, entity);
                break;
            case "articlecates"://图文列表混合
                articleCatesFragment = (Fragment) ARouter.getInstance()
                        .build("/main/articlecates").withSerializable("item", entity)
                        .navigation();
                showFragment(articleCatesFragment, entity);
                break;
            case "tv"://电视列表
            // "tv" and "radio" share the "/tv_radio/list" route and differ only in the
            // TVColumnType passed as "type".
            case "tv_2.0":
                tvFragment = (Fragment) ARouter.getInstance()
                        .build("/tv_radio/list")
                        .withSerializable("type", TVColumnType.TV)
                        .navigation();
                showFragment(tvFragment, entity);
                break;
            case "radio":// 广播
            case "radio_2.0":
                radioFragment = (Fragment) ARouter.getInstance()
                        .build("/tv_radio/list")
                        .withSerializable("type", TVColumnType.RADIO)
                        .navigation();
                showFragment(radioFragment, entity);
                break;
            case "osps":// 政务
                // The tabs list at this moment is passed in, and the entity's param is supplied as
                // the category id argument.
                politicsFragment = new PoliticsFragment(tabs);
                Bundle args = new Bundle();
                args.putString("/politics/frag/PoliticsNetFragment/CATEID", entity.getParam());
                politicsFragment.setArguments(args);
                showFragment(politicsFragment, entity);
                break;
            case "service":// 服务
                serviceFragment = new CountyServerFgt();
                showFragment(serviceFragment, entity);
                break;
            case "radiotv":// 频道
                tvRadioFragment = new TVFragment();
                showFragment(tvRadioFragment, entity);
                break;
            case "article_video": //视频列表页面
                // "article_video" and "article_list" open the same route with the whole entity as
                // JSON, but are held in separate fields.
                shortVideoFragment = (Fragment) ARouter.getInstance()
                        .build("/sd/component/main/video")

                        .withString("param", GsonUtils.toJson(entity))
                        .navigation();
                showFragment(shortVideoFragment, entity);
                break;
            case "article_tabs": //图文tab框架
                articleTabFragment = (Fragment) ARouter.getInstance()
                        .build("/core/indicator")
                        .withString("param", entity.getParam())
                        .withString("title", entity.getTitle())
                        .navigation();

                showFragment(articleTabFragment, entity);

                break;
              case "article_list": //二级页 tab 列表
                articleListFragment = (Fragment) ARouter.getInstance()
                        .build("/sd/component/main/video")

                        .withString("param", GsonUtils.toJson(entity))
                        .navigation();
                showFragment(articleListFragment, entity);
                break;
        }
    }

    /**
     * Restarts this activity with its own intent, suppressing the transition on both finish and
     * start so the swap is not visible.
     */
    protected void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * A "message" extra is read as a JPush NotificationMessage whose extras give the opentype and
     * param. Otherwise a data uri or notification extras are parsed, with any exception in that
     * branch caught and printed, so a malformed payload opens nothing. A null intent is only
     * logged.
     */
    private void push(Intent intent) {

        if (intent != null) {
            if (!android.text.TextUtils.isEmpty(intent.getStringExtra("message"))) {
                NotificationMessage message = GsonUtils.fromJson(intent.getStringExtra("message"), NotificationMessage.class);
                Log.i("jpush", "MyJpushReceiver: " + message);
                if (message != null) {
                    MessageExtras messageExtras = GsonUtils.fromJson(message.notificationExtras, MessageExtras.class);
                    if (messageExtras != null) {
                        AtyIntent.to(messageExtras.getOpentype(), messageExtras.getParam());
                    }
                }
            } else {

                Uri uri = intent.getData();
                Log.i("=====", "uri---: " + uri);
                try {
                    if (uri != null) {
                        // uri不为空时，程序由外部链接启动，解析链接中携带的参数
                        String jsonSchema = "";
                        // A uri with a query is read as a deep link: entry is URL-decoded to JSON,
                        // e.g. {"opentype":"article","param":"13591"}, which leads to
                        // AtyIntent.to("article", "13591").
                        if (uri.getQuery() != null && !android.text.TextUtils.isEmpty(uri.getQuery())) {
                            JsonObject jsonSchemejsonA = null;
                            jsonSchema = uri.getQueryParameter("entry");
                            if (!TextUtils.isEmpty(jsonSchema)) {
                                jsonSchemejsonA = GsonUtils.fromJson(Uri.decode(jsonSchema), JsonObject.class);
                                if (jsonSchemejsonA != null) {
                                    // Only a primitive opentype is routed; param is read as a
                                    // string as well.
                                    if (jsonSchemejsonA.get("opentype").isJsonPrimitive()) {
                                        AtyIntent.to(jsonSchemejsonA.get("opentype").getAsString(), jsonSchemejsonA.get("param").getAsString());
                                    }
                                }
                            }

                        } else {

                            // With no query, the whole uri string is treated as notification JSON;
                            // the JMessageExtra extra and MobPush parsing are tried only when that
                            // string is empty.
                            String schemes = intent.getData().toString();
                            Log.i("华为通知", "==" + schemes);
                            if (TextUtils.isEmpty(schemes)) {
                                if (intent.getExtras() != null) {
                                    schemes = intent.getExtras().getString("JMessageExtra");//其他厂商通知
                                    Log.i("其他厂商通知", "==" + schemes);
                                }

                            }
                            // 这部分方法适用于mob推送 解析结果eg.{"action":1,"n_extras":"{\"param\":\"13591\",\"opentype\":\"article\",\"title\":\"老家里变化真大！吃过无花果的人都收藏了\",\"thumb\":\"\",\"shareurl\":\"\"}","n_title":"111","n_content":"老家里变化真大！吃过无花果的人都收藏了"}
                            if (TextUtils.isEmpty(schemes)) {
                                // Used when neither the uri nor JMessageExtra yielded a payload;
                                // the parsed array is handed to dealMobPushArray.
                                JSONArray jsonSchemejsonA = MobPushUtils.parseMainPluginPushIntent(intent);
                                dealMobPushArray(jsonSchemejsonA);
                                System.out.println("-------------jsonSchemejsonA 打印查看：" + jsonSchemejsonA);
                            } else {
                                JsonObject jsonObject = GsonUtils.fromJson(schemes, JsonObject.class);
                                // Only an n_extras that is itself a JSON object is routed; one
                                // sent as a quoted string, like the sample above, is a
                                // JsonPrimitive and is skipped.
                                if (jsonObject.get("n_extras") instanceof JsonObject) {
                                    JsonObject n_extras = jsonObject.getAsJsonObject("n_extras");
                                    if (n_extras != null) {
                                        String opentype = n_extras.get("opentype").getAsString();
                                        String param = n_extras.get("param").getAsString();
                                        AtyIntent.to(opentype, param);
                                    }
                                }
                            }
                        }


                    } else {
                        // With no data uri, the JMessageExtra extra is checked first, and the
                        // MobPush parsers are used only when it is missing or empty.
                        String schemes = "";
                        if (intent.getExtras() != null) {
                            schemes = intent.getExtras().getString("JMessageExtra");//其他厂商通知
                            Log.i("其他厂商通知2", "==" + schemes);

                        }
                        // 这部分方法适用于mob推送 解析结果eg.{"action":1,"n_extras":"{\"param\":\"13591\",\"opentype\":\"article\",\"title\":\"老家里变化真大！吃过无花果的人都收藏了\",\"thumb\":\"\",\"shareurl\":\"\"}","n_title":"111","n_content":"老家里变化真大！吃过无花果的人都收藏了"}
                        if (TextUtils.isEmpty(schemes)) {
                            JSONArray jsonSchemejsonA = MobPushUtils.parseMainPluginPushIntent(intent);
                            System.out.println("-------------jsonSchemejsonA 打印查看：" + jsonSchemejsonA);
                            // 获取到参数后，就通过对应的方法进行解析
                            dealMobPushArray(jsonSchemejsonA);
                            // Unlike the uri branch, this path also passes the raw extras bundle
                            // to dealMobPush after the parsed array.
                            dealMobPush(intent.getExtras());
                        } else {
                            JsonObject jsonObject = GsonUtils.fromJson(schemes, JsonObject.class);
                            if (jsonObject.get("n_extras") instanceof JsonObject) {
                                JsonObject n_extras = jsonObject.getAsJsonObject("n_extras");
                                if (n_extras != null) {
                                    String opentype = n_extras.get("opentype").getAsString();
                                    String param = n_extras.get("param").getAsString();
                                    AtyIntent.to(opentype, param);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } else {
            Log.i("push", "intent空的");
        }


    }


    private FragmentManager manager;

    /**
     * Keeps at most one tab visible: hides the current one, adds the target under its icon tag
     * only if not yet added, then shows it. Asking for the fragment already shown returns before
     * commit. commitAllowingStateLoss lets a switch go through even after state has been saved.
     */
    private void showFragment(Fragment fragment, MainNavigationEntity entity) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            if (currentFragment == fragment) {
                return;
            }
            transaction.hide(currentFragment);
        }
        currentFragment = fragment;
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment, entity.getIcon());
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    /**
     * Static and created with no explicit looper; it is used only to clear isExit after the
     * back-press window.
     */
    private static Handler handler = new Handler();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        push(intent);
    }

    /**
     * Calls no super, so neither the activity's views nor its fragment manager write anything into
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Back is always consumed here: while the player is fullscreen it does nothing, otherwise it
     * goes through exitApp. Other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SDBasePlayer.isFullScreen(this)) {
                return true;
            }
            exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The first press shows a toast and opens a 2000 ms window; a second press inside it stops
     * RadioService, dismisses the "radio" float, resets the "EnvironmentBase64" and "float_window"
     * keys, then exits. Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
     * show the toast twice.
     */
    private void exitApp() {
        if (isExit) {
            Log.i("RadioService", "running: " + ServiceUtils.isServiceRunning(RadioService.class));
            if (ServiceUtils.isServiceRunning(RadioService.class)) {
                ServiceUtils.stopService(RadioService.class);
            }
            if (EasyFloat.isShow("radio")) {
                EasyFloat.dismiss("radio");
            }
            mmkv.encode("EnvironmentBase64", "");
            mmkv.encode("float_window", true);
            if (mmkv.decodeBool("Sophix", false)) {
                // The process is killed only after the "Sophix" flag is stored as false; if that
                // write returns false, neither the kill nor finish runs.
                if (mmkv.encode("Sophix", false)) {
                    SophixManager.getInstance().killProcessSafely();
                }
            } else {
                finish();
            }
        } else {
            ToastUtils.showShort("再按一次退出程序");
            isExit = true;
            // 利用handler延迟发送更改状态信息
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }
    }
}

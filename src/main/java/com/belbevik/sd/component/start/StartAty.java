/*
 * Runs the launch screen: it first shows either a splash video, played by a MediaPlayer on a
 * SurfaceView, or a static image held for three seconds, then handles privacy consent and runtime
 * permissions, then shows either the first-run guide pager or server-fetched launch ads before
 * opening MainAty. A stored gray-mode flag skips the splash and goes straight to the permission
 * step. Permission outcomes, the consent flag, the refusal counter, default region codes and the
 * guide's seen version are kept in MMKV; the last ad weight is kept in SharedPreferences. The ad
 * pages auto-scroll on a CountDownTimer. Tapping an ad opens its link with request code 222, and
 * returning from that link moves on to the main screen.
 */
package com.belbevik.sd.component.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.MainAty;
import com.belbevik.sd.util.MyLinearLayoutManager;
import com.belbevik.sd.view.CommonDialog;
import com.belbevik.sd.view.StartVideoView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

public class StartAty extends BaseAty{

    /**
     * MMKV key for the counter kept by addNotAskNum. When permissions are only partly granted,
     * checkPremission reads a value of exactly 3 as the cue to stop prompting and fall back to the
     * default region codes.
     */
    public static final String PERMISSION_REFUSED = "permission_refused";
    //存放省份的字段名
    public static final String PROVINCE_CODE = "PROVINCE_CODE";
    //存放城市的字段名
    public static final String CITY_CODE = "CITY_CODE";
    //首次启动标记的字段名
    public static final String FRIST_TIME = "frist";
    //定位权限等标志
    public static final String LOCATIONY_CODE = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PHONE_CODE = "android.permission.READ_PHONE_STATE";
    public static final String WRITE_CODE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_CODE = "android.permission.READ_EXTERNAL_STORAGE";

    @BindView(R.id.video_surface)
    SurfaceView videoSurface;
    @BindView(R.id.start_bottom)
    ImageView startBottom;
    @BindView(R.id.start_btn)
    TextView startBtn;
    @BindView(R.id.start_iv)
    ImageView startIv;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.start_ll)
    RelativeLayout startLl;
    @BindView(R.id.view_pager2)
    ViewPager2 viewPager2;
    @BindView(R.id.img_enter)
    ImageView imgEnter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.start_video)
    StartVideoView startVideo;

    private StartModel viewModel;

    BaseApp application;
    private MediaPlayer player;
    /**
     * Number of guide pages, read from the GuideImageCount manifest meta-data. Zero or less
     * disables the guide; otherwise it is also the page count GuideImageAdapter reports.
     */
    private int imageCount;
    private AdvertViewModel advertViewModel;
    private SharedPreferences sharedPreferences;
    /**
     * Guide drawables, reused in a cycle when imageCount is larger than the array.
     */
    private int[] images = {R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2};

    CountDownTimer ivTimer;
    CountDownTimer timer;

    /**
     * Seconds for the splash image timer. setAdImagNew later overwrites it with three seconds per
     * ad, after ivTimer has already been built from the initial 3.
     */
    int time = 3;
    int timetTag = -1;
    String permission_text = " <p><big><font color=\"#505050\">1、手机/电话权限 </font></big></p>\n" +
            "<p><font color=\"#666666\">为了正常识别手机设备、运营商网络和本机手机号，进行手机认证，保证账号安全</font></p>\n" +
            "<p><big><font color=\"#505050\">2、存储权限 </font></big></p>\n" +
            "<p><font color=\"#666666\">实现图片或视频的缓存和取用，降低流量消耗，满足图片上传等需求</font></p>\n" +
            "<p><big><font color=\"#505050\">3、位置信息 </font></big></p>\n" +
            "<p><font color=\"#666666\">开启定位为您提供本地化内容</font></p>";
    /**
     * From the startType meta-data: 0 plays the splash video, and any other value shows the static
     * splash image.
     */
    private int startType;
    CommonDialog commonDialog, dialog;

    /**
     * Order matters: checkPremission tests indexes 0 to 3, and showWhy looks up indexes 0, 3 and 1
     * as location, storage and phone.
     */
    final String[] perm = {LOCATIONY_CODE, PHONE_CODE, WRITE_CODE, READ_CODE};
    MMKV mmkv;

    /**
     * AdImgAdapter is built over this same list. The ad observer clears and refills it before each
     * new adapter is set.
     */
    List<AdvertBean.AdvertVoListBean> launcherBeans = new ArrayList<>();
    AdvertBean.AdvertVoListBean launcherBean;
    /**
     * Next position the ad timer scrolls to. It is reset to 0 whenever the ad pages are rebuilt.
     */
    int start = 0;
    /**
     * Set once an ad link has been opened. It stops the ad timer from opening the main screen and
     * leaves that step to onActivityResult.
     */
    private boolean adIsJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initView();
    }



    private void initView() {
        bind = ButterKnife.bind(this);

        ImmersionBar.with(this).reset().fitsSystemWindows(false).init();
        viewModel = getAppScopeVM(StartModel.class);
        imageCount = AppUtils.getMetaData("GuideImageCount");
        startType = AppUtils.getMetaData("startType");

        mmkv = MMKV.defaultMMKV();
        // Gray mode, a stored flag of 1, shows the gray layout and skips any splash. It goes
        // straight to the permission step, then to the guide if the guide is still due.
        if (MMKV.defaultMMKV().decodeInt("isGrayMode") == 1) {
            layout.setVisibility(View.VISIBLE);
            checkPremission();
            if (imageCount > 0 && hasGuide())
                setGuideInfo();
        } else {
            layout.setVisibility(View.GONE);

            if (startType == 0) {
                initVideoPlayer();
            } else {
                initImage();
            }

        }

        // Ad pages scroll horizontally one page at a time. The snap helper settles each fling on a
        // single page, and the slowed layout manager stretches the timer-driven
        // smoothScrollToPosition.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        //设置布局管理器
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSpeedSlow();
        recyclerView.setLayoutManager(linearLayoutManager);
        //整页吸附滑动
        snapHelper.attachToRecyclerView(recyclerView);

        // Assigned last, but read only inside the consent dialog's click callbacks. Those run
        // after initView has returned, so the gray-mode path that reaches initDialog earlier still
        // finds it set.
        application = (BaseApp) getApplication();
    }

    /**
     * Picks the next step from the permission state. All four granted goes to the ads. None
     * granted shows the consent dialog unless an agreement is already stored. A partial grant with
     * the refusal counter at exactly 3 stores default province and city codes and loads ads. Any
     * other partial grant acts like the none-granted case; for example, only location granted with
     * the counter at 1 reaches the last branch.
     */
    private void checkPremission() {
        //判断是否获得了全部的权限
        if (ActivityCompat.checkSelfPermission(this, perm[0]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, perm[1]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, perm[2]) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, perm[3]) == PackageManager.PERMISSION_GRANTED) {
            Log.e("qwh", "有权限");
            getAd();
        } else if (ActivityCompat.checkSelfPermission(this, perm[0]) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, perm[1]) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, perm[2]) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, perm[3]) != PackageManager.PERMISSION_GRANTED) {
            Log.e("qwh", "无权限");
            if (TextUtils.isEmpty(mmkv.decodeString("user_agreement", "")))
                initDialog();
            else
                getAd();
        } else if (3 == mmkv.getInt(PERMISSION_REFUSED, 0)) {
            mmkv.putString(PROVINCE_CODE, "山东省");
            mmkv.putString(CITY_CODE, "济南");
            getAd();
        } else {
            Log.e("qwh", "有被拒绝的权限，重新申请");
            //授权失败，重新申请
            if (TextUtils.isEmpty(mmkv.decodeString("user_agreement", "")))
                initDialog();
            else
                getAd();
        }
        // Written on every call, whichever branch ran.
        mmkv.putString(FRIST_TIME, FRIST_TIME);
    }

    /**
     * Built only while dialog is null, so repeated calls do not stack dialogs. Agreeing, from this
     * dialog or the follow-up, requests the four permissions through the generated dispatcher,
     * stores the agreement so later launches skip this dialog, and calls initMob on the
     * application. Declining opens a second dialog whose exit button ends the process.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(StartAty.this);
            dialog.setMessage(R.string.user_agreement_notice_dialg)
                    .setTitleInt(R.string.user_agreement_notice_dialg_title)
                    .setCancle(false)
                    .setNegtive("不同意")
                    .setPositive("同意")
                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {

                            // The permission request goes out before the agreement is stored and
                            // the dialog dismissed. When results come back,
                            // onRequestPermissionsResult closes any open dialog and calls getAd.
                            StartAtyPermissionsDispatcher.needPermissionWithPermissionCheck(StartAty.this);
                            mmkv.encode("user_agreement", "agree");
                            application.initMob();
                            dialog.dismiss();

                        }

                        @Override
                        public void onNegtiveClick() {
                            CommonDialog commonDialog1 = new CommonDialog(StartAty.this);
                            commonDialog1.setTitle("不同意将无法使用我们的产品和服务，并会退出APP")
                                    .setPositive("同意并使用")
                                    .setNegtive("退出应用")
                                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            StartAtyPermissionsDispatcher.needPermissionWithPermissionCheck(StartAty.this);
                                            mmkv.encode("user_agreement", "agree");
                                            application.initMob();
                                            // Also closes the first dialog, which stays open
                                            // underneath this follow-up.
                                            dialog.dismiss();
                                            commonDialog1.dismiss();
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            // Declining twice ends the whole process, not just
                                            // this activity.
                                            System.exit(0);
                                        }

                                        @Override
                                        public void onDialogDissmiss() {

                                        }
                                    }).show();
                        }

                        @Override
                        public void onDialogDissmiss() {

                        }
                    }).show();
        }
    }

    /**
     * Shows the fetched ads as pages and advances them automatically. The timer runs three seconds
     * per ad and ticks every three seconds; each tick smooth-scrolls to start and then increments
     * it. For example, three ads give a 9000 ms timer that moves to page 0, then 1, and so on.
     * When it finishes, the main screen opens unless an ad link was opened.
     */
    private void setAdImagNew() {
        start = 0;
        if (null == launcherBeans) {
            Jump2Main();
            return;
        }
        startLl.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new AdImgAdapter(R.layout.core_adimg_layout, launcherBeans));
        startBtn.setText(" 跳过");
        // The bottom strip is shown only when the isSd flag is set.
        if (BaseApp.isSd) {
            startBottom.setVisibility(View.VISIBLE);
        }
        time = launcherBeans.size() * 3;
        startBtn.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(time * 1000, 3 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check keeps a late tick from touching an unbound view.
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(start);
                    start++;
                }
            }

            @Override
            public void onFinish() {
                if (!adIsJump)
                    Jump2Main();
            }
        }.start();
    }

    private void initVideo() {
        String uri = "android.resource://" + getPackageName() + "/raw/launch";

        Uri uri_inner = Uri.parse(uri);
        startVideo.setVideoURI(uri_inner);
        startVideo.requestFocus();
        startVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);//设置为全屏
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            startVideo.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
            }
        });
        startVideo.start();
        startVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                checkPremission();
                if (imageCount > 0 && hasGuide())
                    setGuideInfo();
            }
        });
    }


    /**
     * Image splash: hides both video views, shows a fixed drawable and waits time seconds, 3 at
     * this point, so 3000 ms, before the permission step. The two-second ticks do nothing. The
     * guide check runs after checkPremission, whose getAd call returns early while the guide is
     * due.
     */
    private void initImage() {
        startVideo.setVisibility(View.GONE);
        videoSurface.setVisibility(View.GONE);
        startIv.setVisibility(View.VISIBLE);

        startIv.setImageResource(R.drawable.live_money_a);
        ivTimer = new CountDownTimer(time * 1000, 2000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                checkPremission();
                if (imageCount > 0 && hasGuide())
                    setGuideInfo();
            }
        }.start();

    }

    /**
     * Shows the guide pager with imageCount pages and reveals the enter button only on the last
     * page; with three pages, that is position 2. The explicit check covers a one-page guide,
     * where the first page is also the last.
     */
    private void setGuideInfo() {
        viewPager2.setVisibility(View.VISIBLE);
        viewPager2.setAdapter(new GuideImageAdapter());
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                imgEnter.setVisibility(position == imageCount - 1 ? View.VISIBLE : View.GONE);
            }
        });
        if (imageCount == 1)
            imgEnter.setVisibility(View.VISIBLE);
    }

    /**
     * The guide is due when no app version has been recorded, or the recorded one differs from the
     * current version name. imgEnter records the version, so the guide comes back once for each
     * new version.
     */
    private boolean hasGuide() {
        String localVersion = mmkv.decodeString("localVersion");
        if (TextUtils.isEmpty(localVersion))
            return true;
        else
            return !localVersion.equals(com.blankj.utilcode.util.AppUtils.getAppVersionName());
    }


    /**
     * Skips ads entirely while the guide is due, which leaves imgEnter to open the main screen.
     * Otherwise the observer is registered before the request so the result arrives here. A
     * non-empty list stores the weight of its last item and shows the ads; a null or empty list
     * goes straight to MainAty.
     */
    private void getAd() {
        if (imageCount > 0 && hasGuide())
            return;

        sharedPreferences = getSharedPreferences("lastWeight", Context.MODE_PRIVATE);
        advertViewModel = getAtyScopeVM(AdvertViewModel.class);
        advertViewModel.mainAdvertData.observe(this, new Observer<List<AdvertBean.AdvertVoListBean>>() {
            @Override
            public void onChanged(List<AdvertBean.AdvertVoListBean> advertVoListBeans) {
                if (advertVoListBeans != null && advertVoListBeans.size() > 0) {
                    launcherBeans.clear();
                    // commit writes synchronously, so the stored weight is in place before any
                    // later getAd reads it.
                    sharedPreferences.edit().putString("lastWeight", advertVoListBeans.get(advertVoListBeans.size() - 1).getWeight() + "").commit();
                    launcherBeans.addAll(advertVoListBeans);
                    setAdImagNew();
                } else {
                    Jump2Main();
                }
            }
        });

        // The weight saved from the previous response is sent back with BaseApp.orgid; the string
        // 0 is sent when none is stored yet.
        String lastWeight = sharedPreferences.getString("lastWeight", "0");
        advertViewModel.getDiagramAdvert(BaseApp.orgid, lastWeight);
    }

    /**
     * 使用NeedsPermission标注需要运行时申请权限的方法
     * value = {}中的字符串是要动态申请的权限名称
     */
    @NeedsPermission({LOCATIONY_CODE, PHONE_CODE, WRITE_CODE, READ_CODE})
    public void needPermission() {
        // Only logs on success. Each permission's outcome is recorded in
        // onRequestPermissionsResult.
        Log.e("qwh", "permissionsSuccess");
        Log.e("qwh", "有权限");
    }

    /**
     * 用来处理负责权限请求处理的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给在运行时动态申请权限的--注解处理器
        StartAtyPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        Log.e("qwh", "onRequestPermissionsResult");
        // For each returned permission, stores a state under that permission's own name: 0 when
        // granted, 2 when denied with no rationale to show (the user chose not to be asked again),
        // and 1 when denied but still askable. Granted and never-ask results also pass through
        // addNotAskNum.
        for (int i = 0; i < grantResults.length; i++) {
            mmkv.remove(PERMISSION_REFUSED);
            boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(StartAty.this, permissions[i]);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                //权限通过
                addNotAskNum();
                //许可的权限清零
                mmkv.putInt(permissions[i], 0);
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && !flag) {
                //禁止询问累加
                addNotAskNum();
                //禁止询问 下次进来2 表示禁止询问
                mmkv.putInt(permissions[i], 2);
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED && flag) {
                //下次进来1 表示 拒绝、但是未禁止询问
                mmkv.putInt(permissions[i], 1);
            }
            Log.e("qwh", "申请权限结果:" + permissions[i] + grantResults[i] + ";boolean:" + flag);
            // A denied location permission falls back to the same default province and city codes
            // as the partial-grant branch of checkPremission.
            if (LOCATIONY_CODE.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    mmkv.putString(PROVINCE_CODE, "山东省");
                    mmkv.putString(CITY_CODE, "济南");
                }
            }
        }

        // A consent dialog still on screen is closed before the ads load.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (commonDialog != null && commonDialog.isShowing())
            commonDialog.dismiss();
        getAd();
    }

    /**
     * 用来注册被拒绝的回调
     */
    @OnPermissionDenied({LOCATIONY_CODE, PHONE_CODE, WRITE_CODE, READ_CODE})
    void showDenied() {
        Log.e("qwh", "showDenied");
    }

    /**
     * 用来处理在用户拒绝并勾选「不在提醒」权限申请后的交互操作
     */
    @OnNeverAskAgain({LOCATIONY_CODE, PHONE_CODE, WRITE_CODE, READ_CODE})
    void showNotAsk() {
        Log.e("qwh", "禁止询问");
    }

    /**
     * 向用户解释为什么需要这些权限的处理方式
     */
    @OnShowRationale({LOCATIONY_CODE, PHONE_CODE, WRITE_CODE, READ_CODE})
    void showWhy(final PermissionRequest request) {
        int num = 0;
        StringBuffer sb = new StringBuffer();
        sb.append(DeviceUtil.getAppName() + "申请");
        if (1 == mmkv.getInt(perm[0], 5)) {
            sb.append("位置信息");
            num++;
        }
        if (1 == mmkv.getInt(perm[3], 5)) {
            if (num == 1)
                sb.append("和");
            sb.append("存储权限");
            num++;
        }
        if (1 == mmkv.getInt(perm[1], 5)) {
            if (num >= 1)
                sb.append("，");
            sb.append("手机/电话权限");
            num++;

        }
        if (num == 0) {
            sb.append("必要权限");
        }
    }

    /**
     * 统计禁止询问次数
     */
    private void addNotAskNum() {
        // Counts up to 3 and then wraps. A stored 2 becomes 3, while a stored 3 or more is reset
        // to 0 and returns without incrementing.
        int askNum = Integer.valueOf(mmkv.getInt(PERMISSION_REFUSED, 0));
        if (askNum >= 3) {
            mmkv.putInt(StartAty.PERMISSION_REFUSED, 0);
            return;
        }
        askNum++;
        Log.e("qwh", "禁止询问" + askNum);
        mmkv.putInt(PERMISSION_REFUSED, askNum);
    }

    @OnClick(R.id.start_btn)
    public void Jump2Main() {
        if (time == timetTag)
            return;
        // Forwards the extras of the intent that started this activity, so data passed to the
        // launcher reaches MainAty. finish then removes the start screen from the back stack.
        Intent it = new Intent(this, MainAty.class);
        it.putExtras(getIntent());//保留启动时携带的数据
        startActivity(it);
        finish();
    }

    public void Jump2Ad() {
        // Opens the ad only when it has a link object with a non-empty param. The open type and
        // param go to AtyIntent with request code 222, which onActivityResult matches.
        if (launcherBean != null && launcherBean.getLinkAddressObj() != null && !TextUtils.isEmpty(launcherBean.getLinkAddressObj().getParam())) {
            AtyIntent.to(launcherBean.getLinkAddressObj().getOpentype(), launcherBean.getLinkAddressObj().getParam(), this, 222);
            adIsJump = true;
        }
    }


    @OnClick(R.id.img_enter)
    void imgEnter() {
        // Recording the current version name makes hasGuide return false on later launches until
        // the version changes.
        mmkv.encode("localVersion", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        Jump2Main();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Moves on to the main screen only for the ad link's request code, and only after an ad
        // was opened. The ad timer's finish skips this case.
        if (requestCode == 222 && adIsJump)
            Jump2Main();
    }

    @Override
    protected void onDestroy() {
        // Releases both players and cancels both timers, so no timer callback opens MainAty after
        // the activity is gone.
        super.onDestroy();
        if (startVideo != null)
            startVideo.stopPlayback();
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
        }
        if (timer != null)
            timer.cancel();
        if (ivTimer != null)
            ivTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the VideoView when the user returns to the activity.
        if (startVideo != null) {
            startVideo.start();
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imgGuide;

        public ImageHolder(View itemView) {
            super(itemView);
            imgGuide = itemView.findViewById(R.id.img_guide);
        }
    }

    /**
     * The page count comes from imageCount, not from the drawable array. Positions wrap with
     * modulo, so with five pages, position 4 shows images[1].
     */
    class GuideImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            holder.imgGuide.setImageResource(images[position % images.length]);
        }


        @Override
        public int getItemCount() {
            return imageCount;
        }
    }

    /**
     * Binds each ad to a full-page image. The list it shows is launcherBeans itself.
     */
    private class AdImgAdapter extends BaseQuickAdapter<AdvertBean.AdvertVoListBean, BaseViewHolder> {

        public AdImgAdapter(int layoutResId, @Nullable List<AdvertBean.AdvertVoListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AdvertBean.AdvertVoListBean item) {
            // launcherBean holds whichever item was bound most recently; a tap sets it to the tapped
            // item before Jump2Ad reads it.
            launcherBean = item;
            ImageView adStartImage = helper.findView(R.id.ad_start_image);
            AdvertBean.AdvertVoListBean.AdvertUrlObjBean advertUrlObj = item.getAdvertUrlObj();
            if (advertUrlObj != null) {
                //根据屏幕宽度展示不同尺寸的图片
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // Screens narrower than 1024 pixels load the small image URL, and wider ones the
                // big one. With no URL object, nothing is loaded, but the image is still
                // clickable.
                if (displayMetrics.widthPixels < 1024) {
                    Glide.with(StartAty.this).load(advertUrlObj.getSmall()).into(adStartImage);
                } else {
                    Glide.with(StartAty.this).load(advertUrlObj.getBig()).into(adStartImage);
                }
            }
            adStartImage.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    launcherBean = item;
                    Jump2Ad();
                }
            });
        }
    }

    /**
     * Surface lifecycle for the MediaPlayer splash. initVideoPlayer registers it and creates
     * player in the same call, before the surface exists.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) { //建立
            Log.i("===", "surfaceCreated: ");
            // The player renders to this surface. Reset and setDataSource run only when the player
            // is not playing and the video has not finished. That includes after surfaceDestroyed
            // has stopped it, because a stopped MediaPlayer has to be reset before it can be given
            // a new data source.
            // prepare is synchronous and triggers onPrepared.
            player.setDisplay(holder);
            if (!player.isPlaying() && !videoDone) {
                try {
                    String uri = "android.resource://" + getPackageName() + "/raw/launch";
                    Uri myUri = Uri.parse(uri);
                    player.reset();
                    player.setDataSource(StartAty.this, myUri);
                    player.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) { //销毁
            // Saves the playback position so onPrepared can seek back to it after the surface is
            // recreated.
            if (player.isPlaying()) {
                position = player.getCurrentPosition(); //记录下当前播放的位置
                player.stop();
            }
        }
    };

    /**
     * Playback position in milliseconds, saved when the surface is lost; 0 on the first run.
     */
    private int position;
    /**
     * Set when the splash video completes, so a recreated surface does not reload it.
     */
    private boolean videoDone;

    private void initVideoPlayer() {
        SurfaceHolder holder = videoSurface.getHolder();
        holder.addCallback(callback);
        holder.setKeepScreenOn(true);
        // Layers this surface as a media overlay above other SurfaceViews in the window, still
        // beneath the window's own views.
        videoSurface.setZOrderMediaOverlay(true);
        holder.setFormat(PixelFormat.UNKNOWN);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.i("++++", "onPrepared: " + mediaPlayer.toString());
                // prepare in surfaceCreated is synchronous, so this runs once per prepare.
                // Starting and then seeking resumes from the saved position, or from 0 the first
                // time.
                if (!player.isPlaying()) {
                    player.start();
                    player.seekTo(position);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Marks completion before moving on, so a later surfaceCreated skips reloading.
                // The same permission and guide steps as the image splash then follow.
                videoDone = true;
                checkPremission();
                if (imageCount > 0 && hasGuide())
                    setGuideInfo();
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                Log.i("www", "onVideoSizeChanged: " + width + "," + height);
                // Crops the video to fill the surface whenever its size becomes known or changes.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        });
    }
}

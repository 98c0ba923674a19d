/*
 * Builds the user's "mine" screen as one RecyclerView of UserConfigEntity rows held in a
 * MyConfigAdapter, and each row's id chooses where a tap navigates. initView adds a fixed set of
 * rows, and configUserModule splices rows picked from the logged-in user's menu names in before
 * the last two. Observers registered in initViewModel rewrite row 0 on login and logout, swap the
 * user rows, insert a functions row, divider and advert banner near the top, and set the header
 * background. The scan row goes through MeOtherFragmentPermissionsDispatcher, which calls back
 * scan or askAgain.
 */
package com.belbevik.component_users;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_users.adapter.MyConfigAdapter;
import com.belbevik.component_users.adapter.MyMenuConfigAdapter;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.component_users.entity.UserMenuEntity;
import com.belbevik.component_users.ui.MyBrowseRecordAty;
import com.belbevik.component_users.ui.MyFocusFansAty;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.core.ZxingAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.AdvertViewModel;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.adapter.CommonNewsBean;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeOtherFragment extends BaseFragment {
    /**
     * Header view that replyImage takes as the layout manager's first child; it is assigned only
     * there.
     */
    ConstraintLayout imgHeader;

    private UsersViewModel usersViewModel;
    private AdvertViewModel adViewModel;
    private CommonBaseViewModel commonViewModel;
    private AppUserViewModel appUserViewModel;
    private MyConfigAdapter myConfigAdapter;
    private MyMenuConfigAdapter menuConfigAdapter;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Read once in the constructor; replyImage animates the header width toward this value.
     */
    private int screenWidth;
    private boolean mScaling;
    private float mFirstPosition;
    private MMKV mmkv;
    private UserEntity user;
    /**
     * User-menu rows currently spliced into the adapter by configUserModule; the login observer
     * removes exactly these objects before rebuilding them.
     */
    private ArrayList<UserConfigEntity> list = new ArrayList<>();
    /**
     * Header background URL from the base config, kept so that a rebuilt header row on login or
     * logout gets the same background.
     */
    private String bgMyTop;
    /**
     * Link of the first advert in the latest advert response; the img_banner tap opens it only
     * when it is non-null with a non-empty param.
     */
    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;

    public MeOtherFragment() {
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        // Order matters: the adapter must exist and user must be read before setData, because
        // setData and configUserModule add rows to myConfigAdapter and branch on user.
        initData();
        mmkv = MMKV.defaultMMKV();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(manager);
        myConfigAdapter = new MyConfigAdapter();
        recyclerView.setAdapter(myConfigAdapter);
        user = BaseApp.getInstance().getUserEntity();
        setData();
        myConfigAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap inside the NoDoubleClickUtils window returns without navigating, so a
                // quick second tap does not open the same screen twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                UserConfigEntity userConfigEntity = (UserConfigEntity) adapter.getItem(position);
                // Ids come from setData, configUserModule and the observers: 1 is the logged-out
                // header, 2 the logged-in header, and the rest are MineItemType constants; an
                // unmatched id such as the divider does nothing.
                switch (userConfigEntity.getId()) {
                    case 1: //登录
                        AtyIntent.to("login");
                        break;
                    case 2: //个人中心
                        AtyIntent.toAty("/my/info");
                        break;
                    case 4: //商城
                        // The mall and orders pages need a session, so logged-out users are sent
                        // to login instead.
                        if (AppUtils.isNotLogin()) {
                            AtyIntent.to("login");
                        } else {
                            Map<String, String> params = new HashMap<>();
                            // The web screen receives its target as JSON with url and title; the
                            // url joins the card base, the org id and a hash route.
                            params.put("url", ApiConstance.API_LOGIN_CARD_BASE + "wisdom_index/index?_orgid_=" + AppUtils.getOrgId() + "&__HEADER_DISABLE__=0#/pages/points-mall/points-mall");
                            params.put("title", "商城");
                            AtyIntent.to("web", GsonUtils.toJson(params));
                        }
                        break;
                    case MineItemType.BROWSE_RECORD://浏览记录
                        Intent intent = new Intent(getActivity(), MyBrowseRecordAty.class);
                        startActivity(intent);
                        break;
                    case MineItemType.COMMENT: //我的评论
                        AtyIntent.toAty("/my/comment");
                        break;
                    case MineItemType.MESSAGE: //我的消息
                        // Message, card, subscribe and live screens go through AtyIntent.to, with
                        // the route passed as both arguments.
                        AtyIntent.to("/my/message", "/my/message");
                        break;
                    case MineItemType.COLLECT: //我的收藏
                        AtyIntent.toAty("/my/collect");
                        break;
                    case MineItemType.RED_PACKET: //我的红包
                        AtyIntent.toAty("/my/redpacket");
                        break;
                    case MineItemType.SCORE: //我的积分
                        AtyIntent.toAty("/my/score");
                        break;
                    case MineItemType.CARD: //我的卡券
                        AtyIntent.to("/my/card", "/my/card");
                        break;
                    case MineItemType.SCAN_CODE: //二维码核销
                        // Camera access is checked first: the dispatcher either calls scan
                        // directly or requests permission and finishes in
                        // onRequestPermissionsResult.
                        MeOtherFragmentPermissionsDispatcher.scanWithPermissionCheck(MeOtherFragment.this);
                        break;
                    case MineItemType.WRITE_RECORD: //核销记录
                        AtyIntent.toAty("/my/writeorder");
                        break;
                    case MineItemType.SETTING://设置
                        Intent settingIntent = new Intent(getActivity(), SystemSettingAty.class);
                        startActivity(settingIntent);
                        break;
                    case MineItemType.FEEDBACK: //意见反馈
                        if (AppUtils.isNotLogin()) {
                            AtyIntent.to("login");
                        } else {
                            AtyIntent.toAty("/my/feedback");
                        }
                        break;
                    case MineItemType.INVITE_FRIEND: //邀请好友
                        AtyIntent.toAty("/my/friend");
                        break;
                    case MineItemType.ORDER: //我的订单
                        if (AppUtils.isNotLogin()) {
                            AtyIntent.to("login");
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("url", ApiConstance.API_LOGIN_CARD_BASE + "wisdom_index/index?" + "_orgid_=" + AppUtils.getOrgId() + "&__HEADER_DISABLE__=0" +
                                    "#/pages/my-orders/my-orders");
                            params.put("title", "我的订单");
                            AtyIntent.to("web", GsonUtils.toJson(params));
                        }
                        break;
                    case MineItemType.FOCUS: //关注与粉丝
                        Intent focusFansIntent = new Intent(getActivity(), MyFocusFansAty.class);
                        startActivity(focusFansIntent);
                        break;
                    default:
                        break;
                }
            }
        });
        // Only these child views raise onItemChildClick, so a view id left out of this list never
        // reaches the handler below.
        myConfigAdapter.addChildClickViewIds(R.id.txt_user_sign, R.id.txt_my_question, R.id.txt_my_subscribe, R.id.txt_my_paike,
                R.id.txt_my_live, R.id.txt_submit, R.id.img_banner);

        myConfigAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (view.getId() == R.id.txt_user_sign) {
                    AtyIntent.toAty("/my/score");
                } else if (view.getId() == R.id.txt_my_subscribe) {
                    AtyIntent.to("/my/subscribe", "/my/subscribe");
                } else if (view.getId() == R.id.txt_my_question) {
                    AtyIntent.toAty("/my/askgov");
                } else if (view.getId() == R.id.txt_my_paike) {
                    if (AppUtils.isNotLogin()) {
                        AtyIntent.to("login");
                    } else {
                        ARouter.getInstance().build("/others/PaiKeAty").withBoolean("isMine", true).navigation();
                    }
                } else if (view.getId() == R.id.txt_my_live) {
                    AtyIntent.to("/my/live", "/my/live");
                } else if (view.getId() == R.id.txt_submit) {
                    if (AppUtils.isNotLogin()) {
                        AtyIntent.to("login");
                    } else {
                        // The invite code is read from the txt_code field in the same row as the
                        // tapped submit button, found by that row's adapter position.
                        EditText editText = (EditText) adapter.getViewByPosition(position, R.id.txt_code);
                        if (TextUtils.isEmpty(editText.getText())) {
                            ToastUtils.showShort("请输入邀请码");
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("invitecode", editText.getText().toString());
                            String json = GsonUtils.toJson(map);
                            // The code is sent as a one-field JSON object under invitecode; the
                            // reply message comes back through invitedLiveData and shows as a
                            // toast.
                            RequestBody requestBody = RequestBody.create(json,
                                    MediaType.parse("application/json"));
                            usersViewModel.inviteUser(requestBody);
                        }
                    }
                } else if (view.getId() == R.id.img_banner) {
                    // The banner does nothing until the advert observer has stored a link with a
                    // non-empty param.
                    if (linkAddressBean != null && !TextUtils.isEmpty(linkAddressBean.getParam())) {
                        AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
                    }
                }
            }
        });
    }

    /**
     * Seeds the fixed rows in display order: the header (id 1 when user is null, id 2 with the
     * nickname otherwise), invite code, invite friend, browse record, divider, settings and
     * feedback. configUserModule then inserts the user rows.
     */
    private void setData() {
        Log.i(TAG, "getUserEntity: " + user);
        if (user == null) {
            myConfigAdapter.addData(new UserConfigEntity(1, 0, "未登录", "login_header"));
        } else {
            myConfigAdapter.addData(new UserConfigEntity(2, 0, user.getNickname(), "login_header"));
        }
        myConfigAdapter.addData(new UserConfigEntity(MineItemType.INVITE_CODE, R.drawable.ic_invite_code, "邀请码", "invite"));
        myConfigAdapter.addData(new UserConfigEntity(MineItemType.INVITE_FRIEND, R.drawable.yaoqing, "邀请好友", "config"));
        myConfigAdapter.addData(new UserConfigEntity(MineItemType.BROWSE_RECORD, R.drawable.liulanjilu, "浏览记录", "config"));
        myConfigAdapter.addData(new UserConfigEntity(MineItemType.DIVIDE, 0, "分割线", "divider"));
        myConfigAdapter.addData(new UserConfigEntity(MineItemType.SETTING, R.drawable.shezhi, "系统设置", "config"));
        myConfigAdapter.addData(new UserConfigEntity(MineItemType.FEEDBACK, R.drawable.fankui, "意见反馈", "config"));
        configUserModule();
    }

    /**
     * Rebuilds list from scratch and inserts it at size minus two. After setData that is 7 - 2 =
     * 5, just before settings. Later inserts at indices 1 and 2 only shift rows at the front, so
     * settings and feedback stay last. With no user, list stays empty and nothing is added.
     */
    private void configUserModule() {
        list.clear();
        if (user != null) {
            // Messages and collections appear for every logged-in user; the other rows depend on
            // the menu names the user entity carries.
            list.add(new UserConfigEntity(MineItemType.MESSAGE, R.drawable.xiaoxi, "我的消息", "config"));
            list.add(new UserConfigEntity(MineItemType.COLLECT, R.drawable.shoucang, "我的收藏", "config"));
            List<String> userMenu = user.getMenu();
            if (!ListUtil.isNullOrEmpty(userMenu)) {
                // Names must match exactly: an unknown name adds nothing, and a name repeated in
                // the menu adds its row twice.
                for (String menuName : userMenu) {
                    switch (menuName) {
                        case "comment":
                            list.add(new UserConfigEntity(MineItemType.COMMENT, R.drawable.pinglun, "我的评论", "config"));
                            break;
                        case "signin":
                            list.add(new UserConfigEntity(MineItemType.SCORE, R.drawable.jifen, "我的积分", "config"));
                            break;
                        case "red_packet":
                            list.add(new UserConfigEntity(MineItemType.RED_PACKET, R.drawable.hongbao, "我的红包", "config"));
                            break;
                        case "shop":
                            list.add(new UserConfigEntity(MineItemType.CARD, R.drawable.kaquan, "我的卡券", "config"));
                            break;
                        case "ticket_order":
                            list.add(new UserConfigEntity(MineItemType.ORDER, R.drawable.dingdan, "我的订单", "config"));
                            break;
                        case "coupon_scan":
                            list.add(new UserConfigEntity(MineItemType.SCAN_CODE, R.drawable.erweima, "二维码核销", "config"));
                            break;
                        case "coupon_record":
                            list.add(new UserConfigEntity(MineItemType.WRITE_RECORD, R.drawable.hexiaojilu, "核销记录", "config"));
                            break;
                    }
                }
            }
        }
        // user modules go before the last two entries (settings and feedback)
        myConfigAdapter.addData(myConfigAdapter.getData().size() - 2, list);
    }

    @Override
    protected void initViewModel() {
        // App-scoped, so the login state is shared with other screens that hold the same view
        // model.
        appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        // On login, row 0 becomes the id-2 header with the stored background, and the old user
        // rows are removed and rebuilt from the new user's menu.
        appUserViewModel.userLiveData.observe(this, userEntity -> {
            Log.i(TAG, "appUserViewModel.userLiveData: " + userEntity);
            user = userEntity;
            if (user != null) {
                UserConfigEntity headerEntity = new UserConfigEntity(2, 0, user.getNickname(), "login_header");
                headerEntity.setAdUrl(bgMyTop);
                myConfigAdapter.setData(0, headerEntity);
                // Removal relies on the objects still held in list, so it must run before
                // configUserModule clears and refills it.
                for (UserConfigEntity entity : list) {
                    myConfigAdapter.remove(entity);
                }
                configUserModule();
            } else {
                // On logout, work is done only when row 0 is not already the logged-out header (id
                // 1), so a repeated null does not replace or remove anything again.
                if (myConfigAdapter.getData().get(0).getId() != 1) {
                    UserConfigEntity headerEntity = new UserConfigEntity(1, 0, "未登录", "login_header");
                    headerEntity.setAdUrl(bgMyTop);
                    myConfigAdapter.setData(0, headerEntity);
                    for (UserConfigEntity entity : list) {
                        myConfigAdapter.remove(entity);
                    }
                }
            }
        });
        // A profile update only renames row 0 in place; the user rows are not rebuilt here.
        appUserViewModel.updateUserLiveData.observe(this, userEntity -> {
            if (userEntity != null) {
                myConfigAdapter.getItem(0).setTitle(userEntity.getNickname());
                myConfigAdapter.notifyItemChanged(0);
            }
        });
        usersViewModel = getAppScopeVM(UsersViewModel.class);
        usersViewModel.invitedLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // A null or empty message from the invite request shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        });
        // Any non-null list, even an empty one, inserts the functions row at index 1 and a divider
        // at index 2, directly below the header; each further emission inserts another pair.
        usersViewModel.functionList.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> commonNewsBeans) {
                if (commonNewsBeans != null) {
                    UserConfigEntity configEntity = new UserConfigEntity(3, 0, "第三方入口", "list");
                    configEntity.setFunctionsList(commonNewsBeans);
                    myConfigAdapter.addData(1, configEntity);
                    myConfigAdapter.addData(2, new UserConfigEntity(MineItemType.DIVIDE, 0, "分割线", "divider"));
                }
            }
        });
        // Starts the load whose result reaches the functionList observer above.
        usersViewModel.getMyFunctionList();
        commonViewModel = getFragmentScopeVM(CommonBaseViewModel.class);
        commonViewModel.shopAdData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                // Both values come from the base config by dotted path: data.ad_mine picks the
                // advert module to request, and data.bg_my_top gives the header background.
                String adMine = JSONUtils.filterString(jsonObject.toString(), "data.ad_mine");
                adViewModel.requestAdvertByModuleId("", "", "", BaseApp.orgid, adMine, "6", "");
                bgMyTop = JSONUtils.filterString(jsonObject.toString(), "data.bg_my_top");
                // Row 0 is always a header in this adapter, so the background goes to whichever
                // header, logged in or not, is current.
                UserConfigEntity configEntity = myConfigAdapter.getData().get(0);
                configEntity.setAdUrl(bgMyTop);
                myConfigAdapter.notifyItemChanged(0);
            }
        });
        commonViewModel.getBaseConfig();
        adViewModel = getFragmentScopeVM(AdvertViewModel.class);
        // Only the first advert of the first bean is used. Its link is kept for banner taps, and
        // its image URL becomes a banner row (id 4, type banner) inserted at index 2.
        adViewModel.advertLiveData.observe(this, new Observer<List<AdvertBean>>() {
            @Override
            public void onChanged(List<AdvertBean> advertBeans) {
                if (!ListUtil.isNullOrEmpty(advertBeans)) {
                    if (!ListUtil.isNullOrEmpty(advertBeans.get(0).getAdvertVoList())) {
                        linkAddressBean = advertBeans.get(0).getAdvertVoList().get(0).getLinkAddressObj();
                        UserConfigEntity configEntity = new UserConfigEntity();
                        configEntity.setId(4);
                        configEntity.setTitle("广告条");
                        configEntity.setType("banner");
                        configEntity.setAdUrl(advertBeans.get(0).getAdvertVoList().get(0).getAdvertUrl());
                        myConfigAdapter.addData(2, configEntity);
                    }
                }
            }
        });
    }

    /**
     * Called by the dispatcher once camera permission is held; opens the ZxingAty scanner.
     */
    public void scan() {
        Intent intent = new Intent(getActivity(), ZxingAty.class);
        startActivity(intent);
    }

    /**
     * Shown by the dispatcher when camera permission was denied and no rationale should be shown.
     * Confirming closes the dialog and opens the app's system settings; the cancel callback does
     * nothing here.
     */
    public void askAgain() {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitle("您已拒绝相机权限，并不再询问,是否从手机设置里面开启")
                .setNegtive("取消")
                .setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        AppUtils.gotoAppSettings(getActivity());
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                }).show();
    }

    /**
     * Only the request code and grant results are passed on, since the dispatcher holds its own
     * permission list.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // NOTE: delegate the permission handling to generated method
        MeOtherFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Animates the header's layout width and height from their current values to the screen width
     * and 200 dp over 200 ms.
     */
    private void replyImage() {
        imgHeader = ((ConstraintLayout) recyclerView.getLayoutManager().getChildAt(0));
        ViewGroup.LayoutParams layoutParams = imgHeader.getLayoutParams();
        final float imageWidth = imgHeader.getLayoutParams().width;
        final float imageHeight = imgHeader.getLayoutParams().height;
        final float scaleWidth = screenWidth;
        final float scaleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        anim.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // Linear interpolation: with width 1200, screen width 1080 and fraction 0.5, width =
            // 1200 - 120 * 0.5 = 1140, reaching 1080 at fraction 1.
            layoutParams.width = (int) (imageWidth - (imageWidth - scaleWidth) * fraction);
            layoutParams.height = (int) (imageHeight - (imageHeight - scaleHeight) * fraction);
            imgHeader.setLayoutParams(layoutParams);
        });
        anim.start();
    }

    /**
     * Reads config.json from the assets into one string, parses it as a list of lists of
     * UserMenuEntity and logs the result.
     */
    private void initData() {
//1.首先读取Assets本地的Json文件，获取String
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getResources().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("config.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line breaks, so the lines are joined with nothing between them;
                // this leaves JSON structure intact unless a string value spans lines.
                stringBuilder.append(line);
            }
            bf.close();

        } catch (IOException e) {
            // On a read failure the stack trace is printed, and parsing goes on with whatever text
            // was read before the failure.
            e.printStackTrace();
        }

//2.用Gson将数据解析
        String jsonStr = stringBuilder.toString();

        UserMenuEntity userMenuEntity = new UserMenuEntity();
        List<List<UserMenuEntity>> userMenuEntityList = GsonUtils.fromJson(jsonStr, new TypeToken<List<List<UserMenuEntity>>>(){}.getType());
        Log.i(TAG, "initData: " + userMenuEntityList);
    }
}

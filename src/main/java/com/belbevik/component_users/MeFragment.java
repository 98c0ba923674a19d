/*
 * Builds the "me" tab as one RecyclerView of UserConfigEntity rows: a header at position 0, an
 * optional third-party list row, and menu rows from a server-driven config. The config JsonObject
 * comes from the MMKV cache in initView or from usersViewModel. setMenuConfig splits it into a
 * functions list, a menus array that configUserModule filters by each entry's display mode and
 * login state, and a top object with header images. Login changes from AppUserViewModel refresh
 * the header and then rebuild or re-request the menu. Taps route by row type and the entry's
 * opentype, and scanning is gated on camera permission.
 */
package com.belbevik.component_users;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_users.adapter.MyConfigAdapter;
import com.belbevik.component_users.adapter.MyMenuConfigAdapter;
import com.belbevik.component_users.entity.MyCenterBean;
import com.belbevik.component_users.entity.MyCenterHeaderBean;
import com.belbevik.component_users.entity.UserConfigEntity;
import com.belbevik.component_users.ui.MyBrowseRecordAty;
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
import com.belbevik.core.util.AnalyUtils;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the permissions library generate MeFragmentPermissionsDispatcher, which
 * this class calls for the camera check and for forwarding permission results.
 */
@RuntimePermissions
public class MeFragment extends BaseFragment {
    /**
     * Bound from the layout by ButterKnife and holds every row of the screen, so it must be bound
     * before initView touches it.
     */
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Assigned only in replyImage, from the first child view of the list, which must be a
     * ConstraintLayout for the cast there to succeed.
     */
    ConstraintLayout imgHeader;
    private AppUserViewModel appUserViewModel;
    private UsersViewModel usersViewModel;
    private MyConfigAdapter myConfigAdapter;
    private MyMenuConfigAdapter menuConfigAdapter;
    /**
     * Current logged-in user, or null when logged out. configUserModule uses it to decide login
     * and priv visibility, and setHeaderBack takes the header title from it.
     */
    private UserEntity user;
    private float mFirstPosition;
    private boolean mScaling;
    /**
     * Link target for the banner child click, which navigates only when this is non-null and its
     * param is non-empty.
     */
    private AdvertBean.AdvertVoListBean.LinkAddressBean linkAddressBean;
    private MMKV mmkv;
    /**
     * Header background URL that setHeaderBack copies into the header row when non-empty. It is
     * updated only when the value in the top config differs from the one cached in MMKV.
     */
    private String bg_my_top;
    private AdvertViewModel adViewModel;
    private CommonBaseViewModel commonViewModel;

    /**
     * Layout inflated for this fragment, expected to contain the recyclerView bound above.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me;
    }


    /**
     * Wires the list and inserts the header row before anything else, so it sits at position 0.
     * setHeaderBack(true) and the updateUserLiveData observer rely on that position. It then
     * replays any cached menu config so the menu shows before the network answers.
     */
    @Override
    protected void initView() {
        mmkv = MMKV.defaultMMKV();
        application = BaseApp.getInstance();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        myConfigAdapter = new MyConfigAdapter();
        recyclerView.setAdapter(myConfigAdapter);

        user = application.getUserEntity();
        setHeaderBack(false);
        // This cache is written by the myMenuConfigData observer. An empty string means nothing is
        // cached yet, so the menu waits for usersViewModel.
        String my_menu_config = mmkv.getString("my_menu_config", "");
        if (!TextUtils.isEmpty(my_menu_config)) {
            setMenuConfig(GsonUtils.fromJson(my_menu_config, JsonObject.class));
        }
        myConfigAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // NoDoubleClickUtils drops rapid repeat taps so a screen is not opened twice.
                if (NoDoubleClickUtils.isDoubleClick()) return;
                UserConfigEntity item = (UserConfigEntity) adapter.getItem(position);
                String type = item.getType();
                // Only header and config rows react to a tap here. Invite, divider and list rows
                // fall through with no action, and their controls are handled by the child-click
                // listener.
                switch (type) {
                    // The header opens login when logged out and the profile screen otherwise.
                    case "login_header":
                        if (AppUtils.isNotLogin()) AtyIntent.to("login");
                        else AtyIntent.toAty("/my/info");
                        break;
                    case "config":
                        // Entries built with show_and_login carry the login flag, so a logged-out
                        // tap goes to login instead of the target. Entries with other display
                        // modes pass through and rely on the per-case checks below.
                        if (item.isLogin() && AppUtils.isNotLogin()) {
                            AtyIntent.to("login");
                            return;
                        }
                        MyCenterBean myCenterBean = item.getMyCenterBean();
                        String opentype = myCenterBean.getOpentype();
                        // opentype comes from the server menu entry, and a value not listed here
                        // does nothing.
                        switch (opentype) {
                            case "webapp":

                                // For webapp, the entry's param string is handed to the web route
                                // unchanged.
                                AtyIntent.to("web", item.getMyCenterBean().getParam());
                                break;


                            case "mall":
                                if (AppUtils.isNotLogin()) {
                                    AtyIntent.to("login");
                                    return;
                                }
                                // The mall page opens as a web route whose argument is a JSON
                                // object with url and title keys. The url joins the card API base,
                                // the current org id and a path inside the web app; for org id 7
                                // the query reads _orgid_=7.
                                Map<String, Object> urlmap = new HashMap<>();
                                urlmap.put("url", ApiConstance.API_LOGIN_CARD_BASE + "wisdom_index/index?_orgid_=" + AppUtils.getOrgId() + "&__HEADER_DISABLE__=0#/pages/points-mall/points-mall");
                                urlmap.put("title", "商城");
                                AtyIntent.to("web", GsonUtils.toJson(urlmap));
                                break;
                            case "coupon_record":
                                AtyIntent.toAty("/my/writeorder");
                                break;
                            case "ticket_order":
                                if (AppUtils.isNotLogin()) {
                                    AtyIntent.to("login");
                                    return;
                                }
                                // Built the same way as the mall case, but pointing at the orders
                                // path.
                                Map<String, Object> ticketmap = new HashMap<>();
                                ticketmap.put("url", ApiConstance.API_LOGIN_CARD_BASE + "wisdom_index/index?_orgid_=" + AppUtils.getOrgId() + "&__HEADER_DISABLE__=0#/pages/my-orders/my-orders");
                                ticketmap.put("title", "我的订单");
                                AtyIntent.to("web", GsonUtils.toJson(ticketmap));
                                break;
                            case "feedback":
                                if (AppUtils.isNotLogin()) {
                                    AtyIntent.to("login");
                                    return;
                                }
                                AtyIntent.toAty("/my/feedback");
                                break;
                            // Both invite entries share the friend screen.
                            case "invite_code":
                            case "invite_member":
                                AtyIntent.toAty("/my/friend");
                                break;
                            // Goes through the generated dispatcher, which calls scan only once
                            // camera permission is granted, and otherwise requests it or ends in
                            // askAgain.
                            case "coupon_scan":
                                MeFragmentPermissionsDispatcher.scanWithPermissionCheck(MeFragment.this);
                                break;
                            // Settings and history open their activities directly by class rather
                            // than by route.
                            case "setting":
                                Intent intent = new Intent(getActivity(), SystemSettingAty.class);
                                startActivity(intent);
                                break;
                            // sign, task and my_scores all share the score screen.
                            case "sign":
                            case "task":
                            case "my_scores":
                                AtyIntent.toAty("/my/score");
                                break;
                            case "my_comment":

                                AtyIntent.toAty("/my/comment");

                                break;
                            case "history":
                                Intent historyIntent = new Intent(getActivity(), MyBrowseRecordAty.class);
                                startActivity(historyIntent);

                                break;
                            case "my_govask":
                                AtyIntent.to("/my/askgov", item.getTitle());
                                break;
                            case "my_clue":
                                AtyIntent.to("konck_my");
                                break;
                            // message, fans and my_coupon pass the route path itself as the second
                            // argument to AtyIntent.to.
                            case "message":
                                AtyIntent.to("/my/message", "/my/message");
                                break;
                            case "fans":
                                AtyIntent.to("/my/subscribe", "/my/subscribe");
                                break;
                            case "red_packet":
                                AtyIntent.toAty("/my/redpacket");
                                break;
                            case "my_coupon":
                                AtyIntent.to("/my/card", "/my/card");
                                break;
                            case "collection":
                                AtyIntent.toAty("/my/collect");
                                break;
                            // Logged-in users open PaiKeAty through ARouter with the isMine flag
                            // set to true.
                            case "my_snapshot":
                                if (AppUtils.isNotLogin()) AtyIntent.to("login");
                                else
                                    ARouter.getInstance().build("/others/PaiKeAty").withBoolean("isMine", true).navigation();
                                break;
                        }
                        break;

                }

            }
        });

        // Child clicks fire only for view ids registered here, so a new clickable view in a row
        // layout needs its id added to this list.
        myConfigAdapter.addChildClickViewIds(R.id.txt_user_sign, R.id.txt_my_question, R.id.txt_my_subscribe, R.id.txt_my_paike, R.id.txt_my_live, R.id.txt_submit, R.id.img_banner);
        myConfigAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (NoDoubleClickUtils.isDoubleClick()) return;
                // Child ids are matched in this order, and an id present in several row layouts
                // maps to the same action whichever row holds it.
                if (view.getId() == R.id.txt_user_sign) {
                    AtyIntent.toAty("/my/score");
                } else if (view.getId() == R.id.txt_my_question) {
                    AtyIntent.toAty("/my/askgov");
                } else if (view.getId() == R.id.txt_my_subscribe) {
                    AtyIntent.to("/my/subscribe", "/my/subscribe");
                } else if (view.getId() == R.id.txt_my_paike) {

                    // Same login gate and ARouter target as the my_snapshot menu entry.
                    if (AppUtils.isNotLogin()) AtyIntent.to("login");
                    else
                        ARouter.getInstance().build("/others/PaiKeAty").withBoolean("isMine", true).navigation();
                } else if (view.getId() == R.id.txt_my_live) {
                    AtyIntent.to("/my/live", "/my/live");
                } else if (view.getId() == R.id.txt_submit) {
                    // Submitting an invite code needs login. The text is read from the EditText in
                    // the same row as the tapped button, looked up by that row's position.
                    if (AppUtils.isNotLogin()) AtyIntent.to("login");
                    else {
                        EditText editText = (EditText) adapter.getViewByPosition(position, R.id.txt_code);
                        // An empty field shows a toast and sends nothing.
                        if (TextUtils.isEmpty(editText.getText())) ToastUtils.showShort("请输入邀请码");
                        else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("invitecode", editText.getText().toString());
                            // The code is sent as a JSON body {"invitecode": text}. The reply
                            // message reaches the user through the invitedLiveData observer, which
                            // toasts any non-empty string.
                            RequestBody body = RequestBody.create(GsonUtils.toJson(map), MediaType.parse("application/json"));
                            usersViewModel.inviteUser(body);
                        }
                    }
                } else if (view.getId() == R.id.img_banner) {
                    // The banner link's opentype and param go straight to the generic route.
                    if (linkAddressBean != null && !TextUtils.isEmpty(linkAddressBean.getParam())) {
                        AtyIntent.to(linkAddressBean.getOpentype(), linkAddressBean.getParam());
                    }
                }
            }
        });
        // Styles row 1 once the list has its first real layout; see setRecyclerViewItemBackground.
        setRecyclerViewItemBackground();


    }

    /**
     * Rebuilds the menu rows from myCenterBeanArrayList and the current user. Rows from the
     * previous build are tracked in centerList and removed first, so the header and list rows stay
     * while menu rows are replaced. The new rows are appended at the end of the adapter, and each
     * bean maps to one row or none, depending on its name and display mode.
     */
    private void configUserModule() {
        // Removing by object leaves rows not created by this method in place.
        if (centerList != null && centerList.size() > 0) {
            for (int i = 0; i < centerList.size(); i++) {
                myConfigAdapter.remove(centerList.get(i));
            }
            centerList.clear();
        }
        // Display modes work as follows. show always adds the row. show_and_login adds it flagged,
        // so a logged-out tap goes to login. login adds it only when user is non-null. priv adds
        // it only when the user's menu list contains the checked string. Any other mode adds
        // nothing.
        for (int i = 0; i < myCenterBeanArrayList.size(); i++) {
            //设置多入口
            MyCenterBean myCenterBean = myCenterBeanArrayList.get(i);
            String title = myCenterBean.getLabel().getText();
            String name = myCenterBean.getName();
            //用户可见性
            String display = myCenterBean.getDisplay();
            // invite_code becomes an invite row. Its priv check matches the label text against
            // user.getMenu(), while the other branches match the name.
            if ("invite_code".equals(name)) {//邀请码
                UserConfigEntity inviteEntity = new UserConfigEntity(MineItemType.MYCENTER, myCenterBean.getIcon().getName(), title, "invite");
                inviteEntity.setMyCenterBean(myCenterBean);
                switch (display) {
                    case "show":
                        centerList.add(inviteEntity);
                        break;
                    case "show_and_login":
                        inviteEntity.setLogin(true);
                        centerList.add(inviteEntity);
                        break;
                    case "login":
                        if (user != null) {
                            centerList.add(inviteEntity);
                        }
                        break;
                    case "priv":
                        if (user != null) {
                            List<String> menu = user.getMenu();
                            if (menu.contains(title)) centerList.add(inviteEntity);

                        }
                        break;
                }
            } else if ("spliter".equals(name)) {
                UserConfigEntity dividerEntity = new UserConfigEntity(MineItemType.MYCENTER, myCenterBean.getIcon().getName(), title, "divider");
                dividerEntity.setMyCenterBean(myCenterBean);
                switch (display) {
                    case "show":
                        centerList.add(dividerEntity);
                        break;
                    case "login":
                        if (user != null) {
                            centerList.add(dividerEntity);
                        }
                        break;
                    case "priv":
                        if (user != null) {
                            List<String> menu = user.getMenu();
                            if (menu.contains(name)) centerList.add(dividerEntity);

                        }
                        break;
                }
            } else {
                // Every other name becomes a config row, the type the item click handler
                // dispatches on by opentype. For example, a bean with opentype history and display
                // login yields a row only while someone is logged in, and tapping it opens the
                // browse record screen.
                switch (display) {
                    case "login":
                        if (user != null) {
                            UserConfigEntity configEntity = new UserConfigEntity(MineItemType.MYCENTER, myCenterBean.getIcon().getName(), title, "config");
                            configEntity.setMyCenterBean(myCenterBean);
                            centerList.add(configEntity);
                        }
                        break;
                    case "show":
                        UserConfigEntity configEntity = new UserConfigEntity(MineItemType.MYCENTER, myCenterBean.getIcon().getName(), title, "config");
                        configEntity.setMyCenterBean(myCenterBean);
                        centerList.add(configEntity);
                        break;
                    case "priv":
                        if (user != null) {
                            List<String> menu = user.getMenu();
                            if (menu.contains(name)) {
                                UserConfigEntity privEntity = new UserConfigEntity(MineItemType.MYCENTER, myCenterBean.getIcon().getName(), title, "config");
                                privEntity.setMyCenterBean(myCenterBean);
                                centerList.add(privEntity);
                            }

                        }
                        break;
                    case "show_and_login":
                        UserConfigEntity showAndLoginEntity = new UserConfigEntity(MineItemType.MYCENTER, myCenterBean.getIcon().getName(), title, "config");
                        showAndLoginEntity.setMyCenterBean(myCenterBean);
                        showAndLoginEntity.setLogin(true);
                        centerList.add(showAndLoginEntity);
                        break;

                }

            }
        }
        // addData appends the new rows after whatever the adapter already holds.
        myConfigAdapter.addData(centerList);
        // Registers the row 1 styling pass again, so whichever row is now at position 1 gets it
        // after this rebuild.
        setRecyclerViewItemBackground();

    }

    /**
     * Gives the row at position 1 a negative top margin and the quick-entry background drawable so
     * it overlaps the bottom of the header. The listener waits for a layout pass where the list
     * has more than one item and a non-zero size, then removes itself and styles the row once.
     */
    private void setRecyclerViewItemBackground() {
        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // With only the header present there is no row 1, so the listener stays registered
                // for a later pass.
                if (myConfigAdapter.getItemCount()>1) {
                    int width = recyclerView.getWidth();
                    int height = recyclerView.getHeight();
                    if (width > 0 && height > 0) {
                        // The listener is removed before styling because changing layout params
                        // triggers another layout, which would otherwise run this again.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // findViewByPosition returns null for a position that is not laid out. In
                        // that case the listener is already gone, and this pass applies no
                        // styling.
                        View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(1);
                        if (viewByPosition == null) return;
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewByPosition.getLayoutParams();
                        // Layout params are in pixels, so -25 pulls the row up by 25 pixels
                        // regardless of screen density.
                        marginLayoutParams.topMargin = -25;
                        viewByPosition.setLayoutParams(marginLayoutParams);
                        viewByPosition.setBackgroundResource(R.drawable.shape_me_quick_in);
                    }
                }
            }
        });
    }

    /**
     * Connects the LiveData sources to the list. Observers are bound to this fragment's lifecycle,
     * so LiveData delivers only the latest value once the fragment is active.
     */
    @Override
    protected void initViewModel() {
        appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        appUserViewModel.userLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                Log.i(TAG, "appUserViewModel.userLiveData: " + userEntity);
                // This is a reference comparison. Posting the same UserEntity instance again
                // changes nothing, while a new instance for the same user still refreshes.
                if (user != userEntity) {
                    user = userEntity;
                    //更新头部布局
                    setHeaderBack(true);
                    // A logged-in user triggers a fresh function list request. A logout rebuilds
                    // the menu at once with user null, so login and priv rows drop out and
                    // show_and_login rows keep their login flag.
                    if (userEntity != null) {
                        usersViewModel.getMyFunctionList();
                    } else {
                        //切换为未登录的功能菜单
                        configUserModule();
                    }
                }

            }
        });
        // Only the nickname changes here. Row 0 is assumed to be the header, since setHeaderBack
        // inserts it first.
        appUserViewModel.updateUserLiveData.observe(this, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity userEntity) {
                if (userEntity != null) {
                    UserConfigEntity item = myConfigAdapter.getItem(0);
                    item.setTitle(userEntity.getNickname());
                    myConfigAdapter.notifyItemChanged(0);
                }

            }
        });
        // Shared by the invite, menu config, function list and header observers below, and by the
        // submit child click.
        usersViewModel = getAppScopeVM(UsersViewModel.class);
        usersViewModel.invitedLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) ToastUtils.showShort(s);
            }
        });
        usersViewModel.myMenuConfigData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject myCenterBeanList) {
                // Caches the raw config JSON where initView reads it on the next start. It also
                // keeps the config on the application, so the request at the end of this method is
                // skipped, and then applies it.
                MMKV.defaultMMKV().putString("my_menu_config", myCenterBeanList.toString());
                application.setMyMenuConfigData(myCenterBeanList);
                setMenuConfig(myCenterBeanList);
            }
        });
        // Each non-null list appends a further list row. Unlike setMenuConfig, this observer
        // removes no existing list row first.
        usersViewModel.functionList.observe(this, new Observer<List<CommonNewsBean>>() {
            @Override
            public void onChanged(List<CommonNewsBean> functionList) {
                if (functionList != null) {
                    UserConfigEntity entity = new UserConfigEntity(3, "", "第三方入口", "list");
                    entity.setFunctionsList(functionList);
                    myConfigAdapter.addData(entity);
                }
            }
        });
        // A null or empty list is ignored, so the previous menu stays on screen.
        usersViewModel.myCenterData.observe(this, new Observer<List<MyCenterBean>>() {
            @Override
            public void onChanged(List<MyCenterBean> myCenterBeans) {
                if (myCenterBeans != null && myCenterBeans.size() > 0) {
                    //重新处理list
                    myCenterBeanArrayList.clear();
                    myCenterBeanArrayList.addAll(myCenterBeans);
                    configUserModule();
                }
            }
        });
        // Same header handling as the top branch of setMenuConfig: the right_sign image is cached,
        // and the background is refreshed only if it differs from the cached value.
        usersViewModel.myCenterHeaderData.observe(this, new Observer<MyCenterHeaderBean>() {
            @Override
            public void onChanged(MyCenterHeaderBean myCenterHeaderBean) {
                if (myCenterHeaderBean != null) {
                    //签到设置右边图片
                    String right_sign = myCenterHeaderBean.getRight_sign();
                    mmkv.putString("right_sign", right_sign);
                    //背景图
                    String my_top = mmkv.getString("bg_my_top", "");
                    String bg_my_top = myCenterHeaderBean.getBg_my_top();
                    // my_top defaults to an empty string, so on first run any background other
                    // than an empty string counts as a change.
                    if (!my_top.equals(bg_my_top)) {
                        MeFragment.this.bg_my_top = bg_my_top;
                        mmkv.putString("bg_my_top", bg_my_top);
                        setHeaderBack(true);
                    }

                }

            }
        });

        // The network request is skipped when the application already holds a menu config, such as
        // one set by the myMenuConfigData observer earlier in this process.
        if (application.getMyMenuConfigData() == null) usersViewModel.getMyFunctionList();

    }

    /**
     * Applies a full menu config object in three parts: the third-party functions list parsed by
     * AnalyUtils, the menus array and the top header object. It is called from initView with the
     * cached copy and from the myMenuConfigData observer with fresh data, so it replaces rows
     * rather than adding duplicates.
     */
    private void setMenuConfig(JsonObject data) {
        MMKV mmkv = MMKV.defaultMMKV();

        ArrayList<CommonNewsBean> nullEmptyFunctionsBean = new ArrayList<>();


        String json = data.toString();
        // AnalyUtils fills the list from the whole config JSON. An empty result means no list row
        // is shown.
        AnalyUtils.analysisList(json, nullEmptyFunctionsBean);
        List<UserConfigEntity> rows = myConfigAdapter.getData();
        // Stops after the first removal, because continuing a for-each after removing from the
        // same list can throw ConcurrentModificationException. Only one list row is replaced per
        // call.
        for (UserConfigEntity cen : rows) {
            if (!ListUtil.isNullOrEmpty(cen.getFunctionsList())) {
                myConfigAdapter.remove(cen);
                break;
            }
        }
        if (!ListUtil.isNullOrEmpty(nullEmptyFunctionsBean)) {
            UserConfigEntity entity = new UserConfigEntity(3, "", "第三方入口", "list");
            entity.setFunctionsList(nullEmptyFunctionsBean);
            myConfigAdapter.addData(entity);
        }
        // Both keys are read here, and the menus string is the JSON array text.
        String menusJson = data.getAsJsonArray("menus").toString();
        String topJson = data.getAsJsonObject("top").toString();
        // AppUtils keeps the menus JSON, which setMyCenterNullData later reads back as a fallback.
        if (!TextUtils.isEmpty(menusJson)) {
            AppUtils.setMyCenterControl(menusJson);
            // TypeToken carries the generic List<MyCenterBean> type so Gson builds beans rather
            // than maps.
            Type type = new TypeToken<List<MyCenterBean>>() {
            }.getType();
            List<MyCenterBean> myCenterBeans = GsonUtils.fromJson(menusJson,type);
            if (myCenterBeans != null && myCenterBeans.size() > 0) {
                //重新处理list
                myCenterBeanArrayList.clear();
                myCenterBeanArrayList.addAll(myCenterBeans);
                configUserModule();
            }
        } else {
            setMyCenterNullData();
        }
        // Handles the header images from top. right_sign is always stored, and the background is
        // replaced only when it differs from the value in MMKV, which also avoids an unneeded
        // header refresh.
        if (!TextUtils.isEmpty(topJson)) {
            Type type = new TypeToken<MyCenterHeaderBean>() {
            }.getType();
            MyCenterHeaderBean myCenterHeaderBean = GsonUtils.fromJson(topJson,type);
            if (myCenterHeaderBean != null) {
                //签到设置右边图片
                String right_sign = myCenterHeaderBean.getRight_sign();
                mmkv.putString("right_sign", right_sign);
                String my_top = mmkv.getString("bg_my_top", "");
                String bg_my_top = myCenterHeaderBean.getBg_my_top();
                if (!my_top.equals(bg_my_top)) {
                    this.bg_my_top = bg_my_top;
                    mmkv.putString("bg_my_top", bg_my_top);
                    setHeaderBack(true);
                }
            }
        }
    }

    /**
     * Menu rows currently in the adapter from the last configUserModule run, kept so the next run
     * can remove exactly those.
     */
    private List<UserConfigEntity> centerList = new ArrayList<>();
    /**
     * Set in initView, and also used to share the latest menu config outside this fragment.
     */
    private BaseApp application;
    /**
     * Latest parsed menu beans. Every source replaces the whole list before calling
     * configUserModule.
     */
    private ArrayList<MyCenterBean> myCenterBeanArrayList = new ArrayList<>();

    /**
     * Creates the header row (isUpdate false) or edits the existing row 0 in place (isUpdate
     * true). Passing true before a header exists would read an item that is not there, so initView
     * adds it with false first. A logged-in user gets id 2 and the nickname; logged out gets id 1
     * and a fixed title.
     */
    private void setHeaderBack(boolean isUpdate) {
        UserConfigEntity userConfigEntity;
        if (isUpdate) {
            userConfigEntity = myConfigAdapter.getItem(0);
        } else {
            userConfigEntity = new UserConfigEntity();
        }
        if (user != null) {
            userConfigEntity.setId(2);
            userConfigEntity.setTitle(user.getNickname());
        } else {
            userConfigEntity.setId(1);
            userConfigEntity.setTitle("未登录");
        }
        userConfigEntity.setType("login_header");
        // An empty background leaves any URL already on the row unchanged when updating.
        if (!TextUtils.isEmpty(bg_my_top)) userConfigEntity.setAdUrl(bg_my_top);
        // Updates notify position 0 only, so just the header rebinds.
        if (isUpdate) {
            myConfigAdapter.notifyItemChanged(0);
        } else {
            myConfigAdapter.addData(userConfigEntity);
        }


    }

    /**
     * Read once when the fragment is constructed, and used as the target width in replyImage.
     */
    private int screenWidth = ScreenUtils.getScreenWidth();

    /**
     * Animates the header view from its current layout size to full screen width and 200dp height
     * over 200 ms, updating the layout params on every frame.
     */
    private void replyImage() {
        imgHeader = (ConstraintLayout) recyclerView.getLayoutManager().getChildAt(0);
        ViewGroup.LayoutParams layoutParams = imgHeader.getLayoutParams();
        float startW = imgHeader.getLayoutParams().width;
        float startH = imgHeader.getLayoutParams().height;

        float endW = screenWidth;
        // 200dp converted to pixels, which is 600 at density 3.
        float endH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, MeFragment.this.getResources().getDisplayMetrics());
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1).setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Linear interpolation: with startH 800, endH 600 and fraction 0.5, the height
                // becomes 800 - (800 - 600) * 0.5 = 700.
                layoutParams.width = (int) (startW - (startW - endW) * fraction);
                layoutParams.height = (int) (startH - (startH - endH) * fraction);
                imgHeader.setLayoutParams(layoutParams);

            }
        });
        valueAnimator.start();
    }

    /**
     * Reached only through the dispatcher after camera permission is granted, and opens the
     * scanner activity.
     */
    @NeedsPermission({Manifest.permission.CAMERA})
    public void scan() {
        Intent intent = new Intent(getActivity(), ZxingAty.class);
        startActivity(intent);
    }

    /**
     * Forwards the permission result so the dispatcher can call scan on grant, or askAgain when
     * the user chose never to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MeFragmentPermissionsDispatcher.onRequestPermissionsResult(MeFragment.this, requestCode, grantResults);
    }

    /**
     * Shown when camera permission was denied permanently, so the system prompt no longer appears.
     * Confirming dismisses the dialog and opens the app settings page, where the permission can be
     * granted by hand; cancel runs no code of its own.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    public void askAgain() {
        final CommonDialog dialog = new CommonDialog(getActivity());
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
     * Replays the cached menu config through usersViewModel's LiveData instead of calling
     * setMenuConfig directly, so the observers in initViewModel handle each part. postValue
     * delivers later on the main thread, and only the last value posted before delivery reaches
     * observers.
     */
    private void setNullEmptyData() {
        String str = mmkv.getString("my_menu_config", "");
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                ArrayList<CommonNewsBean> nullEmptyFunctionsBean = new ArrayList<>();

                AnalyUtils.analysisList(str, nullEmptyFunctionsBean);
                // The functionList observer appends a list row for this value.
                usersViewModel.functionList.postValue(nullEmptyFunctionsBean);
                String menusJson = jsonObject.getJSONArray("menus").toString();
                String topJson = jsonObject.getJSONObject("top").toString();
                Type menuType = new TypeToken<List<MyCenterBean>>() {
                }.getType();
                // A non-empty menus string goes to myCenterData, whose observer rebuilds the rows;
                // otherwise the stored fallback is used.
                if (!TextUtils.isEmpty(menusJson)) {
                    AppUtils.setMyCenterControl(menusJson);
                    List<MyCenterBean> myCenterBeans = new Gson().fromJson(menusJson, menuType);
                    usersViewModel.myCenterData.postValue(myCenterBeans);
                } else {
                    setMyCenterNullData();
                }
                // The header bean is posted to myCenterHeaderData, whose observer handles caching
                // and the header refresh.
                if (!TextUtils.isEmpty(topJson)) {
                    Gson gson = new Gson();
                    //构造要转换的类型
                    Type topType = new TypeToken<MyCenterHeaderBean>() {
                    }.getType();
                    MyCenterHeaderBean myCenterHeaderBean = gson.fromJson(topJson, topType);
                    usersViewModel.myCenterHeaderData.postValue(myCenterHeaderBean);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds a fallback menu from the menus JSON last stored through AppUtils.setMyCenterControl.
     * A null or empty result leaves the current rows unchanged.
     */
    private void setMyCenterNullData() {
        String myCenterControl = AppUtils.getMyCenterControl();
        Type menuType = new TypeToken<List<MyCenterBean>>() {
        }.getType();
        List<MyCenterBean> myCenterBeans = new Gson().fromJson(myCenterControl, menuType);
        if (myCenterBeans != null && myCenterBeans.size() > 0) {
            //重新处理list
            myCenterBeanArrayList.clear();
            myCenterBeanArrayList.addAll(myCenterBeans);
            configUserModule();
        }

    }
}

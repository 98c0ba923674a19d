/*
 * Hosts a tabbed pager whose tabs depend on the params string passed through ARouter:
 * subscriptions, live streams, messages or card tickets. init injects params, fills a
 * BaseViewPager2Adapter and a title list for the matching case, then hands both to IndicatorUtil
 * to link the MagicIndicator with the ViewPager2. Only the subscription case uses UsersViewModel.
 * There, a follow count shows or hides the more button, which leads through a popup and a confirm
 * dialog to cancelFocus; the reply to cancelFocus clears every subscription tab. Tab entries and a
 * display name are read from JSON cached in MMKV under base_config_info, with built-in defaults.
 */
package com.belbevik.component_users.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_users.CardTicketFragment;
import com.belbevik.component_users.MessageFragment;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.SingleLiveFragment;
import com.belbevik.component_users.SingleSubscribeFragment;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.CouponState;
import com.belbevik.component_users.entity.LiveType;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.fgm.FrgBean;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.util.ListUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter at /my/commonAty.
 */
@Route(path = "/my/commonAty")
public class MyCommonAty extends BaseAty {
    /**
     * Selects the set of tabs; filled from the "param" extra during init.
     */
    String params;

    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R2.id.img_more)
    ImageView imgMore;

    /**
     * Assigned only in the /my/subscribe case.
     */
    private UsersViewModel usersViewModel;
    /**
     * Latest follow count from followNumLiveData, also shown in the confirm dialog text.
     */
    private int followNum;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_common;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        // Must come before the switch, which reads params.
        ARouter.getInstance().inject(this);
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        IndicatorUtil util = new IndicatorUtil(this);
        //标识
        switch (params) {
            // Subscription tabs: one SingleSubscribeFragment per entry marked shown in the cached
            // config.
            case "/my/subscribe":
                usersViewModel = getAtyScopeVM(UsersViewModel.class);
                // After a cancel-follow reply, each SingleSubscribeFragment in the adapter is
                // cleared and the more button is hidden.
                usersViewModel.cancelFocusLiveData.observe(this, jsonObject -> {
                    if (!ListUtil.isNullOrEmpty(adapter.getFragments())) {
                        for (Fragment fragment : adapter.getFragments()) {
                            if (fragment instanceof SingleSubscribeFragment) {
                                ((SingleSubscribeFragment) fragment).clearData();
                                imgMore.setVisibility(View.GONE);
                            }
                        }
                    }

                });
                usersViewModel.followNumLiveData.observe(this, new Observer<JsonObject>() {
                    @Override
                    public void onChanged(JsonObject jsonObject) {
                        if (!jsonObject.isJsonNull()) {
                            JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                            // Read from data.followNum; for example, 3 shows the more button and 0
                            // hides it.
                            followNum = asJsonObject.getAsJsonPrimitive("followNum").getAsInt();
                            //有关注号才显示取消关注btn
                            imgMore.setVisibility(followNum > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
                // Sent after the observer is attached, so the reply updates the button.
                usersViewModel.getFollowNum();
                List<FrgBean> dataList = new ArrayList<>();

                // Tabs come from subscribeConfig.items in the cached JSON; a parse error leaves
                // the empty list, so the defaults below apply.
                String infoParams = MMKV.defaultMMKV().getString("base_config_info", "");
                if (infoParams.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(infoParams);
                        JSONObject scfObject = jsonObject.getJSONObject("subscribeConfig");
                        dataList = GsonUtils.fromJson(scfObject.get("items").toString(), new TypeToken<List<FrgBean>>() {
                        }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Defaults for a missing, unparsable, null or empty config: two shown tabs,
                // audiovisual then subscribe.
                if (dataList == null || dataList.size() == 0) {
                    dataList = new ArrayList<>();
                    FrgBean bean1 = new FrgBean();
                    bean1.setTitle("视听号");
                    bean1.setShow(true);
                    bean1.setCate_type("audiovisual");
                    FrgBean bean2 = new FrgBean();
                    bean2.setTitle("订阅号");
                    bean2.setShow(true);
                    bean2.setCate_type("subscribe");
                    dataList.add(bean1);
                    dataList.add(bean2);
                }

                //过滤出展示的
                Iterator<FrgBean> iterator = dataList.iterator();
                // Entries with show false are dropped before titles are built, so titles follow
                // the same order as the pages.
                while (iterator.hasNext()) {
                    FrgBean item = iterator.next();
                    if (!item.isShow()) iterator.remove();
                }

                List<String> titles = new ArrayList<>();
                for (FrgBean item : dataList) {
                    titles.add(item.getTitle());
                    // subscribe maps to SingleSubscribeFragment(0) and audiovisual to
                    // SingleSubscribeFragment(1).
                    switch (item.getCate_type()) {
                        case "subscribe":adapter.addFragment(new SingleSubscribeFragment(0));
                            break;
                        case "audiovisual": adapter.addFragment(new SingleSubscribeFragment(1));
                            break;
                        default:
                            break;
                    }
                }

                util.setTitles(titles);
                break;
            // Two SingleLiveFragment tabs, landscape then portrait, each given its LiveType under
            // the "type" argument.
            case "/my/live":
                Fragment liveFragment = new SingleLiveFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("type", LiveType.LANDSCAPE);
                liveFragment.setArguments(bundle1);
                Fragment liveFragment2 = new SingleLiveFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("type", LiveType.PORTRAIT);
                liveFragment2.setArguments(bundle2);
                adapter.addFragment(liveFragment);
                adapter.addFragment(liveFragment2);
                util.setTitles("横版直播", "竖版直播");
                break;
            // Two MessageFragment tabs built with 3 and 4, titled message notices and system
            // notices.
            case "/my/message":
                adapter.addFragment(new MessageFragment(3));
                adapter.addFragment(new MessageFragment(4));
                util.setTitles("消息通知", "系统通知");
                break;
            // Card-ticket tabs for unused and used coupon states.
            case "/my/card":
                adapter.addFragment(new CardTicketFragment(CouponState.UNUSE));
                adapter.addFragment(new CardTicketFragment(CouponState.USED));
                util.setTitles("待使用", "已使用");
            default:
                break;
        }
        // Shared final step for every case; an unmatched params value reaches it with an empty
        // adapter and no titles set.
        util.setIndicator(indicator).setViewPager(viewPager).setAdapter(adapter).showIndicator();
    }

    @OnClick(R2.id.img_back)
    void imgBack() {
        finish();
    }

    @OnClick(R2.id.img_more)
    void imgMore() {
        showDialog();
    }

    /**
     * 展示弹框
     */
    private void showDialog() {
        //加载布局
        View popupView = LayoutInflater.from(MyCommonAty.this).inflate(R.layout.pw_cancel_focus, null);
        // A popup with a single cancel-follow entry, anchored below the more button; a touch
        // outside dismisses it.
        TextView txtCancelFoucus = popupView.findViewById(R.id.txt_cancel_focus);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(imgMore);

        //取消关注
        txtCancelFoucus.setOnClickListener(v -> {
            // The popup closes before the confirm dialog opens, so the two are never shown
            // together.
            popupWindow.dismiss();
            showConfirmDialog();
        });
    }

    /**
     * 展示dialog
     */
    private void showConfirmDialog() {
        View contentView = LayoutInflater.from(MyCommonAty.this).inflate(R.layout.dialog_cancel_focus_confirm, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(MyCommonAty.this);
        builder.setView(contentView);
        final Dialog dialog = builder.create();
        dialog.show();
        TextView txtHaoNum = contentView.findViewById(R.id.txt_num);
        Button btEnsure = contentView.findViewById(R.id.bt_ensure);
        Button btCancel = contentView.findViewById(R.id.bt_cancel);

        //设置号名称
        String infoParams = MMKV.defaultMMKV().getString("base_config_info", "");
        // The built-in name is kept unless config.haoName exists in the cached JSON; a parse error
        // also keeps it.
        String haoName = "闪电号";
        if (infoParams.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(infoParams);
                JSONObject configObject = jsonObject.getJSONObject("config");
                if (configObject.has("haoName")) haoName = configObject.getString("haoName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Text is the hint string, the count, 个 and the name; followNum 5 gives the hint followed
        // by 5个 and the name.
        txtHaoNum.setText(getString(R.string.cancel_focus_hint) + followNum + "个" + haoName);

        btEnsure.setOnClickListener(v -> {
            // The reply arrives on cancelFocusLiveData, whose observer in init clears the
            // subscription tabs.
            usersViewModel.cancelFocus();
            dialog.dismiss();
        });

        btCancel.setOnClickListener(v -> dialog.dismiss());
    }
}

/*
 * Shows the user's red packet balance above two tabs, the packet records and the cash-out records,
 * and opens the cash-out and account screens. init runs its steps in order: it gets the
 * activity-scoped UsersViewModel, registers the result launcher, builds the pager and its
 * indicator, subscribes to the balance and rule LiveData, and only then sends the three requests.
 * The money and alipayAccount fields are filled by the balance observer and read by both click
 * handlers. A successful cash-out result lowers money locally without asking the server again.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.indicator.IndicatorUtil;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 我的红包
 */
@Route(path = "/my/redpacket")
public class MyRedPacketAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R2.id.txt_remain_money)
    TextView txtRemainMoney;

    /**
     * Tab labels, in the same order as the fragments list: index 0 is the packet record page and
     * index 1 the cash-out record page.
     */
    private List<String> titles = new ArrayList<>();
    private UsersViewModel usersViewModel;
    /**
     * Balance as last reported by the server, minus any cash-outs reported back to this screen; it
     * stays 0 until the first balance response arrives.
     */
    private float money;
    /**
     * Null until the balance response arrives, and txtCashOutAccount treats null the same as
     * empty, as no account bound.
     */
    private String alipayAccount;
    /**
     * Set in init; the cash-out click relies on it being registered before it calls launch.
     */
    private ActivityResultLauncher launcher;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_red_packet;
    }

    @Override
    protected void init() {
        super.init();

        initStatusBar();

        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        titleBar.setMiddleTitle("我的红包");
        // Registration is done in init because an activity result launcher has to be registered
        // before the activity is started.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getData() != null && result.getResultCode() == RESULT_OK) {
                    Intent i = result.getData();
                    // Subtracts the amount the cash-out screen returns, e.g. a balance of 10.5 and
                    // an extra of 3.0 leave 7.5; a result without the extra subtracts 0.
                    float usedMoney = i.getFloatExtra("money", 0f);
                    money -= usedMoney;
                    txtRemainMoney.setText("" + NumberUtil.formatRedPacketMoney(money));
                }
            }
        });

        titles.add("红包记录");
        titles.add("提现记录");
        viewPager.setUserInputEnabled(false);//设置不可滑动
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecordFragment());
        fragments.add(new CashOutRecordFragment());
        // The fragments must be added in the same order as titles so that each tab label sits over
        // its own page.
        adapter.setFragments(fragments);
        new IndicatorUtil(this)
                .setTitles(titles)
                .setIndicator(indicator)
                .setViewPager(viewPager)
                .setAdapter(adapter)
                .showIndicator();

        usersViewModel.moneyLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject object) {
                // Both keys below are read without a check, so a non-null response is expected to
                // carry money and alipay_account.
                if (object != null) {
                    money = object.get("money").getAsFloat();
                    alipayAccount = object.get("alipay_account").getAsString();

                    txtRemainMoney.setText("" + NumberUtil.formatRedPacketMoney(money));
                }
            }
        });

        usersViewModel.ruleLiveData.observe(this, new Observer<PayRulesEntity>() {
            @Override
            public void onChanged(PayRulesEntity payRulesEntity) {
                // Stores the whole rule object as JSON text under the key "rule" in mmkv.
                mmkv.encode("rule", GsonUtils.toJson(payRulesEntity));
            }

        });

        // Loads the balance and account, the first page of ten packet records and the pay rule;
        // the results reach the observers attached above.
        usersViewModel.getPayAccount();
        usersViewModel.getRedPacketRecord(1, 10);
        usersViewModel.getPayRule();
    }

    @OnClick(R2.id.txt_cash_out)
    void txtCashOut() {
        Intent intent = new Intent(this, CashExchangeAty.class);
        // Sends the current balance as a float extra; the amount spent comes back through the
        // launcher callback in init.
        intent.putExtra("money", money);
        launcher.launch(intent);
    }

    @OnClick(R2.id.txt_cash_out_account)
    void txtCashOutAccount() {
        Intent intent;
        // With no account bound, the user is sent to enter one; otherwise the bound account is
        // passed on to be shown.
        if (TextUtils.isEmpty(alipayAccount)) {
            intent = new Intent(this, InputAccountAty.class);
        } else {
            intent = new Intent(this, MyAccountAty.class);
            intent.putExtra("account", alipayAccount);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}

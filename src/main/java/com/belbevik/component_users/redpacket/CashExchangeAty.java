/*
 * Lets the user turn a red-packet balance into a cash withdrawal. init reads the balance from the
 * launching intent and loads the payout rules stored under "rule". It also attaches a watcher that
 * cleans each edit of the amount field, then enables or disables the transfer button and shows a
 * matching tip. Tapping the button repeats the rule checks and asks UsersViewModel to cash out.
 * When cashOutMoneyLiveData then emits, the entered amount is handed back as the activity result
 * and the screen closes.
 */
package com.belbevik.component_users.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.PayRulesEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.NumberUtil;
import com.belbevik.core.view.TitleBar;

public class CashExchangeAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_min_cash_tip)
    TextView txtMinCashTip;
    @BindView(R2.id.txt_total_money)
    EditText txtTotalMoney;
    @BindView(R2.id.bt_transfer_out)
    Button btTransferOut;

    private UsersViewModel usersViewModel;
    private float totalMoney;
    private float formatTotalMoney;//格式2位小数的红包总数
    private PayRulesEntity payRules;
    /**
     * Replaced by the rule's least value when a rule is stored; 10 applies only when none is.
     */
    private float minPayCount = 10;// 最小提现金额

    @Override
    protected int getContentViewId() {
        return R.layout.aty_cash_exchange;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("兑换现金");
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        titleBar.setRightIcon(R.drawable.ic_red_packet_rule);
        totalMoney = getIntent().getFloatExtra("money", 0);
        formatTotalMoney = NumberUtil.formatRedPacketMoney(totalMoney);
        txtTotalMoney.setHint("当前余额：" + formatTotalMoney + "元");
        // Registered before any cash-out call so the reply is handled here; the entered amount is
        // returned under "money" multiplied by 100, the same unit cashOutMoney receives, e.g. 12.5
        // becomes 1250.0.
        usersViewModel.cashOutMoneyLiveData.observe(this, msg -> {
            ToastUtils.showShort(msg);
            Intent intent = new Intent();
            intent.putExtra("money", Float.parseFloat(txtTotalMoney.getText().toString()) * 100);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        AppUtils.setHintTextSize(txtTotalMoney, txtTotalMoney.getHint().toString(), 14);
        Log.i("rule-----------", "init: " + mmkv.decodeString("rule"));
        // The rule is a JSON string; when it is absent or empty, payRules stays null and every
        // rule check below is skipped, leaving only the minimum and balance checks.
        if (!TextUtils.isEmpty(mmkv.decodeString("rule"))) {
            payRules = GsonUtils.fromJson(mmkv.decodeString("rule"), PayRulesEntity.class);
            minPayCount = NumberUtil.formatRedPacketMoney(payRules.getLeast());
            txtMinCashTip.setText(getString(R.string.min_pay_count, minPayCount));
        }

        txtTotalMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                String temp = cs.toString();
                // Clearing the field hides the tip and disables the button before any parsing,
                // since an empty string cannot be parsed.
                if (TextUtils.isEmpty(cs)) {
                    setMoneyTips(View.GONE, false);
                    return;
                }
                // 以.开头时补成0.
                if (temp.startsWith(".")) {
                    temp = "0.";
                }
                //限制第一位输入0和.  如果不是.并且长度大于1，删除第一个0
                if (temp.startsWith("0") && temp.length() > 1 && !temp.substring(1, 2).equals(".")) {
                    temp = temp.substring(1);
                }

                // 只允许0-2位小数点
                if (temp.contains(".")) {
                    // Continuing the example, the dot sits at index 2 with three digits after it,
                    // so the text is cut at index 5 to "12.34".
                    int posDot = temp.indexOf(".");
                    if (temp.length() - 1 - posDot > 2) {
                        temp = temp.substring(0, posDot + 3);
                    }
                }
                // The listener is detached while the cleaned text is written back, otherwise
                // setText would call onTextChanged again on itself; the cursor is then moved to
                // the end.
                txtTotalMoney.removeTextChangedListener(this);
                txtTotalMoney.setText(temp);
                txtTotalMoney.setSelection(temp.length());
                txtTotalMoney.addTextChangedListener(this);

                // A trailing dot is dropped only from the local copy used for parsing, so "3." is
                // checked as 3 while the field still shows "3.".
                if (temp.endsWith(".")) {
                    temp = temp.substring(0, temp.indexOf("."));
                }

                // The time window is compared in whole seconds since the epoch; outside it the
                // amount is not checked further and the button stays disabled.
                if (payRules != null && ((System.currentTimeMillis() / 1000) < payRules.getStart_time() ||
                        (System.currentTimeMillis() / 1000) > payRules.getEnd_time())) {
                    setMoneyTips(View.VISIBLE, false);
                    txtMinCashTip.setText(R.string.not_exchange_time);
                    return;
                }
                float money = Float.parseFloat(temp);
                if (payRules != null && money > NumberUtil.formatRedPacketMoney(payRules.getMax())) {
                    setMoneyTips(View.VISIBLE, false);
                    txtMinCashTip.setText(R.string.max_pay_count);
                    return;
                }
                // Below the minimum, the tip text is set to the minimum again, since an earlier
                // branch may have replaced it.
                if (money < minPayCount) {
                    txtMinCashTip.setVisibility(View.VISIBLE);
                    txtMinCashTip.setText(getString(R.string.min_pay_count, minPayCount));
                    btTransferOut.setEnabled(false);
                } else {
                    if (money > formatTotalMoney) {
                        setMoneyTips(View.VISIBLE, false);
                        txtMinCashTip.setText("输入金额超过可用余额");
                    } else {
                        setMoneyTips(View.GONE, true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R2.id.img_right)
    void imgRight() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        AtyIntent.to("web", ApiConstance.API_CORE + "v1/app/about/rules?_orgid_=" + AppUtils.getOrgId());
    }

    private void setMoneyTips(int visibility, boolean isEnable) {
        txtMinCashTip.setVisibility(visibility);
        btTransferOut.setEnabled(isEnable);
    }

    @OnClick(R2.id.txt_total)
    void txtTotal() {
        // Writing the balance into the field runs the text watcher, so the button state is
        // recomputed as for typed input.
        txtTotalMoney.setText("" + NumberUtil.formatRedPacketMoney(totalMoney));
    }

    @OnClick(R2.id.bt_transfer_out)
    void btTransferOut() {
        // The time window and maximum are checked again at tap time because the button state was
        // set when the text last changed, and the clock may have left the window since.
        if (payRules != null) {
            if ((System.currentTimeMillis() / 1000) < payRules.getStart_time() ||
                    (System.currentTimeMillis() / 1000) > payRules.getEnd_time() ) {
                ToastUtils.showShort("当前时间段不能提现");
                return;
            }
            if (Float.parseFloat(txtTotalMoney.getText().toString()) > NumberUtil.formatRedPacketMoney(payRules.getMax())) {
                ToastUtils.showShort("输入金额超过最大提现余额");
                return;
            }
        }
        //提现 传递单位分
        usersViewModel.cashOutMoney(Float.parseFloat(txtTotalMoney.getText().toString()) * 100);
    }

}

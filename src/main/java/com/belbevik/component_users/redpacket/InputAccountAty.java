/*
 * Collects the name and account number for withdrawals and submits them through
 * UsersViewModel.bindAccount; when accountLiveData emits a message it is toasted and the screen
 * closes.
 */
package com.belbevik.component_users.redpacket;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

public class InputAccountAty extends BaseAty {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_zfb_account)
    EditText txtZfbAccount;
    @BindView(R2.id.txt_name)
    EditText txtName;

    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_input_account;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("填写提现账号");
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        // The observer is added in init, before the button can trigger a request.
        usersViewModel.accountLiveData.observe(this, msg -> {
            ToastUtils.showShort(msg);
            finish();
        });
    }

    @OnClick(R2.id.bt_finish)
    void btFinish() {
        // Name is checked before account, so with both empty only the name prompt appears.
        if (TextUtils.isEmpty(txtName.getText())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(txtZfbAccount.getText())) {
            ToastUtils.showShort("请输入账号");
            return;
        }
        // bindAccount takes the account first and the name second, the reverse of the check order
        // above.
        usersViewModel.bindAccount(txtZfbAccount.getText().toString(), txtName.getText().toString());
    }

}

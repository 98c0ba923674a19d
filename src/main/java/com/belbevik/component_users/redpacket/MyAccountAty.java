/*
 * Shows the withdrawal account passed in the "account" extra and offers two actions. Replacing it
 * opens InputAccountAty and closes this screen; deleting it asks for confirmation in a
 * CommonDialog and then calls unbindAccount. The reply from unbindAccountLiveData is only toasted,
 * so the screen stays open and the shown account text is not changed.
 */
package com.belbevik.component_users.redpacket;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.TitleBar;

public class MyAccountAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.txt_account)
    TextView txtAccount;

    private String account;
    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_my_account;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("提现账号");
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        account = getIntent().getStringExtra("account");
        txtAccount.setText(account);
        usersViewModel.unbindAccountLiveData.observe(this, msg -> {
            ToastUtils.showShort(msg);
        });
    }

    @OnClick(R2.id.bt_change_account)
    void btChangeAccount() {
        // Finishing right after starting the input screen means returning from it skips this one.
        startActivity(new Intent(this, InputAccountAty.class));
        finish();
    }

    @OnClick(R2.id.bt_del_account)
    void btDelAccount() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确认删除提现账号吗？").setNegtive("取消").setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Only the positive button triggers the request, and the dialog is then
                        // dismissed; the negative and dismiss callbacks do nothing here.
                        usersViewModel.unbindAccount();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                }).show();
    }

}

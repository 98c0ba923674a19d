/*
 * Collects feedback text and an optional contact and sends them through UsersViewModel. When the
 * feedback LiveData emits, it shows a toast and closes.
 */
package com.belbevik.component_users.ui;

import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * Feedback: a text and an optional contact, sent once the text is not empty.
 */
@Route(path = "/my/feedback")
public class FeedbackAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_feedback;
    }

    @Override
    protected void init() {
        super.init();
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle("意见反馈");
        EditText txtContent = findViewById(R.id.txt_content);
        EditText txtPhone = findViewById(R.id.txt_phone);
        UsersViewModel usersViewModel = getAtyScopeVM(UsersViewModel.class);
        usersViewModel.feedbackLiveData.observe(this, s -> {
            // An empty or null reply is taken as success and shows the default success text; any
            // other reply is shown as it is.
            ToastUtils.showShort(TextUtils.isEmpty(s) ? "提交成功" : s);
            finish();
        });
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            // Only the feedback text must be non-blank. The contact field may be empty and is sent
            // untrimmed.
            if (TextUtils.isEmpty(txtContent.getText().toString().trim())) {
                ToastUtils.showShort("请输入反馈内容");
                return;
            }
            usersViewModel.feedback(txtContent.getText().toString(), txtPhone.getText().toString());
        });
    }
}

/*
 * Edits the title of one of the user's lives. The activity reads the live from the "item" extra
 * and shows its current title. It sends the new title with the unchanged id and poster, then shows
 * the server's message and closes once the edit LiveData emits.
 */
package com.belbevik.component_users.ui;

import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.LiveInfoEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

/**
 * Edits the title of one of the user's lives; the poster is kept.
 */
public class EditLiveAty extends BaseAty {

    @Override
    protected int getContentViewId() {
        return R.layout.aty_edit_live;
    }

    @Override
    protected void init() {
        super.init();
        // The caller must pass a LiveInfoEntity under "item"; the lines below read it without a
        // null check.
        LiveInfoEntity item = (LiveInfoEntity) getIntent().getSerializableExtra("item");
        ((TitleBar) findViewById(R.id.titleBar)).setMiddleTitle("编辑直播");
        EditText txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText(item.getTitle());
        UsersViewModel usersViewModel = getAtyScopeVM(UsersViewModel.class);
        // The observer is registered before any click can send a request, so the response always
        // reaches it. Every emission closes the screen.
        usersViewModel.editLiveData.observe(this, s -> {
            ToastUtils.showShort(s);
            finish();
        });
        findViewById(R.id.bt_submit).setOnClickListener(v -> {
            // An entry made only of spaces counts as empty, but a valid title is sent as typed,
            // untrimmed.
            if (TextUtils.isEmpty(txtTitle.getText().toString().trim())) {
                ToastUtils.showShort("请输入直播标题");
                return;
            }
            usersViewModel.editLiveInfo(item.getId(), txtTitle.getText().toString(), item.getPoster());
        });
    }
}

/*
 * Shows one notice passed in through the intent extra "item": its icon, title, body and time. If
 * the notice is still unread, init sends a JSON request with its id to mark it read. The observer
 * attached just before that request posts the id to messageViewModel.messageIsReadData once a
 * reply carries code 1.
 */
package com.belbevik.component_users.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;
import com.belbevik.component_users.MessageViewModel;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.component_users.entity.MessageIcon;
import com.belbevik.component_users.entity.NoticeEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageDetailAty extends BaseAty {
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.img_icon)
    ImageView imgIcon;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    @BindView(R2.id.txt_time)
    TextView txtTime;
    @BindView(R2.id.txt_content)
    TextView txtContent;


    private UsersViewModel usersViewModel;
    private MessageViewModel messageViewModel;

    private NoticeEntity noticeEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_message_detail;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle("消息详情");
        usersViewModel = getAppScopeVM(UsersViewModel.class);
        messageViewModel = getAppScopeVM(MessageViewModel.class);
        noticeEntity = (NoticeEntity) getIntent().getSerializableExtra("item");
        usersViewModel.readMessageLiveData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                // Only a reply whose code field equals 1 counts as success. Any other code, or a
                // null reply, leaves the read state unpublished.
                if (jsonObject != null && jsonObject.get("code").getAsInt() == 1) {
                    messageViewModel.messageIsReadData.postValue(noticeEntity.getId());
                }
            }
        });
        if (noticeEntity != null) {
            // Only a read flag of 0 triggers the request. The body is a JSON object with the
            // single key id, sent as application/json.
            if (noticeEntity.getRead()==0) {
                JsonObject json = new JsonObject();
                json.addProperty("id", noticeEntity.getId());
                RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json"));
                usersViewModel.readMessage(body);
            }
            // The icon number is taken modulo each table's length, so a value past the end wraps
            // around. For example, icon 6 with a 4-entry table picks index 2.
            imgIcon.setImageResource(MessageIcon.imgs[noticeEntity.getIcon() % MessageIcon.imgs.length]);
            txtTitle.setText(MessageIcon.iconTitle[noticeEntity.getIcon() % MessageIcon.iconTitle.length]);
            txtContent.setText(noticeEntity.getBody());
            // createAt is treated as seconds. The L suffix makes the multiplication long, so a
            // value like 3,000,000 times 1000 does not wrap past int range.
            txtTime.setText(TimeUtils.millis2String(noticeEntity.getCreateAt() * 1000L, "MM-dd HH:mm:ss"));
        }
    }
}

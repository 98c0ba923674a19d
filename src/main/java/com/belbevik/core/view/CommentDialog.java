/*
 * Bottom-docked dialog for writing a comment or a reply. Pressing send publishes the trimmed input
 * through mutableLiveData and leaves submitting, clearing and dismissing to observers. setTitle
 * and toReply only store text and call refreshView. refreshView applies the text once onCreate has
 * found the views, so these methods work before or after show.
 */
package com.belbevik.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belbevik.core.R;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/**
 * 底部评论输入框。点"发送"时把输入的文字发到 mutableLiveData，由观察者决定是否提交、清空和关闭
 */
public class CommentDialog extends Dialog {

    /**
     * UnPeekLiveData keeps an observer that registers later from receiving a comment that was
     * already sent.
     */
    public final UnPeekLiveData<String> mutableLiveData = new UnPeekLiveData<>();

    private TextView txtTitle;
    private EditText editContent;
    private String title;
    private String hint;

    public CommentDialog(Context context) {
        super(context, R.style.dialog_custom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_layout_comment_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        txtTitle = findViewById(R.id.comment_title);
        editContent = findViewById(R.id.comment_content);
        findViewById(R.id.comment_send).setOnClickListener(v ->
                mutableLiveData.setValue(editContent.getText().toString().trim()));
        refreshView();
    }

    private void refreshView() {
        if (txtTitle == null) {
            return;
        }
        txtTitle.setText(title);
        // An empty or null hint falls back to the default prompt.
        editContent.setHint(TextUtils.isEmpty(hint) ? "写评论..." : hint);
    }

    public CommentDialog setTitle(String title) {
        this.title = title;
        // Setting a title clears any reply hint, so call toReply after setTitle when both are
        // needed.
        this.hint = null;
        refreshView();
        return this;
    }

    /**
     * 回复某人：输入框提示"回复 xx"
     */
    public CommentDialog toReply(String name) {
        this.hint = "回复 " + name;
        refreshView();
        return this;
    }

    public void clearText() {
        if (editContent != null) {
            editContent.setText("");
        }
    }
}

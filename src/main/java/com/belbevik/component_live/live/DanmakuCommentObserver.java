/*
 * Handles text submitted from a comment dialog: non-empty text is sent as a danmaku message
 * through the live activity and the dialog is then reset and closed, while null or empty text only
 * shows a toast.
 */
package com.belbevik.component_live.live;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belbevik.core.view.CommentDialog;

class DanmakuCommentObserver implements Observer<String> {

    final LiveAty liveAty;

    final CommentDialog commentDialog;

    DanmakuCommentObserver(LiveAty liveAty, CommentDialog commentDialog) {
        this.liveAty = liveAty;
        this.commentDialog = commentDialog;
    }


    @Override
    public void onChanged(String s) {
        if (!TextUtils.isEmpty(s)) {
            liveAty.sendDanMarkMsg(s);
            commentDialog.clearText();
            commentDialog.mutableLiveData.clear();
            commentDialog.dismiss();
        } else {
            Toast.makeText(liveAty, "内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Shows a dialog whose text box starts with the given body, and hands the edited text to an
 * OnSendListener when the send button is tapped.
 */
package com.belbevik.component_live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Edits the text of a posted live item
 */
public class LiveDetailEditDialog extends Dialog {

    private final String mBody;
    private OnSendListener mOnSendListener;

    public LiveDetailEditDialog(Context context, String body) {
        super(context);
        mBody = body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_detail_edit);
        EditText edit = findViewById(R.id.live_detail_edit_content);
        edit.setText(mBody);
        // The listener is read at tap time, so it may be set before or after the dialog is shown.
        // With no listener set, the tap does nothing, and the dialog is not dismissed here.
        findViewById(R.id.live_detail_edit_send).setOnClickListener(v -> {
            if (mOnSendListener != null) {
                mOnSendListener.onSend(edit.getText().toString());
            }
        });
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        mOnSendListener = onSendListener;
    }

    public interface OnSendListener {
        void onSend(String content);
    }
}

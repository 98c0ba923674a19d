/*
 * Dialog fragment that collects a line of text and either hands it to a listener or submits it as
 * a report. Setters store their values in fields and call refreshView, which applies them only
 * once the views exist; values set earlier are applied when onCreateView runs. Plain fields are
 * saved in onSaveInstanceState and read back in onCreate. needListener is saved with them while
 * the listener object itself is not, so a restored dialog whose caller had set a listener does not
 * switch to reporting.
 */
package com.belbevik.core.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.common.CommonBaseViewModel;

/**
 * 输入一段文字的弹窗（修改昵称、签名、填写举报原因）。
 * 提交时内容为空则提示；有 OnTextListener 时把文字交给它，从未设置过 OnTextListener 时按 setReportParam 的参数提交举报；随后关闭。
 * 各 setter 可在 show 之后、界面创建之前调用，界面创建时再生效
 */
public class InputTextFragment extends DialogFragment {

    private TextView txtTitle;
    private EditText editContent;
    private String title, contentHint, content;
    private int contentLength;
    private String reportTitle, reportType, reportId;
    private OnTextListener onTextListener;
    private boolean needListener;

    public interface OnTextListener {
        void setText(String text);
    }

    /**
     * The empty public constructor lets the fragment manager recreate the dialog; state then comes
     * from the saved bundle, not from constructor arguments.
     */
    public InputTextFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so both the no-title flag and the custom
        // style take effect.
        setStyle(STYLE_NO_TITLE, R.style.dialog_custom);
        // Present only when the fragment is being recreated; otherwise the fields keep whatever
        // the setters stored before the dialog was shown.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            contentHint = savedInstanceState.getString("contentHint");
            content = savedInstanceState.getString("content");
            contentLength = savedInstanceState.getInt("contentLength");
            reportTitle = savedInstanceState.getString("reportTitle");
            reportType = savedInstanceState.getString("reportType");
            reportId = savedInstanceState.getString("reportId");
            needListener = savedInstanceState.getBoolean("needListener");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("contentHint", contentHint);
        outState.putString("content", content);
        outState.putInt("contentLength", contentLength);
        outState.putString("reportTitle", reportTitle);
        outState.putString("reportType", reportType);
        outState.putString("reportId", reportId);
        outState.putBoolean("needListener", needListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_layout_input_text, container, false);
        txtTitle = view.findViewById(R.id.input_title);
        editContent = view.findViewById(R.id.input_content);
        view.findViewById(R.id.input_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.input_submit).setOnClickListener(v -> submit());
        // Applies values stored by setters before the views existed.
        refreshView();
        return view;
    }

    private void submit() {
        // Text is trimmed first, so input made only of spaces counts as empty and the dialog stays
        // open.
        String text = editContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("内容不能为空");
            return;
        }
        // A listener takes priority. A report is sent only when no listener was ever set. When
        // needListener is true but no listener is present, the text is dropped and the dialog just
        // closes.
        if (onTextListener != null) {
            onTextListener.setText(text);
        } else if (!needListener) {
            // The view model is scoped to this fragment; it receives the stored report fields
            // along with the typed reason.
            new ViewModelProvider(this).get(CommonBaseViewModel.class).report(reportTitle, reportType, reportId, text);
            ToastUtils.showShort("举报已提交");
        }
        dismiss();
    }

    private void refreshView() {
        // Null until onCreateView has run; stored values are applied from there later.
        if (txtTitle == null) {
            return;
        }
        txtTitle.setText(title);
        editContent.setHint(contentHint);
        // Zero or a negative length adds no limit and keeps the EditText's existing filters.
        if (contentLength > 0) {
            editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentLength)});
        }
        if (content != null) {
            editContent.setText(content);
            // Moves the cursor to the end of the preset text so typing continues after it.
            editContent.setSelection(editContent.getText().length());
        }
    }

    public void setTitle(String title) {
        this.title = title;
        refreshView();
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
        refreshView();
    }

    public void setContent(String content) {
        this.content = content;
        refreshView();
    }

    /**
     * 最多可输入的字数
     */
    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
        refreshView();
    }

    /**
     * 举报需要的参数：模块（标题）、类型、内容 id
     */
    public void setReportParam(String title, String type, String id) {
        // These values are only read at submit time, so no view refresh is needed.
        this.reportTitle = title;
        this.reportType = type;
        this.reportId = id;
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
        // Passing null clears needListener and returns the dialog to report mode.
        this.needListener = onTextListener != null;
    }
}

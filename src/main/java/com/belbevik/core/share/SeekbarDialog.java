/*
 * Bottom sheet for choosing the text size on a four-step seek bar. The current choice is read from
 * the MMKV key "fontTheme" as a style resource id and shown as a position. Releasing the thumb
 * maps the position back to a style, stores it under the same key and posts it to the app-wide
 * FontSizeViewModel, so other screens can react.
 */
package com.belbevik.core.share;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.view.SizeSeekbar;
import com.belbevik.core.vm.FontSizeViewModel;
import com.tencent.mmkv.MMKV;

public class SeekbarDialog extends DialogFragment {
    private SizeSeekbar seekbar;
    private TextView txtCancel;
    /**
     * Style resource id of the selected text size; it is both the stored value and the posted
     * value.
     */
    private int currentTheme;
    private FontSizeViewModel fontSizeViewModel;

    public SeekbarDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog without a title bar, using the custom dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_dialog_set_text_size, null, false);
        seekbar = view.findViewById(R.id.seekbar);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(v -> dismiss());
        // App-scoped, so the posted size reaches observers outside this dialog.
        fontSizeViewModel = BaseVMProvider.getAppVM(FontSizeViewModel.class);
        MMKV kv = MMKV.defaultMMKV();
        // Small maps to 0, Big to 2 and Large to 3. Any other stored value, Normal included, falls
        // back to position 1.
        currentTheme = kv.decodeInt("fontTheme");
        if (currentTheme == R.style.Text_Small) {
            seekbar.setProgress(0);
        } else if (currentTheme == R.style.Text_Big) {
            seekbar.setProgress(2);
        } else if (currentTheme == R.style.Text_Large) {
            seekbar.setProgress(3);
        } else {
            seekbar.setProgress(1);
        }

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The choice is applied only when the thumb is released, so a drag across several
            // positions stores and posts one value.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("TAG", "onStopTrackingTouch: " + seekbar.getSize());
                // A position outside 0 to 3 leaves currentTheme unchanged, and that value is saved
                // and posted again.
                switch (seekBar.getProgress()) {
                    case 0:
                        currentTheme = R.style.Text_Small;
                        break;
                    case 1:
                        currentTheme = R.style.Text_Normal;
                        break;
                    case 2:
                        currentTheme = R.style.Text_Big;
                        break;
                    case 3:
                        currentTheme = R.style.Text_Large;
                        break;
                }

                kv.encode("fontTheme", currentTheme);
                // postValue hands the value to the main thread asynchronously; if several arrive
                // quickly, observers see only the latest.
                fontSizeViewModel.sizeLiveData.postValue(currentTheme);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom at full width, with its height fitted to the content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}

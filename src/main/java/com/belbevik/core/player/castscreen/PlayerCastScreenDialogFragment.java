/*
 * Shows itself inside newInstance and builds the device list in onCreateView from the names that
 * ClingManager reports, inflating one row per name. Tapping a row sets mSelected, passes the name
 * on and dismisses. onDismiss then reports whether a row was tapped, so cancelling, pressing back
 * or touching outside reports false. Both listeners are read only on taps and on dismissal, so
 * setting them on the returned instance right after newInstance is in time.
 */
package com.belbevik.core.player.castscreen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseDialogFragment;
import com.belbevik.core.player.castscreen.dlnasevice.manager.ClingManager;

/**
 * 选择投屏设备：打开时搜索局域网里的设备并列出来，没有设备时显示提示。
 * 选中设备后回调设备名并关闭；关闭时回调是否选了设备。
 */
public class PlayerCastScreenDialogFragment extends BaseDialogFragment {

    private static final String TAG = "player_cast_screen";

    private OnDeviceSelectedListener mOnDeviceSelectedListener;
    private OnDialogDismissListener mOnDialogDismissListener;
    private boolean mSelected;

    /**
     * 在context所在的页面上显示
     */
    public static PlayerCastScreenDialogFragment newInstance(Context context) {
        PlayerCastScreenDialogFragment fragment = new PlayerCastScreenDialogFragment();
        // The context must resolve to a FragmentActivity, because the result is cast without a
        // check.
        FragmentActivity activity = (FragmentActivity) ActivityUtils.getActivityByContext(context);
        // show only commits a transaction, so the view and the device search come later, after the
        // caller has set its listeners.
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.player_dialog_cast_screen, container, false);
        LinearLayout deviceList = root.findViewById(R.id.cast_screen_device_list);
        TextView empty = root.findViewById(R.id.cast_screen_empty);
        root.findViewById(R.id.cast_screen_cancel).setOnClickListener(v -> dismiss());
        // Each time this callback fires, it adds rows for the names it is given. The empty hint
        // shows only when that list is empty.
        ClingManager.getInstance().searchDevices(deviceNames -> {
            empty.setVisibility(deviceNames.isEmpty() ? View.VISIBLE : View.GONE);
            for (String deviceName : deviceNames) {
                TextView item = (TextView) inflater.inflate(R.layout.player_item_cast_screen_device, deviceList, false);
                item.setText(deviceName);
                item.setOnClickListener(v -> {
                    // Set before dismiss so that the dismiss listener receives true.
                    mSelected = true;
                    if (mOnDeviceSelectedListener != null) {
                        mOnDeviceSelectedListener.onDeviceSelected(deviceName);
                    }
                    dismiss();
                });
                deviceList.addView(item);
            }
        });
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs on every kind of dismissal; mSelected is the only thing that tells a device pick
        // apart from a cancel.
        super.onDismiss(dialog);
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.onDismiss(mSelected);
        }
    }

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        mOnDeviceSelectedListener = listener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mOnDialogDismissListener = listener;
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(String deviceName);
    }

    public interface OnDialogDismissListener {
        void onDismiss(boolean isSelect);
    }
}

/*
 * Shows one red packet and grabs it when its open button is tapped. newInstance stores the live,
 * packet and display data in the arguments and shows the dialog at once. The open tap checks login
 * first, then the local UserMoneyDB receipt, and only then asks the server through LiveRepository.
 * Whatever the outcome, showResult closes this dialog and either hands the packet id to a
 * fullscreen listener or opens LiveMoneyResultDialog.
 */
package com.belbevik.component_live.live.money;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * A red packet: "开" grabs it, the receipt is kept in UserMoneyDB and the result shown
 */
public class LiveMoneyDialog extends DialogFragment {

    private static final String TAG = "sd_live_money";

    private OnScreenHorizonDismissListener mOnScreenHorizonDismissListener;

    /**
     * The context is cast to FragmentActivity, so any other Context throws ClassCastException. The
     * dialog is already shown when it is returned, so a listener chained on the result is set just
     * after show.
     */
    public static LiveMoneyDialog newInstance(Context context, String liveId, String redId, String body,
                                              String liveName, String liveIcon, boolean isHorizontal) {
        LiveMoneyDialog dialog = new LiveMoneyDialog();
        Bundle args = new Bundle();
        args.putString("live_id", liveId);
        args.putString("red_id", redId);
        args.putString("body", body);
        args.putString("name", liveName);
        args.putString("icon", liveIcon);
        args.putBoolean("is_horizontal", isHorizontal);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
        return dialog;
    }

    /**
     * In fullscreen the result is left to the player page, which first leaves fullscreen
     */
    public LiveMoneyDialog setOnScreenHorizonDismissListener(OnScreenHorizonDismissListener listener) {
        mOnScreenHorizonDismissListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are required here, so a dialog built without newInstance throws.
        Bundle args = requireArguments();
        View root = inflater.inflate(R.layout.live_dialog_money, container, false);
        ((TextView) root.findViewById(R.id.live_money_name)).setText(args.getString("name"));
        ((TextView) root.findViewById(R.id.live_money_body)).setText(args.getString("body"));
        Glide.with(this).load(args.getString("icon")).error(R.drawable.placeholder_account)
                .transform(new CircleCrop()).into((ImageView) root.findViewById(R.id.live_money_icon));
        root.findViewById(R.id.live_money_close).setOnClickListener(v -> dismiss());
        // NoDoubleClickListener stops a quick second tap from starting a second grab.
        root.findViewById(R.id.live_money_open).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                open(args.getString("live_id"), args.getString("red_id"), args.getBoolean("is_horizontal"));
            }
        });
        return root;
    }

    private void open(String liveId, String redId, boolean isHorizontal) {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        // With no logged-in user the login page opens and nothing is grabbed.
        if (user == null) {
            AtyIntent.to("login");
            return;
        }
        // A local row for this user and packet means it was taken before. A toast says so and the
        // result is shown without a server call.
        if (UserMoneyDB.getInstance().UserMoneyDao().ifReceived(user.getId(), redId) != null) {
            ToastUtils.showShort("您已领取过该红包");
            showResult(redId, isHorizontal);
            return;
        }
        LiveRepository.instance().requestRedPackage(new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                // On success a receipt row is saved with the time in seconds, so the next tap
                // takes the local branch above.
                UserMoneyLocalBean local = new UserMoneyLocalBean();
                local.setUserid(user.getId());
                local.setRed_id(redId);
                local.setReceiveTime(System.currentTimeMillis() / 1000);
                UserMoneyDB.getInstance().UserMoneyDao().insertMoney(local);
                ThreadUtils.runOnUiThread(() -> showResult(redId, isHorizontal));
            }

            @Override
            public void onError(String msg) {
                // A failed grab still leads to the result screen, which fetches the packet's state
                // on its own.
                ThreadUtils.runOnUiThread(() -> showResult(redId, isHorizontal));
            }
        }, liveId, redId);
    }

    private void showResult(String redId, boolean isHorizontal) {
        Context context = getActivity();
        // A detached fragment has no activity, so nothing is shown.
        if (context == null) return;
        dismissAllowingStateLoss();
        // In fullscreen with a listener, the player page gets the id. In every other case,
        // including fullscreen without a listener, the result dialog opens here.
        if (isHorizontal && mOnScreenHorizonDismissListener != null) {
            mOnScreenHorizonDismissListener.onDismiss(redId);
        } else {
            LiveMoneyResultDialog.newInstance(context, redId);
        }
    }

    public interface OnScreenHorizonDismissListener {
        void onDismiss(String redId);
    }
}

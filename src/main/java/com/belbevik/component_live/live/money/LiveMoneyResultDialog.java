/*
 * Shows how a red packet ended. When the view is created it fetches the result by packet id,
 * builds the list of receivers and fills three text views on the UI thread.
 */
package com.belbevik.component_live.live.money;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.component_live.R;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.blankj.utilcode.util.ThreadUtils;

/**
 * A red packet's result: the user's amount and who got how much
 */
public class LiveMoneyResultDialog extends DialogFragment {

    private static final String TAG = "sd_live_money_result";

    /**
     * The dialog shows at once on the given context, which must be a FragmentActivity.
     */
    public static void newInstance(Context context, String redId) {
        LiveMoneyResultDialog dialog = new LiveMoneyResultDialog();
        Bundle args = new Bundle();
        args.putString("red_id", redId);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_dialog_money_result, container, false);
        TextView money = root.findViewById(R.id.live_money_result_money);
        TextView body = root.findViewById(R.id.live_money_result_body);
        TextView list = root.findViewById(R.id.live_money_result_list);
        root.findViewById(R.id.live_money_result_close).setOnClickListener(v -> dismiss());
        // A new request is sent each time the view is created, for example after a configuration
        // change.
        LiveMoneyRepository.instance().requestMoneyResult(new BaseCallBack<ApiResponse<LiveMoneyResultBean>>() {
            @Override
            public void onSdSuccess(ApiResponse<LiveMoneyResultBean> response) {
                LiveMoneyResultBean result = response.getData();
                // With no data, the texts stay as the layout set them.
                if (result == null) return;
                // Each receiver adds a line made of the nickname, two spaces, the amount and 元.
                // For two receivers the text is "A  1元\nB  2元\n", and trim below drops the final
                // newline.
                StringBuilder names = new StringBuilder();
                if (result.getLists() != null) {
                    for (LiveMoneyResultBean.Receiver receiver : result.getLists()) {
                        names.append(receiver.getNickname()).append("  ").append(receiver.getMoney()).append("元\n");
                    }
                }
                ThreadUtils.runOnUiThread(() -> {
                    // An empty or null amount means the user got nothing. A fixed message is shown
                    // then, rather than 元 after a blank.
                    money.setText(TextUtils.isEmpty(result.getMoney()) ? "手慢了，红包派完了" : result.getMoney() + "元");
                    body.setText(result.getBody());
                    list.setText(names.toString().trim());
                });
            }
        }, requireArguments().getString("red_id"));
        return root;
    }
}

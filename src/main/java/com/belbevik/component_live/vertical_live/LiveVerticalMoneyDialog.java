/*
 * Lists the red packets of a live in a white RecyclerView built in code. When the view is created
 * it requests the live's red packet data, reads the "infos" array into LiveMoneyBean items and
 * hands them to LiveReleaseAdapter. A tap closes the dialog and passes the item and the live id to
 * LiveJump.toMoneyResult.
 */
package com.belbevik.component_live.vertical_live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbevik.component_live.LiveJump;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.components.LiveReleaseAdapter;
import com.belbevik.component_live.live.money.LiveMoneyBean;
import com.belbevik.component_live.net.ApiLive;
import com.belbevik.component_live.live.LiveRepository;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.util.JSONUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The red packets of a portrait live room; a tap opens one or shows its result
 */
public class LiveVerticalMoneyDialog extends DialogFragment {

    private static final String TAG = "sd_live_vertical_money";

    /**
     * The context must be a FragmentActivity, and the dialog shows straight away.
     */
    public static void newInstance(Context context, String liveId) {
        LiveVerticalMoneyDialog dialog = new LiveVerticalMoneyDialog();
        Bundle args = new Bundle();
        args.putString("live_id", liveId);
        dialog.setArguments(args);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String liveId = requireArguments().getString("live_id");
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setBackgroundResource(R.color.white);
        LiveReleaseAdapter adapter = new LiveReleaseAdapter();
        // The item is cast to LiveMoneyBean, so the adapter must hold only those. The dialog is
        // dismissed first, then the jump runs with the activity from getActivity.
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            LiveJump.toMoneyResult(getActivity(), (LiveMoneyBean) a.getItem(position), liveId);
        });
        list.setAdapter(adapter);
        // Asks for the "redpacket" detail of this live. The "1" argument is passed as it stands.
        LiveRepository.instance().requestData(ApiLive.getInstance().requestLiveDetailByType(liveId, "1", "redpacket"), new BaseCallBack<ApiResponse>() {
            @Override
            public void onSdSuccess(ApiResponse response) {
                // The data is turned back into JSON so that JSONUtils can pull the "infos" array
                // out as a typed list.
                List<LiveMoneyBean> moneys = JSONUtils.requestList(JSONUtils.toJson(response.getData()), "infos",
                        new TypeToken<List<LiveMoneyBean>>() {
                        });
                // The list is set on the UI thread because the callback may run on another thread.
                ThreadUtils.runOnUiThread(() -> adapter.setList(moneys));
            }
        });
        return list;
    }
}

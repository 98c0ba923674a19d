/*
 * Shows a bottom-anchored dialog for choosing and sending a gift in a live room. onCreateView
 * builds a ViewPager2 whose pages each host a 4-column grid of gifts and wires a count picker and
 * a send button. onStart asks the view model for the gift list, and its observer fills the pager,
 * selects the first gift and records the user's point balance. Selection lives in
 * MyLivePresentAdapter.mLastSelectedPos and in each PresentBean's selected flag. The send handler
 * reads both, together with the picked count, to check the balance, call sendPresent, show a
 * PresentShowDialog and close.
 */
package com.belbevik.component_live.live.present;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseDialogFragment;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.List;
import java.util.Objects;

/**
 * 直播礼物
 */

public class LivePresentDialog extends BaseDialogFragment {

    /**
     * Used both as the fragment tag for show and as the back-stack name, so newInstance can find
     * and remove an earlier copy.
     */
    private static final String SD_LIVE_PRESENT = "sd_live_present";

    private static final String SCREEN_ORIENT = "screen_orient";
    private static final String LIVE_PRESENT_ID = "live_present_id";

    /**
     * Defaults to 1 when no argument is given; the value 2 adds 300px side padding to the pager
     * and passes the dialog to disposeWindow.
     */
    private int mScreenOrien = 1;
    /**
     * Stays -1 when no live id was passed; it is sent to the view model both to load gifts and to
     * send one.
     */
    private int mLiveId = -1;

    private MyLivePresentAdapter mLivePresentAdapter;
    /**
     * Balance string taken from the response's score field; it stays "0" until the first response
     * arrives and is parsed with Integer.parseInt at send time.
     */
    private String mCurrentScore = "0";

    /**
     * Static, so it is shared by every dialog instance and serialises selection changes across
     * them.
     */
    private static final Object lock = new Object();

    private LivePresentViewModel mLivePresentViewModel;

    private TextView mLivePresentIntegralCount;

    private UserEntity userEntity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied only when arguments exist, so a dialog created without arguments
        // keeps the default style.
        if (getArguments() != null) {
            mScreenOrien = getArguments().getInt(SCREEN_ORIENT, 1);
            mLiveId = getArguments().getInt(LIVE_PRESENT_ID, -1);
            setStyle(STYLE_NO_FRAME, R.style.dialog_shop_theme_present);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window == null || getContext() == null) return;
        // The window is widened to full width and pinned to the bottom; the modified attributes
        // are written back with setAttributes so the gravity change takes effect.
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.live_dialog_present_vertical_bg);
        if (mScreenOrien == 2) {
            disposeWindow(getDialog());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.live_dialog_present_layout, null);
        ViewPager2 livePresentList = rootView.findViewById(R.id.live_present_list);
        mLivePresentIntegralCount = rootView.findViewById(R.id.live_present_integral);
        NumCountView livePresentSendCount = rootView.findViewById(R.id.live_present_send_count);
        mLivePresentIntegralCount.setTextColor(getResources().getColor(R.color.black_666));
        livePresentSendCount.setCountSource(R.drawable.live_present_num_add, R.drawable.live_present_num_sub);
        TextView mLivePresentSend = rootView.findViewById(R.id.live_present_send);
        userEntity = BaseApp.getInstance().getUserEntity();
        if (mScreenOrien == 2) {
            livePresentList.setPadding(300, 0, 300, 0);
        }
        // isVertical is always true here, so each pager page holds 8 gifts.
        livePresentList.setAdapter(mLivePresentAdapter = new MyLivePresentAdapter(R.layout.core_layout_widget_top_viewpager, true));
        livePresentSendCount.setOnNumChangeListener(new NumCountView.OnNumChangeListener() {
            @Override
            public void numChange(boolean canEdit) {
                // When canEdit is false, the send button turns gray and stops accepting clicks.
                mLivePresentSend.setBackgroundResource(canEdit ? R.drawable.live_present_send_bg : R.drawable.live_present_send_bg_gray);
                mLivePresentSend.setClickable(canEdit);
            }
        });

        mLivePresentSend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int lastSelectedPos = mLivePresentAdapter.mLastSelectedPos;
                // The bounds check covers the empty list before the first response, where the
                // index is 0 but no gift exists.
                if (lastSelectedPos >= 0 && lastSelectedPos < mLivePresentAdapter.getData().size()) {
                    PresentBean presentBean = mLivePresentAdapter.getData().get(mLivePresentAdapter.mLastSelectedPos);
                    int currentNum = livePresentSendCount.getCurrentNum();
                    if (currentNum <= 0) return;
                    // The balance check runs only when BaseApp has a user entity. With score 100,
                    // price 30 and count 4, 100 - 120 = -20, so the insufficient-points toast
                    // shows and nothing is sent.
                    if (userEntity != null && Integer.parseInt(mCurrentScore) - presentBean.getPrice() * currentNum < 0) {
                        ToastUtils.showShort("积分余额不足");
                        return;
                    }
                    // Ids and count are passed as strings; the dialog closes right after showing
                    // PresentShowDialog for the chosen gift id, without waiting for the send
                    // result.
                    mLivePresentViewModel.sendPresent(mLiveId + "", presentBean.getId() + "", currentNum + "");
                    new PresentShowDialog(getContext(), presentBean.getId(), R.style.live_present_dialog_style)
                            .show();
                    dismiss();
                }
            }
        });
        // Called after the adapter and views exist, because the observer writes into
        // mLivePresentAdapter and mLivePresentIntegralCount.
        initViewModel();
        return rootView;
    }

    private void initViewModel() {
        mLivePresentViewModel = new ViewModelProvider(this).get(LivePresentViewModel.class);
        mLivePresentViewModel.mLiveShopListData.observe(getViewLifecycleOwner(), new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse apiResponse) {
                if (mLivePresentAdapter == null) return;
                // The response data is re-serialised to JSON, and the gifts array and the score
                // field are then read from that string.
                String _json = JSONUtils.toJson(apiResponse.getData());
                List<PresentBean> presentBeanList = JSONUtils.requestList(_json, "gifts", new TypeToken<List<PresentBean>>() {
                });
                mCurrentScore = JSONUtils.filterString(_json, "score");
                // An empty gift list leaves the pager's current contents in place. Otherwise the
                // first gift is marked selected and the saved index reset to 0 before the list is
                // set, so the highlight and the send button agree.
                if (presentBeanList.size() > 0) {
                    presentBeanList.get(0).setSelected(true);
                    mLivePresentAdapter.mLastSelectedPos = 0;
                    mLivePresentAdapter.setList(presentBeanList);
                }
                if (userEntity != null) {
                    mLivePresentIntegralCount.setText("个人积分:" + mCurrentScore);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the gift list and balance are requested again each time the
        // dialog becomes visible.
        mLivePresentViewModel.dataShop(mLiveId);
    }

    public static void newInstance(Context context, int liveId) {
        newInstance(context, 1, liveId);
    }

    public static void newInstance(Context context, int screen_orient, int liveId) {
        // context must be an AppCompatActivity, or the cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment preFragment = fragmentManager.findFragmentByTag(SD_LIVE_PRESENT);
        if (preFragment != null) {
            ft.remove(preFragment);
        }
        ft.addToBackStack(SD_LIVE_PRESENT);

        LivePresentDialog dialog = new LivePresentDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(SCREEN_ORIENT, screen_orient);
        bundle.putInt(LIVE_PRESENT_ID, liveId);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, SD_LIVE_PRESENT);
    }

    /**
     * 礼物第二层列表的adapter
     */
    static class TopNavAdapter extends BaseQuickAdapter<PresentBean, BaseViewHolder> {
        /**
         * Index of the pager page this grid belongs to; the click handler multiplies it by the
         * page size to get an index into the full list.
         */
        private int mCurrentPosition = -1;
        private boolean isVertical;

        public TopNavAdapter(boolean isVertical, int currentPosition) {
            super(R.layout.live_dialog_present_adapter);
            this.isVertical = isVertical;
            this.mCurrentPosition = currentPosition;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, PresentBean nav) {
            View parentView = baseViewHolder.getView(R.id.live_present_parent);
            // Cleared first because holders are reused; without this, a recycled view would keep
            // the highlight of a previously bound gift.
            parentView.setBackground(null);
            if (nav.isSelected()) {
                Log.i("PresentLog", "isSelected....." + baseViewHolder.getBindingAdapterPosition());
                parentView.setBackgroundResource(R.drawable.live_present_selected_bg);
            }
            baseViewHolder.setTextColorRes(R.id.live_present_name, R.color.black);
            baseViewHolder.setTextColorRes(R.id.live_present_price, R.color.comment_hint_color);
            baseViewHolder.setText(R.id.live_present_name, nav.getName());
            baseViewHolder.setText(R.id.live_present_price, nav.getPrice() + "积分");
            Glide.with(getContext()).load(nav.getImage()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into((ImageView) baseViewHolder.getView(R.id.live_present_img));
        }

        public int getCurrentPosition() {
            return mCurrentPosition;
        }
    }

    static class MyLivePresentAdapter extends BaseQuickAdapter<PresentBean, MyLivePresentAdapter.PagerHolder> {

        private boolean isVertical;

        private List<PresentBean> topNavs;
        /**
         * Index into the full gift list of the selected gift; the send button reads it, and it
         * starts at 0 to match the first gift the observer selects.
         */
        private int mLastSelectedPos = 0;
        /**
         * Gifts per page: 8 when vertical, 4 otherwise.
         */
        private int pageNum;
        private RecyclerView mRecyclerView;

        public MyLivePresentAdapter(int layoutResId, boolean isVertical) {
            super(layoutResId);
            this.isVertical = isVertical;
            pageNum = isVertical ? 8 : 4;
        }

        /**
         * 按每页礼物数量计算页数
         */
        @Override
        protected int getDefItemCount() {
            // Returns a page count instead of an item count: with 10 gifts, 10 / 8 + 1 = 2 pages;
            // an empty list gives 0 pages.
            return getData().size() == 0 ? 0 : getData().size() / (isVertical ? 8 : 4) + 1;
        }

        @Override
        protected void convert(@NonNull PagerHolder holder, PresentBean navs) {
            topNavs = getData();
            int pos = holder.getBindingAdapterPosition();
            mRecyclerView = holder.getView(R.id.recyclerView);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            TopNavAdapter topNavAdapter = new TopNavAdapter(isVertical, pos);
            mRecyclerView.setAdapter(topNavAdapter);
            // Slicing example with 10 gifts and 8 per page: page 0 takes subList(0, 8), and page 1
            // takes subList(8, 10) because 10 < 16. A page whose start lies past the last gift
            // gets no list and no click listener.
            if (getData().size() - 1 >= pageNum * pos) {
                topNavAdapter.setList(
                        getData().size() < pageNum * (pos + 1) ?
                                getData().subList(pos * pageNum, getData().size()) :
                                getData().subList(pos * pageNum, (pos + 1) * pageNum)
                );
                topNavAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        synchronized (lock) {
                            // Turns the in-page position into a full-list index: page 1, item 3
                            // gives 1 * 8 + 3 = 11.
                            int currentPosition = topNavAdapter.getCurrentPosition() * pageNum + position;
                            Log.i("PresentLog", "....." + currentPosition);
                            if (mLastSelectedPos == currentPosition) {
                                return;
                            }
                            // The slices are subList views of getData(), so the flags changed here
                            // are the same beans every page shows after the rebind.
                            if (mLastSelectedPos >= 0) {
                                getData().get(mLastSelectedPos).setSelected(false);
                            }
                            getData().get(currentPosition).setSelected(true);
                            mLastSelectedPos = currentPosition;
                            // Rebinds every page, which rebuilds each inner grid so the old
                            // highlight disappears and the new one shows.
                            customNotify();
                        }
                    }
                });
            }
        }

        public void customNotify() {
            notifyDataSetChanged();
        }

        static class PagerHolder extends BaseViewHolder {

            public PagerHolder(View view) {
                super(view);
                // ViewPager2 requires each page to fill the pager, hence MATCH_PARENT in both
                // directions.
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
            }
        }
    }
}

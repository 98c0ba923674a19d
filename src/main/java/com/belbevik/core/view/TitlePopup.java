/*
 * Shows a dropdown list of PopupBean actions in a PopupWindow placed below an anchor view. Adding
 * or clearing actions only marks the list dirty, and the RecyclerView adapter is rebuilt the next
 * time the popup is shown. Each row shows a title with either a Glide image or a Lottie animation.
 * A tap dismisses the popup, passes the bean and its index to the optional listener, and then
 * opens a target chosen by the bean's open type.
 */
package com.belbevik.core.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.bean.PopupBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class TitlePopup extends PopupWindow {
    protected final int LIST_PADDING = 10;
    private Context mContext;
    private RecyclerView mListView;
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int mScreenWidth, mScreenHeight;
    /**
     * Set by addAction and cleanAction and cleared by populateActions. It starts false, so showing
     * the popup before any action is added sets no adapter at all.
     */
    private boolean mIsDirty;
    private int popupGravity = Gravity.NO_GRAVITY;
    private OnItemOnClickListener mItemOnClickListener;
    private ArrayList<PopupBean> mPopupBeans = new ArrayList<PopupBean>();

    public TitlePopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TitlePopup(Context context, int width, int height) {
        this.mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();

        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(new BitmapDrawable());
        // Inflated without a parent, so the root's layout_ attributes are not applied. The
        // window's size comes from setWidth and setHeight above.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.title_popup, null));

        initUI();
    }

    /**
     * Must run after setContentView, because it looks up the list inside the content view. The
     * list gets a vertical layout manager but no adapter yet.
     */
    private void initUI() {
        // 正常显示
        mListView = (RecyclerView) getContentView().findViewById(R.id.title_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layoutManager);
    }

    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);

        final int width = anchor.getWidth();
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + width, mLocation[1]
                + anchor.getHeight());

        if (mIsDirty) {
            populateActions();
        }

        // x is 370 pixels left of the anchor's left edge and y is the anchor's bottom. With
        // NO_GRAVITY both are measured from the screen's top-left, so an anchor with left 500 and
        // bottom 120 puts the popup at (130, 120).
        final int xPos = mRect.left - 370;

        showAtLocation(anchor, popupGravity, xPos, mRect.bottom);
    }

    /**
     * Builds a new adapter instead of notifying the old one, so every row is bound again from
     * mPopupBeans. The adapter gets the popup's own list object, so its rows and getAction read
     * the same data.
     */
    private void populateActions() {
        mIsDirty = false;

        PopupAdapter PopupAdapter = new PopupAdapter(R.layout.popup_list_item, this.mPopupBeans);
        mListView.setAdapter(PopupAdapter);
        PopupAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            dismiss();
            if (mItemOnClickListener != null) {
                mItemOnClickListener.onItemClick(mPopupBeans.get(position), position);
            }
        });

    }

    /**
     * A null action is ignored and leaves the dirty flag unchanged. A new action shows up on the
     * next show, not in a popup that is already open.
     */
    public void addAction(PopupBean action) {
        if (null != action) {
            mPopupBeans.add(action);
            mIsDirty = true;
        }
    }

    /**
     * Clearing a list that is already empty does nothing. Otherwise the next show rebuilds the
     * adapter.
     */
    public void cleanAction() {
        if (!mPopupBeans.isEmpty()) {
            mPopupBeans.clear();
            mIsDirty = true;
        }
    }

    /**
     * Returns null for any index outside 0..size-1, such as -1 or size, instead of throwing.
     */
    public PopupBean getAction(int position) {
        if (position < 0 || position >= mPopupBeans.size())
            return null;
        return mPopupBeans.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    public class PopupAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {
        private List<PopupBean> data;

        public PopupAdapter(int layoutResId, List<PopupBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, PopupBean popupBean) {
            //分割线
            View popup_item_line = holder.getView(R.id.popup_item_line);
            LottieAnimationView popup_item_json = holder.getView(R.id.popup_item_json);
            ImageView popup_item_image = holder.getView(R.id.popup_item_image);
            //文字
            holder.setText(R.id.popup_item_text, popupBean.getTitle());
            // Only the exact string "image" takes the Glide path. Any other icon type, including
            // null, treats getIcon as the URL of a Lottie animation. Both branches set the
            // visibility of both views because a recycled row may still be in the other state.
            if ("image".equals(popupBean.getIconType())) {
                //显示图片
                popup_item_image.setVisibility(View.VISIBLE);
                popup_item_json.setVisibility(View.GONE);

                Glide.with(mContext)
                        .load(popupBean.getIcon())
                        .error(mContext.getResources().getDrawable(R.drawable.img_loading_186x135))
                        .into(popup_item_image);
            } else {
                //显示json
                popup_item_image.setVisibility(View.GONE);
                popup_item_json.setVisibility(View.VISIBLE);
                popup_item_json.setAnimationFromUrl(popupBean.getIcon());
            }
            //监听
            LinearLayout popup_item_layout = holder.getView(R.id.popup_item_layout);
            // This click handler on the row layout dismisses the popup, notifies the item click
            // listener and then does its own navigation.
            popup_item_layout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    dismiss();
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onItemClick(popupBean, getItemPosition(popupBean));
                    }
                    // "qrcode" opens the scan route through ARouter. Every other open type is
                    // passed, with the bean's param, to AtyIntent.to.
                    switch (popupBean.getOpentype()) {
                        case "qrcode":
                            ARouter.getInstance().build("/qrcode/scan").navigation();
                            break;
                        default:
                            AtyIntent.to(popupBean.getOpentype(), popupBean.getParam());
                            break;
                    }
                }
            });
            //分割线
            int lastPosition = getItemPosition(popupBean);
            // 最后一个item后边
            if (lastPosition == this.data.size() - 1) {
                // With three actions, only the row at index 2 hides its divider. INVISIBLE keeps
                // that row the same height as rows that show one.
                popup_item_line.setVisibility(View.INVISIBLE);
            } else {
                popup_item_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the tapped bean and its index in the action list, after the popup has already been
     * dismissed.
     */
    public interface OnItemOnClickListener {
        void onItemClick(PopupBean PopupBean, int position);
    }
}

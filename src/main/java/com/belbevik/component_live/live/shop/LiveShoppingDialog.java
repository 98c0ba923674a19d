/*
 * Shows a live shop's goods in a dialog fragment, laid out as a bottom sheet when the orientation
 * argument is 1 and as a side panel otherwise. newInstance packs the orientation and shop id into
 * arguments. onCreate reads them to pick the theme, and onCreateView uses them to pick the
 * background and row layout. onCreateView wires the list, the LoadSir wrapper and the view model,
 * then onStart asks the view model for the goods. The LiveData result shows either the empty state
 * or the filled list with its count label.
 */
package com.belbevik.component_live.live.shop;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseDialogFragment;
import com.belbevik.core.callback.EmptyCallback;
import com.belbevik.core.player.liveshop.LiveShopViewModel;
import com.belbevik.core.player.liveshop.ShopJump;
import com.belbevik.core.player.liveshop.ShoppingBean;
import com.belbevik.core.util.NoDoubleClickListener;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class LiveShoppingDialog extends BaseDialogFragment {

    private static final String SD_LIVE_SHOPPING = "sd_live_shopping";

    private static final String SCREEN_ORIENT = "screen_orient";
    private static final String LIVE_SHOP_ID = "live_shop_id";

    /**
     * Orientation flag from the arguments; 1 selects every vertical resource and size, any other
     * value the horizontal ones, and it stays 1 when no arguments were set.
     */
    private int mScreenOrien = 1;
    private AlertDialog mAlertDialog;
    /**
     * Shop id sent with every dataShop request, both on start and on reload.
     */
    private String mShopID;

    private TextView mShoppingGoodsCount;
    private MyShoppingAdapter mShoppingAdapter;
    private LiveShopViewModel mLiveShopViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScreenOrien = getArguments().getInt(SCREEN_ORIENT, 1);
            mShopID = getArguments().getString(LIVE_SHOP_ID);
            // The theme is set here because setStyle only takes effect when called before the
            // dialog is created.
            setStyle(STYLE_NO_FRAME,
                    mScreenOrien == 1 ? R.style.dialog_shop_theme_shopVertical :
                            R.style.dialog_shop_theme_shopHorizontal);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //noinspection ConstantConditions
        Window mWindow = getDialog().getWindow();
        // Sizing happens here because the dialog window exists by now; both branches write the
        // gravity into the attributes applied at the end.
        if (mWindow != null && getContext() != null) {
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            if (mScreenOrien == 1) {
                // Height is the screen minus a full-width 16:9 band and 30dp: on a 1080 x 2340
                // screen at density 3, that is 2340 - 607 (1080*9/16 in integer math) - 90 = 1643
                // px.
                mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        (ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() * 9 / 16
                        - AutoSizeUtils.dp2px(getContext(), 30)));
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Side panel is a third of the screen width at full height, e.g. 2340 / 3 = 780 px
                // wide.
                mWindow.setLayout((ScreenUtils.getScreenWidth() / 3),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.START;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                disposeWindow(getDialog());
            }
            mWindow.setAttributes(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own size is ignored and the window size set in
        // onViewCreated decides the extent.
        View contentView = inflater.inflate(R.layout.live_dialog_shopping_layout, null);
        contentView.setBackgroundResource(mScreenOrien == 1 ? R.drawable.live_shop_dialog_bg :
                R.drawable.live_shop_dialog_bg_hori);

        RecyclerView contentListRv = contentView.findViewById(R.id.rc_shopping_goods);
        // LoadSir wraps the list so the empty state can replace it; a reload asks the view model
        // again, which initViewModel below assigns before any reload can fire.
        mLoad = LoadSir.getDefault().register(contentListRv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLiveShopViewModel.dataShop(mShopID);
            }
        });


        mShoppingGoodsCount = contentView.findViewById(R.id.shopping_goods_count);

        ImageView close = contentView.findViewById(R.id.shopping_goods_close);
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });


        contentListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        contentListRv.setAdapter(mShoppingAdapter = new MyShoppingAdapter(
                (mScreenOrien == 1 ? R.layout.live_dialog_shopping_adapter_vertical :
                        R.layout.live_dialog_shopping_adapter_horizontal)));

        // The jump is skipped when the hosting activity is no longer alive.
        mShoppingAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShoppingBean shoppingBean = (ShoppingBean) adapter.getItem(position);

            if (ActivityUtils.isActivityAlive(getContext())) {
                ShopJump.jumpTo(shoppingBean, getContext());
            }
        });


        // Must run after mLoad, the adapter and the count label exist, because the observer uses
        // all three.
        initViewModel();

        return contentView;
    }

    LoadService mLoad;

    private void initViewModel() {
        // Scoped to this fragment and observed with the view lifecycle, so the observer is dropped
        // when the view is destroyed.
        mLiveShopViewModel = new ViewModelProvider(this).get(LiveShopViewModel.class);

        mLiveShopViewModel.mLiveShopListData.observe(getViewLifecycleOwner(), new Observer<List<ShoppingBean>>() {
            @Override
            public void onChanged(List<ShoppingBean> t) {
                // An empty list swaps in the empty callback with its own text; otherwise the list
                // is restored, its data replaced and the count set, e.g. 4 goods format the count
                // string with "4".
                if (mShoppingAdapter == null || t.size() <= 0) {
                    mLoad.setCallBack(EmptyCallback.class, (context, view) -> {
                        ((TextView) view.findViewById(R.id.txt_content)).setText("暂无商品");
                    }).showCallback(EmptyCallback.class);

                } else {
                    mLoad.showSuccess();
                    mShoppingAdapter.setNewInstance(t);

                    mShoppingGoodsCount.setText(String.format(getString(R.string.live_shopping_goods_count), "" + t.size()));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetches each time the fragment starts; the view model exists by now because
        // onCreateView runs before onStart.
        mLiveShopViewModel.dataShop(mShopID);
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    public static void newInstance(Context context, int orien, String shopId) {
        AppCompatActivity activity = ((AppCompatActivity) context);
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        Fragment prev = mFragmentManager.findFragmentByTag(SD_LIVE_SHOPPING);
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(SD_LIVE_SHOPPING);

        LiveShoppingDialog mLiveShoppingDialog = new LiveShoppingDialog();

        Bundle bundle = new Bundle();
        bundle.putInt(SCREEN_ORIENT, orien);
        bundle.putString(LIVE_SHOP_ID, shopId);
        mLiveShoppingDialog.setArguments(bundle);
        mLiveShoppingDialog.show(mFragmentManager, SD_LIVE_SHOPPING);
    }


    private static class MyShoppingAdapter extends BaseQuickAdapter<ShoppingBean,
            BaseViewHolder> {


        MyShoppingAdapter(int res) {
            super(res);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShoppingBean item) {
            helper.setText(R.id.live_shopping_goods_name, item.getName());
            helper.setText(R.id.live_shopping_goods_price, "¥ " + item.getPrice());

            //noinspection ConstantConditions
            ((TextView) helper.getView(R.id.live_shopping_goods_price)).setTypeface(Typeface.DEFAULT_BOLD);

            // Rows are numbered in reverse: with 5 goods, position 0 shows 5 and position 4 shows
            // 1.
            helper.setText(R.id.live_shopping_goods_index, "" + (getData().size() - helper.getBindingAdapterPosition()));

            Glide.with(getContext())
                    .load(item.getPic())
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.live_shopping_goods_img));
        }
    }
}

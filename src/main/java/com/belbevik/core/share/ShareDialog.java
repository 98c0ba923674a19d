/*
 * Shows a bottom-anchored share sheet with two horizontal rows: share platforms and extra
 * operations. The platform row comes from the app's "ShareSupports" metadata. The operation row
 * starts with copy-link and gains entries from whichever setters ran before the view was built.
 * Clicks are dispatched by entity id: platform shares go through MobViewModel, and card,
 * favourite, report and score requests go through CommonBaseViewModel. Their LiveData results come
 * back to observers that update icons, show the card poster or dismiss the dialog. All setters
 * must be called before the fragment creates its view, because onCreateView reads those fields
 * once to build the rows.
 */
package com.belbevik.core.share;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseDialogFragment;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.ShareEntity;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.JSONUtils;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.InputTextFragment;
import com.belbevik.core.view.ProgressDialog;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.core.vm.NightModelViewModel;
import com.belbevik.core.vm.TextViewModel;
import com.belbevik.eventreport.news.NotifyStatUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ShareDialog extends BaseDialogFragment {
    private static final String TAG = "ShareDialog";

    /**
     * Default platform list built in the constructor. setSharePlatforms can replace it, and
     * selectPlatforms filters it in place; onCreateView then hands it to shareAdapter.
     */
    private ArrayList<ShareEntity> sharePlatforms;
    /**
     * Operation list that starts with only COPY_LINK. The optional entries are added to the
     * adapter in onCreateView, not to this list up front.
     */
    private ArrayList<ShareEntity> operations;

    private RecyclerView platformRecyclerView;
    private RecyclerView operationRecyclerView;
    private RelativeLayout layoutPoster;
    private ImageView imgPoster;
    private View lineView;
    private TextView txtCancel;

    private ShareParam shareParam;
    private String copyLink;

    private ShareViewModel shareViewModel;
    private MobViewModel mobViewModel;
    private ShareAdapter shareAdapter;
    private ShareAdapter operateAdapter;
    private CommonBaseViewModel commonViewModel;
    private TextViewModel textViewModel;
    private ProgressDialog progressDialog;
    private MMKV mmkv;

    private OnShareItemClickListener onShareItemClickListener;
    private OnItemSelectListener onItemSelectListener;

    /**
     * Dialog size read from MMKV keys "width" and "height" in onCreateView; only width is applied
     * to the window in onStart.
     */
    private int width, height;

    //收藏需要的参数
    private String title;
    private String type;
    private String opentype;
    private String itemId;
    //是否是已收藏状态
    private boolean isCollected;

    //举报需要的参数
    private String reportTitle;
    private String reportType;
    private String reportId;

    //生成卡片需要的参数
    private String shareCardId;
    private String shareCardType;
    /**
     * Card image delivered by cardFileData. It is written to disk for QQ sharing and for Download,
     * and is released in onDismiss.
     */
    private Bitmap cardBitmap;
    /**
     * Set once the card entry is tapped. From then on, QQ shares the saved PNG file and Download
     * saves the card instead of fetching downloadUrl.
     */
    private boolean isCardShare;

    private boolean isShowDownload;
    private String downloadUrl;

    private boolean isShowFont;
    private boolean isShowNightModel;
    private boolean isAddToHome;
    private boolean isShowQRCode;

    public ShareDialog() {
        // The default platform and operation lists exist from construction, so the select and set
        // methods can work on them before the dialog is shown.
        setDefaultData();
    }

    private NightModelViewModel nightModelViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mask-and-compare tests only the FLAG_FULLSCREEN bit of the host window. The dialog
        // goes through disposeWindow only when the activity is full screen.
        if ((getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            disposeWindow(getDialog());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_dialog_share, null, false);
        // Observers are registered before any click listener exists, so results posted by the view
        // models always find a handler.
        initViewModel();
        mmkv = MMKV.defaultMMKV();
        width = mmkv.decodeInt("width");
        height = mmkv.decodeInt("height");

        platformRecyclerView = view.findViewById(R.id.platform_recyclerView);
        operationRecyclerView = view.findViewById(R.id.operate_recyclerView);
        lineView = view.findViewById(R.id.line);
        txtCancel = view.findViewById(R.id.txt_cancel);
        layoutPoster = view.findViewById(R.id.layout_poster);
        imgPoster = view.findViewById(R.id.img_poster);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        platformRecyclerView.setLayoutManager(manager);

        LinearLayoutManager operateManager = new LinearLayoutManager(getActivity());
        operateManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        operationRecyclerView.setLayoutManager(operateManager);

        shareAdapter = new ShareAdapter();
        operateAdapter = new ShareAdapter();
        platformRecyclerView.setAdapter(shareAdapter);
        operationRecyclerView.setAdapter(operateAdapter);

        // The adapters receive the configured lists first; the conditional entries below are then
        // appended around them.
        shareAdapter.setNewInstance(sharePlatforms);
        operateAdapter.setNewInstance(operations);

        // A card id puts CARD_SHARE at index 0, ahead of the platforms; DOWNLOAD goes at the end.
        if (!TextUtils.isEmpty(shareCardId)) {
            shareAdapter.addData(0, new ShareEntity(ShareItemType.CARD_SHARE, "卡片分享", R.drawable.ic_card_share));
        }
        if (isShowDownload) {
            shareAdapter.addData(new ShareEntity(ShareItemType.DOWNLOAD, "下载", R.drawable.ic_download));
        }

        // REPORT is added at the front only when report params were set, and COLLECT only when a
        // favourite title was set. With setReportParam, setFavoritesParams and setShowFont all
        // used, the row reads REPORT, COPY_LINK, COLLECT, FONT_SIZE.
        if (!TextUtils.isEmpty(reportId)) {
            operateAdapter.addData(0, new ShareEntity(ShareItemType.REPORT, "举报", R.drawable.ic_report));
        }
        if (!TextUtils.isEmpty(title)) {
            operateAdapter.addData(new ShareEntity(ShareItemType.COLLECT, "收藏", isCollected ? R.drawable.ic_collected : R.drawable.ic_collect));
        }
        if (isShowFont) {
            operateAdapter.addData(new ShareEntity(ShareItemType.FONT_SIZE, "调整字号", R.drawable.ic_word_size));
        }
        if (isShowNightModel) {
            // The stored "night-model" value picks which entry shows: 1 shows DAY_MODEL, and any
            // other value, including unset, shows NIGHT_MODEL.
            operateAdapter.addData(mmkv.decodeInt("night-model") == 1 ? new ShareEntity(ShareItemType.DAY_MODEL, "日间模式", R.drawable.ic_night_model)
                    : new ShareEntity(ShareItemType.NIGHT_MODEL, "夜间模式", R.drawable.ic_night_model));
        }
        if (isAddToHome) {
            operateAdapter.addData(new ShareEntity(ShareItemType.SHORT_CUT, "添加到桌面", R.drawable.ic_share_shortcut));
        }

        if (isShowQRCode) {
            operateAdapter.addData(new ShareEntity(ShareItemType.SCAN_QRCODE, "二维码", R.drawable.ic_word_size));
        }

        // Tapping the poster area outside the image dismisses the dialog; the image itself gets an
        // empty listener so taps on it do not reach the outer layout.
        layoutPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imgPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        shareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ShareEntity entity = (ShareEntity) adapter.getItem(position);
                // Each platform tap is handled by entity id; ids with no case here are ignored.
                switch (entity.getId()) {
                    //QQ分享，卡片分享时需要先保存图片文件
                    case ShareItemType.QQ:
                        // In card mode QQ needs a local file. Before sharing, the bitmap is
                        // written as Downloads/<shareCardId>.png and its path is stored in
                        // shareParam. Outside card mode QQ shares shareParam as it is.
                        if (isCardShare) {
                            //请求存储权限
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                ToastUtils.showShort("请先打开存储权限");
                                //申请权限
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                return;
                            }
                            //保存卡片图片到本地并记录路径
                            if (cardBitmap != null) {
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + shareCardId + ".png");
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                                    cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    // The file path is set before the share call below, so
                                    // MobViewModel receives it in shareParam.
                                    shareParam.setFilePath(file.getAbsolutePath());
                                    fileOutputStream.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                mobViewModel.share(getActivity(), entity.getId(), shareParam);
                            }
                        } else {
                            mobViewModel.share(getActivity(), entity.getId(), shareParam);
                        }
                        break;
                    //微信、朋友圈及微博分享
                    case ShareItemType.WX:
                    case ShareItemType.WX_MOMENT:
                    case ShareItemType.WB:
                        mobViewModel.share(getActivity(), entity.getId(), shareParam);
                        break;
                    case ShareItemType.CARD_SHARE:
                        // Card mode swaps this entry for DOWNLOAD (unless download is already
                        // shown) and hides the operation row and its divider. It shows a progress
                        // dialog until cardFileData delivers the bitmap.
                        shareAdapter.remove(entity);
                        if (!isShowDownload) {
                            shareAdapter.addData(new ShareEntity(ShareItemType.DOWNLOAD, "下载", R.drawable.ic_download));
                        }
                        lineView.setVisibility(View.GONE);
                        operationRecyclerView.setVisibility(View.GONE);
                        isCardShare = true;
                        mobViewModel.setCardShare(true);
                        progressDialog = ProgressDialog.createDialog(getActivity());
                        progressDialog.show();
                        //生成分享卡片
                        if ("live".equals(shareCardType)) {
                            commonViewModel.getLiveShare(shareCardId);
                        } else if (shareCardType.contains("tv") || shareCardType.contains("radio")) {
                            commonViewModel.getTVShare(shareCardId, shareCardType);
                        } else if (shareCardType.contains("govAsk")) {
                            commonViewModel.getPoliticsShare(shareCardId);
                        } else {
                            commonViewModel.getArticleShare(shareCardId);
                        }
                        break;
                    case ShareItemType.DOWNLOAD:
                        // Both download paths need storage permission. A denied check asks for it
                        // and returns, leaving the dialog open.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ToastUtils.showShort("请先打开存储权限");
                            //申请权限
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            return;
                        }
                        // In card mode an existing Downloads/<shareCardId>.png is not rewritten;
                        // its path is only reported. Otherwise the bitmap is saved and then
                        // recycled, and the dialog closes either way.
                        if (isCardShare) {
                            if (cardBitmap != null) {
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + shareCardId + ".png");
                                if (file.exists()) {
                                    ToastUtils.showShort("文件保存到" + file.getAbsolutePath());
                                } else {
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                                        cardBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                        fileOutputStream.close();
                                        if (!cardBitmap.isRecycled()) {
                                            cardBitmap.recycle();
                                        }
                                        ToastUtils.showShort("文件保存到" + file.getAbsolutePath());
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ToastUtils.showShort("文件不存在!");
                            }
                            dismiss();
                        } else {
                            // Outside card mode an empty download URL closes the dialog with a
                            // toast. A non-empty URL opens the confirmation from downloadFile,
                            // which keeps the sheet open until it is confirmed.
                            if (TextUtils.isEmpty(downloadUrl)) {
                                ToastUtils.showShort("下载链接为空");
                                dismiss();
                            } else {
                                downloadFile();
                            }
                        }

                        break;
                }
            }
        });

        operateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ShareEntity entity = (ShareEntity) adapter.getItem(position);
                // SHORT_CUT and SCAN_QRCODE are handled entirely by the caller's listener; nothing
                // happens here without one.
                switch (entity.getId()) {
                    case ShareItemType.SHORT_CUT:
                    case ShareItemType.SCAN_QRCODE:
                        if (onShareItemClickListener != null) {
                            onShareItemClickListener.onItemClick(entity);
                        }
                        break;
                    case ShareItemType.COPY_LINK:
                        //复制到粘贴板
                        if (TextUtils.isEmpty(copyLink)) {
                            if (shareParam != null) {
                                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = ClipData.newPlainText("url", shareParam.getUrl());
                                clipboardManager.setPrimaryClip(clipData);
                                ToastUtils.showShort("已复制到剪贴板");
                            } else if (onShareItemClickListener != null) {
                                onShareItemClickListener.onItemClick(entity);
                            }
                        } else {
                            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("url", copyLink);
                            clipboardManager.setPrimaryClip(clipData);
                            ToastUtils.showShort("已复制到剪贴板");
                        }
                        dismiss();
                        break;
                    case ShareItemType.COLLECT:
                        // Collect and report both send logged-out users to the "login" route and
                        // keep the dialog open.
                        if (AppUtils.isNotLogin()) {
                            AtyIntent.to("login");
                            return;
                        }
                        //收藏
                        if (TextUtils.isEmpty(itemId)) {
                            ToastUtils.showShort("需要传title,type,id参数");
                        } else {
                            if (isCollected) {
                                commonViewModel.customCancleFavorites(type, itemId);
                            } else {
                                commonViewModel.customFavorites(title, opentype, itemId, type);
                            }
                        }

                        break;
                    case ShareItemType.REPORT:
                        if (AppUtils.isNotLogin()) {
                            AtyIntent.to("login");
                            return;
                        }
                        // An empty reportId can only reach here when REPORT came from a list
                        // passed to setOperations. It is then left to the listener, or a toast
                        // asks for params.
                        if (TextUtils.isEmpty(reportId)) {
                            if (onShareItemClickListener != null) {
                                onShareItemClickListener.onItemClick(entity);
                            } else {
                                ToastUtils.showShort("请传举报参数或自定义");
                            }

                        } else {
                            // The report input fragment is shown on the parent fragment manager,
                            // so it stays open after this dialog dismisses.
                            InputTextFragment fragment = new InputTextFragment();
                            fragment.show(getParentFragmentManager(), "input");
                            fragment.setTitle("举报");
                            fragment.setContentHint("请说明举报原因");
                            fragment.setReportParam(reportTitle, reportType, reportId);
                            dismiss();
                        }
                        break;
                    case ShareItemType.FONT_SIZE:
                        new SeekbarDialog().show(getParentFragmentManager(), "size");
                        dismiss();
                        break;
                    // Ids 16 and 17 toggle the stored "night-model" value (1 or 2) and the
                    // app-wide LiveData. The entry is replaced by the opposite mode's entry, so
                    // tapping it again toggles back.
                    case ShareItemType.NIGHT_MODEL:
                        mmkv.encode("night-model",1);
                        nightModelViewModel.nightModelData.postValue(1);
                        // Replacing the entry at the same position keeps the row's order while
                        // flipping the label and the id handled on the next tap.
                        operateAdapter.setData(position, new ShareEntity(ShareItemType.DAY_MODEL, "日间模式", R.drawable.ic_night_model));
                        break;
                    case ShareItemType.DAY_MODEL:
                        mmkv.encode("night-model",2);
                        nightModelViewModel.nightModelData.postValue(2);
                        operateAdapter.setData(position, new ShareEntity(ShareItemType.NIGHT_MODEL, "夜间模式", R.drawable.ic_night_model));
                        break;
                }
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * Confirms a download before it starts. The title warns when the device is on mobile data.
     * Confirming opens DownloadFragment with downloadUrl and closes both the confirmation and this
     * sheet.
     */
    private void downloadFile() {
        CommonDialog dialog = new CommonDialog(getContext());
        if (NetworkUtils.isMobileData()) {
            dialog.setTitle("正在使用流量，是否下载?");
        } else {
            dialog.setTitle("是否下载?");
        }
        dialog.setNegtive("取消").setPositive("确定").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                //创建下载窗口
                DownloadFragment fragment = new DownloadFragment();
                fragment.show(getParentFragmentManager(), "download");
                fragment.setDownloadUrl(downloadUrl);
                dialog.dismiss();
                dismiss();
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onDialogDismiss() {

            }
        });
        dialog.show();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The card bitmap is recycled once the dialog is dismissed.
        if (cardBitmap != null) {
            cardBitmap.recycle();
            cardBitmap = null;
        }
    }

    /**
     * Wires every LiveData this dialog reacts to. mobViewModel and commonViewModel are scoped to
     * this fragment. shareViewModel and textViewModel are scoped to the activity, and the
     * night-mode view model is app-wide via BaseVMProvider.
     */
    private void initViewModel() {
        mobViewModel = new ViewModelProvider(this).get(MobViewModel.class);
        mobViewModel.shareLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A non-empty value names the platform that was shared to. It is lowercased and
                // sent with the article id and type to count share points, and shareScoreData
                // later closes the dialog. An empty value closes the dialog at once.
                if (!TextUtils.isEmpty(s)) {
                    //分享成功
                    commonViewModel.countShareScore(shareParam.getArticleId(), shareParam.getType(), s.toLowerCase());
                } else {
                    ShareDialog.this.dismiss();
                }
            }
        });
        shareViewModel = new ViewModelProvider(getActivity()).get(ShareViewModel.class);
        // Activity-scoped collect updates let other screens change this row. The first entry with
        // a matching id is refreshed, and only a COLLECT entry has its icon swapped, based on
        // isSelectedIcon.
        shareViewModel.collectLiveData.observe(getViewLifecycleOwner(), new Observer<ShareEntity>() {
            @Override
            public void onChanged(ShareEntity entity) {
                for (int i = 0; i < operateAdapter.getData().size(); i++) {
                    if (entity.getId() == operateAdapter.getData().get(i).getId()) {
                        if (entity.getId() == ShareItemType.COLLECT) {
                            operateAdapter.getData().get(i).setIcon(entity.isSelectedIcon()
                                    ? R.drawable.ic_collected : R.drawable.ic_collect);
                        }
                        operateAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
        commonViewModel = new ViewModelProvider(this).get(CommonBaseViewModel.class);
        textViewModel = new ViewModelProvider(getActivity()).get(TextViewModel.class);
        nightModelViewModel = BaseVMProvider.getAppVM(NightModelViewModel.class);
        // A favourite success marks the state collected, updates the first COLLECT entry's icon,
        // and reports the new state to onItemSelectListener. The unfavourite observer below
        // mirrors this with false.
        commonViewModel.favoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                isCollected = true;
                ToastUtils.showShort("收藏成功");
                for (int i = 0; i < operateAdapter.getData().size(); i++) {
                    if (operateAdapter.getData().get(i).getId() == ShareItemType.COLLECT) {
                        operateAdapter.getData().get(i).setIcon(R.drawable.ic_collected);
                        operateAdapter.notifyItemChanged(i);
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(operateAdapter.getData().get(i), isCollected);
                        }
                        break;
                    }
                }
            }
        });
        commonViewModel.unfavoritesData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                ToastUtils.showShort("取消收藏");
                isCollected = false;
                for (int i = 0; i < operateAdapter.getData().size(); i++) {
                    if (operateAdapter.getData().get(i).getId() == ShareItemType.COLLECT) {
                        operateAdapter.getData().get(i).setIcon(R.drawable.ic_collect);
                        operateAdapter.notifyItemChanged(i);
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemSelect(operateAdapter.getData().get(i), isCollected);
                        }
                        break;
                    }
                }
            }
        });
        commonViewModel.cardFileData.observe(this, new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap bitmap) {
                //隐藏进度框
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (bitmap != null) {
                    cardBitmap = bitmap;
                    imgPoster.setVisibility(View.VISIBLE);
                    // The bitmap also goes into shareParam as image data, so platform shares in
                    // card mode send the card image.
                    shareParam.setImageData(cardBitmap);
                    Glide.with(getActivity())
                            .load(bitmap)
                            .into(imgPoster);
                } else {
                    ShareDialog.this.dismiss();
                }
            }
        });

        commonViewModel.shareScoreData.observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                if (jsonObject != null) {
                    // The score is read from the nested path score.score, defaulting to 0. For
                    // {"score":{"score":5}} the toast reports 5 points, while 0 or a missing path
                    // shows nothing.
                    int score = JSONUtils.filterInt(jsonObject.toString(), "score.score", 0);
                    if (score > 0) {
                        ToastUtils.showShort("恭喜您获得" + score + "个积分");
                    }
                }
                // The dialog closes and statistics are sent even when the score response is null.
                ShareDialog.this.dismiss();
                setNotifyData();
            }
        });
    }

    //默认分享平台和功能
    private void setDefaultData() {
        // Platforms come from the "ShareSupports" metadata, read as a URL query string. For
        // "wechat=1&qq=&weibo=1" the list becomes WX, WX_MOMENT, WB: qq is skipped for its empty
        // value, and names are visited in order of first appearance.
        if (sharePlatforms == null) {
            sharePlatforms = new ArrayList<>();
            // The base address and "?" only serve to make the metadata value the query part of a
            // URI, so Uri can split it into parameter names.
            Uri uri = Uri.parse(ApiConstance.API_CORE + "?" + AppUtils.getMeta("ShareSupports"));
            Set<String> queryNameSet = uri.getQueryParameterNames();
            for (String queryName : queryNameSet) {
                Log.i("share", "share: " + queryName + "===" + uri.getQueryParameter(queryName));
                if (TextUtils.isEmpty(uri.getQueryParameter(queryName))) {
                    continue;
                }
                // One "wechat" parameter yields two entries, chat and moments. Unknown parameter
                // names add nothing.
                if ("wechat".equals(queryName)) {
                    sharePlatforms.add(new ShareEntity(ShareItemType.WX, "微信", R.drawable.ic_weixin));
                    sharePlatforms.add(new ShareEntity(ShareItemType.WX_MOMENT, "朋友圈", R.drawable.ic_wechat_monment));
                } else if ("qq".equals(queryName)) {
                    sharePlatforms.add(new ShareEntity(ShareItemType.QQ, "QQ", R.drawable.ic_share_qq));
                } else if ("weibo".equals(queryName)) {
                    sharePlatforms.add(new ShareEntity(ShareItemType.WB, "微博", R.drawable.ic_share_weibo));
                }
            }
        }

        // COPY_LINK is the only default operation. Every other operation is added conditionally in
        // onCreateView.
        if (operations == null) {
            operations = new ArrayList<>();
            operations.add(new ShareEntity(ShareItemType.COPY_LINK, "复制链接", R.drawable.ic_article_link));
        }
    }

    /**
     * 通知后台统计
     */
    private void setNotifyData() {
        //单篇文章才可以通知后台
        if (!"article".equals(shareParam.getType())) {
            // Only shares whose param type is exactly "article" are reported.
            return;
        }

        HashMap<String, String> notifyMap = new HashMap<>();
        notifyMap.put("articleId", shareParam.getArticleId());
        notifyMap.put("articleType", shareParam.getType());
        notifyMap.put("title", shareParam.getTitle());
        notifyMap.put("publishTime", shareParam.getPublishTime());
        // userId is included only when a user entity exists; otherwise the "forward" event goes
        // out without it.
        UserEntity user = BaseApp.getInstance().getUserEntity();
        if (user != null) {
            notifyMap.put("userId", String.valueOf(user.getId()));
        }
        NotifyStatUtils.NotifyStat("forward", notifyMap);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent background and bottom gravity make the sheet sit at the screen's bottom
        // edge, using the width stored in MMKV.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(p);

        // setLayout runs after setAttributes, so the final window height is MATCH_PARENT rather
        // than the WRAP_CONTENT set on p.
        dialogWindow.setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setSharePlatforms(ArrayList<ShareEntity> sharePlatforms) {
        this.sharePlatforms = sharePlatforms;
    }

    public void setOperations(ArrayList<ShareEntity> operations) {
        this.operations = operations;
    }

    /**
     * 选择指定的分享平台
     *
     * @param id 要保留的分享平台id
     */
    public void selectPlatforms(int... id) {
        // Keeps only platforms whose id is listed, in the list's own order, not the argument
        // order. An id given twice keeps that platform twice. With no ids the list is left
        // unchanged, and ids not in the list are ignored.
        if (id != null && id.length > 0) {
            ArrayList<ShareEntity> dst = new ArrayList<>();
            if (!ListUtil.isNullOrEmpty(sharePlatforms)) {
                for (ShareEntity platform : sharePlatforms) {
                    for (int i : id) {
                        if (platform.getId() == i) {
                            dst.add(platform);
                        }
                    }
                }
            }
            sharePlatforms.clear();
            sharePlatforms.addAll(dst);
        }
    }

    /**
     * 选择指定的操作选项
     *
     * @param id 要保留的操作选项id
     */
    public void selectOperations(int... id) {
        // Same filtering as selectPlatforms, but over the operations list. It only sees COPY_LINK
        // plus anything from setOperations, not the optional entries added in onCreateView.
        if (id != null && id.length > 0) {
            ArrayList<ShareEntity> dst = new ArrayList<>();
            if (!ListUtil.isNullOrEmpty(operations)) {
                for (ShareEntity platform : operations) {
                    for (int i : id) {
                        if (platform.getId() == i) {
                            dst.add(platform);
                        }
                    }
                }
            }
            operations.clear();
            operations.addAll(dst);
        }
    }

    public void setShareParam(ShareParam shareParam) {
        this.shareParam = shareParam;
    }

    public interface OnShareItemClickListener {
        void onItemClick(ShareEntity entity);
    }

    public interface OnItemSelectListener {
        void onItemSelect(ShareEntity entity, boolean isSelected);
    }

    public void setCopyLink(String copyLink) {
        this.copyLink = copyLink;
    }

    public void report(String module, String category1, String id, String reason) {
        // commonViewModel is assigned only in initViewModel, so this works only after onCreateView
        // has run.
        commonViewModel.report(module, category1, id, reason);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    /**
     * 设置收藏参数，type和opentype使用同一个值
     */
    public void setFavoritesParams(String title, String type, String id) {
        // The two-argument form uses type for both the type and opentype sent when adding a
        // favourite.
        setFavoritesParams(title, type, type, id);
    }

    /**
     * 设置收藏参数
     */
    public void setFavoritesParams(String title, String type, String opentype, String id) {
        // A non-empty title makes the COLLECT entry appear; itemId must also be non-empty for a
        // tap to send a request.
        this.title = title;
        this.type = type;
        this.opentype = opentype;
        this.itemId = id;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * 设置是否是已收藏
     */
    public void setCollected(boolean isCollected) {
        // Only a COLLECT entry already in operations has its icon changed here. The entry built in
        // onCreateView reads isCollected when it is created.
        this.isCollected = isCollected;
        for (int i = 0; i < operations.size(); i++) {
            if (operations.get(i).getId() == ShareItemType.COLLECT) {
                operations.get(i).setIcon(this.isCollected ? R.drawable.ic_collected : R.drawable.ic_collect);
                break;
            }
        }
    }

    /**
     * 举报需要的参数
     */
    public void setReportParam(String module, String category1, String id) {
        // A non-empty id adds REPORT to the front of the operation row and is passed with module
        // and category to the report input.
        this.reportTitle = module;
        this.reportType = category1;
        this.reportId = id;
    }

    /**
     * 设置需要分享成卡片的id
     *
     * @param id   文章id
     * @param type 对应不同的分享项type
     */
    public void setShareCardId(String id, String type) {
        // A non-empty id adds the card entry. type is matched when the card entry is tapped and
        // must be non-null unless it equals "live".
        shareCardId = id;
        shareCardType = type;
        Log.i(TAG, "setShareCardId: " + id + "=====" + type);
    }

    /**
     * 设置是否显示下载功能
     */
    public void setShowDownload(boolean isShow, String downlodUrl) {
        // isShow adds DOWNLOAD at the end of the platform row. The URL is used only when the card
        // entry has not been tapped.
        this.isShowDownload = isShow;
        this.downloadUrl = downlodUrl;
    }

    /**
     * 设置字号
     */
    public void setShowFont(boolean show) {
        this.isShowFont = show;
    }

    /**
     * 设置日夜间
     */
    public void setShowNightModel(boolean show) {
        this.isShowNightModel = show;
    }

    /**
     * 设置添加至桌面功能
     */
    public void setAddToHome(boolean show) {
        this.isAddToHome = show;
    }

    /**
     * 设置是否显示二维码
     */
    public void setShowQRCode(boolean show) {
        // The QR entry is handed to onShareItemClickListener when tapped; this dialog does nothing
        // else with it.
        this.isShowQRCode = show;
    }
}

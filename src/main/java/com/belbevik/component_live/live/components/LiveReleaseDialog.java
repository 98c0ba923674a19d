/*
 * Shows a full-screen menu of five release options for a live session and turns the choice into a
 * list of LiveReleaseMediaBean, which is passed to LiveUT.to along with the live id. The camera
 * photo, album and short video options go through PictureSelector. Their shared result callback
 * maps each picked item to a path, a media type and a duration. The recording option first passes
 * a RECORD_AUDIO check in LiveReleaseDialogPermissionsDispatcher. The text option sends an
 * empty-path bean at once. The live id must arrive through the arguments that newInstance sets,
 * because onCreate reads it.
 */
package com.belbevik.component_live.live.components;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.LiveUT;
import com.belbevik.core.util.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LiveReleaseDialog extends DialogFragment {
    /**
     * The same tag is used to look up an existing dialog and to show the new one.
     */
    private static final String SD_LIVE_RELEASE = "sd_live_release";
    private String mLiveID;
    private MyLiveReleaseAdapter mLiveReleaseAdapter;
    /**
     * Icons are indexed by adapter position, so they must stay in the same order as the five
     * labels added in onCreateView.
     */
    private static int[] mReleaseBT = new int[]{R.drawable.live_release_paizhao, R.drawable.live_release_xiangce,
            R.drawable.live_release_xiaoshipin, R.drawable.live_release_luyin, R.drawable.live_release_wenzi};

    /**
     * The camera, album and video pickers all share this callback. The dialog is dismissed first
     * in both outcomes, and an empty result sends nothing.
     */
    private final OnResultCallbackListener<LocalMedia> mOnResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            dismissAllowingStateLoss();
            if (result.size() > 0) {
                ArrayList<LiveReleaseMediaBean> mMediaContentData = new ArrayList<>();
                for (LocalMedia item : result) {
                    LiveReleaseMediaBean bean;
                    // The path is chosen in this order: compressed path, then real path, then the
                    // picker's original path. For example, an uncompressed video that has a real
                    // path uses that real path.
                    if (TextUtils.isEmpty(item.getCompressPath())) {
                        if (TextUtils.isEmpty(item.getRealPath())) {
                            bean = new LiveReleaseMediaBean(item.getPath());
                        } else {
                            bean = new LiveReleaseMediaBean(item.getRealPath());
                        }
                    } else {
                        bean = new LiveReleaseMediaBean(item.getCompressPath());
                    }
                    bean.setMediaType(getMediaType(item.getMimeType()));
                    bean.setDuration(item.getDuration());
                    mMediaContentData.add(bean);
                }
                LiveUT.to(mMediaContentData, mLiveID);
            }
        }

        @Override
        public void onCancel() {
            dismissAllowingStateLoss();
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Throws at once if the fragment has no dialog, instead of failing later at getWindow.
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        if (window != null && getContext() != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Stretches the dialog window over the whole screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setAttributes(params);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A white status bar needs API 21. The light-status-bar flag asks for dark icons
                // so they stay visible on the white bar.
                window.setStatusBarColor(Color.WHITE);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-frame style drops the dialog's own frame and title, and the release theme is
        // applied.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_shop_theme_release);
        // getArguments() must be non-null, so creating this dialog other than through newInstance
        // fails here with a NullPointerException.
        mLiveID = getArguments().getString("live_id");
    }

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_dialog_release_layout, null);

        RecyclerView menu = view.findViewById(R.id.live_release_menu_list);
        ImageView close = view.findViewById(R.id.live_release_close);
        // The close button rotates from -90 to 0 degrees over 600 ms when the view is created.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(close, "rotation", -90, 0);
        objectAnimator.setDuration(600);
        objectAnimator.start();

        // Three columns lay the five options out in two rows, 3 then 2.
        menu.setLayoutManager(new GridLayoutManager(getContext(), 3));
        menu.setAdapter(mLiveReleaseAdapter = new MyLiveReleaseAdapter(R.layout.live_dialog_release_adapter));
        mLiveReleaseAdapter.setOnItemClickListener((adapter, v, position) -> {
            // Positions follow the label order set below: 0 camera photo, 1 image album, 2 short
            // video, 3 recording, 4 text.
            switch (position) {
                case 0:
                    jumpToCustomAty(0);
                    break;
                case 1:
                    // The album picks images only and compresses them at quality 50.
                    // minimumCompressSize(500) leaves files under that threshold uncompressed.
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isCompress(true)
                            .compressQuality(50)
                            .minimumCompressSize(500)
                            .forResult(mOnResultCallbackListener);
                    break;
                case 2:
                    jumpToCustomAty(2);
                    break;
                case 3:
                    // Recording waits for RECORD_AUDIO. The dispatcher calls showSuccessForAudio
                    // immediately, or after the user grants it.
                    LiveReleaseDialogPermissionsDispatcher.showSuccessForAudioWithPermissionCheck(this);
                    break;
                case 4:
                    // Text needs no picker: a bean with an empty path and the LIVE_RELEASE_WENZI
                    // type is sent straight away.
                    dismissAllowingStateLoss();
                    LiveReleaseMediaBean bean = new LiveReleaseMediaBean("");
                    bean.setMediaType(LiveReleaseMediaBean.ReleaseMediaType.LIVE_RELEASE_WENZI);
                    ArrayList<LiveReleaseMediaBean> mMediaContentData = new ArrayList<>();
                    mMediaContentData.add(bean);
                    LiveUT.to(mMediaContentData, mLiveID);
                    break;
            }
        });
        // Close uses plain dismiss, while the picker and permission paths use
        // dismissAllowingStateLoss. That call does not throw if their callback arrives after the
        // fragment state has been saved.
        close.setOnClickListener(v -> dismiss());
        ArrayList<String> mData = new ArrayList<>();
        mData.add("拍摄照片");
        mData.add("图片相册");
        mData.add("小视频");
        mData.add("录音");
        mData.add("文字");
        // setNewInstance replaces the adapter data with these five labels, which drives the icon
        // binding by position.
        mLiveReleaseAdapter.setNewInstance(mData);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the dispatcher, which matches the request code and runs the
        // pending action only when it was granted.
        LiveReleaseDialogPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // 相机权限通过后的回调，无操作
    void permissionsSuccess() {
    }

    /**
     * Runs only while RECORD_AUDIO is held. It dismisses the dialog and sends one bean with an
     * empty path and the LIVE_RELEASE_LUYIN type.
     */
    void showSuccessForAudio() {
        dismissAllowingStateLoss();
        LiveReleaseMediaBean bean = new LiveReleaseMediaBean("");
        bean.setMediaType(LiveReleaseMediaBean.ReleaseMediaType.LIVE_RELEASE_LUYIN);
        ArrayList<LiveReleaseMediaBean> mMediaContentData = new ArrayList<>();
        mMediaContentData.add(bean);
        LiveUT.to(mMediaContentData, mLiveID);
    }

    /**
     * 打开拍照或视频选择 (小视频 || 拍照)
     */
    private void jumpToCustomAty(int tag) {
        // Tag 0 opens the camera for up to 3 photos, compressed as in the album option. Any other
        // tag opens a video gallery limited to one clip of at most 120 seconds. Both show a camera
        // entry backed by the system camera and report to the one shared callback.
        PictureSelector pictureSelector = PictureSelector.create(getActivity());
        (tag == 0 ? pictureSelector.openCamera(PictureMimeType.ofImage()).maxSelectNum(3).isCompress(true).minimumCompressSize(500).compressQuality(50) :
                pictureSelector.openGallery(PictureMimeType.ofVideo()).maxSelectNum(1).videoMaxSecond(120))
                .isCamera(true)
                .isUseCustomCamera(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(mOnResultCallbackListener);
    }

    /**
     * 1 图片 2 视频 3 音频
     */
    private int getMediaType(String mimeType) {
        // Video is checked before audio, and anything else falls back to 1, the image code. For
        // example, image/jpeg matches neither check and returns 1.
        if (PictureMimeType.isHasVideo(mimeType)) {
            return LiveReleaseMediaBean.ReleaseMediaType.LIVE_RELEASE_SHIPIN;
        }
        if (PictureMimeType.isHasAudio(mimeType)) {
            return LiveReleaseMediaBean.ReleaseMediaType.LIVE_RELEASE_LUYIN;
        }
        return 1;
    }

    //显示DialogFragment
    public static void newInstance(Context context, String liveID) {
        // context must be an AppCompatActivity; any other Context fails here with a
        // ClassCastException.
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(SD_LIVE_RELEASE);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(SD_LIVE_RELEASE);
        // The live id travels in the arguments so onCreate can read it, including after the
        // fragment is recreated.
        LiveReleaseDialog dialogFragment = new LiveReleaseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", liveID);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fm, SD_LIVE_RELEASE);
    }

    /**
     * Binds each label with the icon at its position and lets the icon rise 200 px into place with
     * a bounce. The duration grows with position, from 700 ms at position 0 to 1100 ms at position
     * 4, so the icons land in turn.
     */
    private static class MyLiveReleaseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private final BounceInterpolator bounceInterpolator = new BounceInterpolator();

        public MyLiveReleaseAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, String data) {
            holder.setImageResource(R.id.live_release_bt_img, mReleaseBT[holder.getBindingAdapterPosition()]);
            holder.setText(R.id.live_release_bt_text, data);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.getView(R.id.live_release_bt_img), "translationY", 200, 0);
            objectAnimator.setDuration(700 + holder.getBindingAdapterPosition() * 100);
            objectAnimator.setInterpolator(bounceInterpolator);
            objectAnimator.start();
        }
    }
}

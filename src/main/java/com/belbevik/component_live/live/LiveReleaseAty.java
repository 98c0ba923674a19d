/*
 * Screen for writing and sending a post to a live item, opened through ARouter with a list of
 * chosen media and a live ID. The first media item's type sets the title and picks one of two
 * panels: a horizontal media grid with an add tile, or an audio recorder with playback. The list
 * that ends up in mLastReleaseMedias is what gets sent. Sending uploads those files through
 * FileBurstUtils, and its result LiveData is turned into a JSON media array and posted with the
 * typed text through LiveReleaseViewModel. A successful post asks the app-scope refresh model to
 * reload and closes the screen. Recording writes an MP3 into the voice cache folder, and one
 * shared MediaPlayer plays it back.
 */
package com.belbevik.component_live.live;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.czt.mp3recorder.MP3Recorder;
import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.component_live.R;
import com.belbevik.component_live.live.components.LiveReleaseMediaBean;
import com.belbevik.component_live.live.components.LiveReleaseMediaBean.ReleaseMediaType;
import com.belbevik.component_live.live.components.LiveReleaseRefreshVM;
import com.belbevik.component_live.live.components.LiveReleaseViewModel;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.sync.FileBurstUtils;
import com.belbevik.core.sync.UpLoadMediaBody;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.TimeUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/live/LiveReleaseAty")
public class LiveReleaseAty extends BaseAty {

    private TextView mLiveReleaseTitle;
    /**
     * Written by the generated ARouter injector from the "images" extra, so it cannot be private.
     * If it is null or empty, onCreate creates no view model and no observers.
     */
    ArrayList<LiveReleaseMediaBean> mMediaInfo;
    /**
     * Live item the post belongs to, taken from the "live_id" extra and passed unchanged to every
     * releaseLive call.
     */
    String mLiveID;
    /**
     * Created in onCreate only when mMediaInfo has at least one item.
     */
    private LiveReleaseViewModel mLiveReleaseViewModel;
    /**
     * A new dialog is made for each send attempt; it is closed by the post or upload-result
     * observers, or directly when there is nothing to post.
     */
    private EpProgressDialog loadingDialog;
    //上次已选媒体
    private ArrayList<LiveReleaseMediaBean> mLastReleaseMedias;
    //发起创建直播内容
    private EditText mLiveReleaseContent;
    //---------------录音-----------------
    private ImageButton mMediaAudioControl;
    private TextView mMediaAudioTime, mMediaAudioDes;
    private AnimationDrawable mMediaAudioAnimDrawable;
    /**
     * Measures the recording length: startVoice sets its base, and finishVoice derives the
     * duration from it.
     */
    private Chronometer mChronometer;
    /**
     * Created by the first recording and then reused for every playback; between plays it is
     * reset, not released.
     */
    private MediaPlayer mediaPlayer;
    private MP3Recorder mRecorder;

    /**
     * Updates the playback time label every 500 ms while a clip plays; cancelled when the clip
     * ends or playback is stopped.
     */
    private Timer mPlayingTimer;
    /**
     * True from startVoice until finishVoice; the record button reads it to decide between the
     * two.
     */
    private volatile boolean isStartRecorder = false;
    /**
     * duration is the last recording's length in milliseconds.
     */
    private long duration, lastSpeakTime;
    /**
     * Absolute path of the latest recording file, stored in the audio item that gets sent.
     */
    private String mCurrentVoicePath;
    /**
     * File name of the latest recording (timestamp plus ".mp3"); startPlay rebuilds the playback
     * path from it.
     */
    private String voiceName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_aty_release);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Injection must come before the mMediaInfo check below, because the extras only reach the
        // fields here.
        ARouter.getInstance().inject(this);
        // Views and the cancel and send handlers are bound before the switch below sets the title.
        initCommonView();
        if (mMediaInfo != null && mMediaInfo.size() > 0) {
            // Only the first item decides the layout. LIVE_RELEASE_PAIZHAO, LIVE_RELEASE_XIANGCE
            // and LIVE_RELEASE_SHIPIN get the media grid, LIVE_RELEASE_LUYIN gets the recorder,
            // and LIVE_RELEASE_NULL or LIVE_RELEASE_WENZI get neither panel.
            switch (mMediaInfo.get(0).getMediaType()) {
                case ReleaseMediaType.LIVE_RELEASE_NULL:
                    mLiveReleaseTitle.setText("发文字");
                    break;
                case ReleaseMediaType.LIVE_RELEASE_PAIZHAO:
                case ReleaseMediaType.LIVE_RELEASE_XIANGCE://图片
                    mLiveReleaseTitle.setText("发图片");
                    initVSView(true);
                    break;
                case ReleaseMediaType.LIVE_RELEASE_SHIPIN:
                    mLiveReleaseTitle.setText("发视频");
                    initVSView(true);
                    break;
                case ReleaseMediaType.LIVE_RELEASE_LUYIN:
                    mLiveReleaseTitle.setText("发录音");
                    // The recorder panel builds no list, so mLastReleaseMedias stays null until
                    // finishVoice stores a clip of at least one second.
                    initVSView(false);
                    break;
                case ReleaseMediaType.LIVE_RELEASE_WENZI:
                    mLiveReleaseTitle.setText("发文字");
                    break;
            }
            // The view model and both observers are bound to this screen's lifecycle and exist
            // only when media info arrived.
            mLiveReleaseViewModel = getAtyScopeVM(LiveReleaseViewModel.class);
            // A value here means the post went through: close the dialog, show the returned
            // message, ask the app-scope refresh model to reload, and leave the screen.
            mLiveReleaseViewModel.mLiveReleaseData.observe(this, desR -> {
                loadingDialog.dismiss();
                Toast.makeText(this, desR, Toast.LENGTH_SHORT).show();
                getAppScopeVM(LiveReleaseRefreshVM.class).refreshData(true);
                finish();
            });
            // The upload helper publishes a list of uploaded items, or null on failure. A list is
            // encoded by SetGallery and posted together with the trimmed text.
            FileBurstUtils.upLoadFileResultData.observe(this, result -> {
                if (result != null) {
                    String mediaInfo = SetGallery(result);
                    mLiveReleaseViewModel.releaseLive(mLiveID, mediaInfo, mLiveReleaseContent.getText().toString().trim());
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.showShort(R.string.upload_fail);
                }
            });
        }
    }

    /**
     * Binds the title, the text box, and the cancel and send buttons; both buttons ignore rapid
     * repeat taps through NoDoubleClickListener.
     */
    private void initCommonView() {
        mLiveReleaseTitle = findViewById(R.id.live_release_title);
        mLiveReleaseContent = findViewById(R.id.live_release_content_edit);
        //取消
        findViewById(R.id.live_release_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        //发送
        findViewById(R.id.live_release_send).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A running recording is not yet in mLastReleaseMedias. Confirming stops it
                // through finishVoice, which stores it if it lasts at least one second, before
                // releaseLiveContent reads the list; declining leaves the recording running.
                if (mRecorder != null && mRecorder.isRecording()) {
                    CommonDialog commonDialog = new CommonDialog(LiveReleaseAty.this);
                    commonDialog.setMessage("录音正在进行，是否取消并上传？");
                    commonDialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            commonDialog.dismiss();
                            finishVoice();
                            releaseLiveContent();
                        }

                        @Override
                        public void onNegativeClick() {
                            commonDialog.dismiss();
                        }

                        @Override
                        public void onDialogDismiss() {

                        }
                    });
                    commonDialog.show();
                } else {
                    releaseLiveContent();
                }
            }
        });
    }

    /**
     * Shows the loading dialog and starts the upload; the post of uploaded media happens later, in
     * the upload result observer, while text alone is posted at once. If nothing is sent, that
     * dialog is closed only when the user emptied the media list; otherwise it stays on screen.
     */
    private void releaseLiveContent() {
        loadingDialog = EpProgressDialog.newInstance(this);
        loadingDialog.show();
        if (mLastReleaseMedias != null && mLastReleaseMedias.size() > 0) {
            Log.i("devlog", mLastReleaseMedias.size() + "2222" + mLastReleaseMedias.get(0).getUrl());
            //视频
            if (mLastReleaseMedias.get(0).getMediaType() == ReleaseMediaType.LIVE_RELEASE_SHIPIN) {
                ArrayList<String> pathList = new ArrayList<>();
                pathList.add(mLastReleaseMedias.get(0).getUrl());
                FileBurstUtils.uploadFile(pathList, this);
            } else {
                //图片、音频
                ArrayList<UpLoadMediaBody> uploadMedia = new ArrayList<>();
                // Recordings become type 3 bodies that carry their duration, and
                // LIVE_RELEASE_PAIZHAO or LIVE_RELEASE_XIANGCE items become type 1 bodies. Other
                // types, such as the empty add tile, are skipped, so [item, item, add tile] yields
                // two bodies.
                for (LiveReleaseMediaBean bean : mLastReleaseMedias) {
                    UpLoadMediaBody releaseMediaBody = null;
                    if (bean.getMediaType() == ReleaseMediaType.LIVE_RELEASE_LUYIN) {
                        releaseMediaBody = new UpLoadMediaBody(3, bean.getUrl());
                        releaseMediaBody.setDuration(bean.getDuration());
                    } else if (bean.getMediaType() == ReleaseMediaType.LIVE_RELEASE_PAIZHAO || bean.getMediaType() == ReleaseMediaType.LIVE_RELEASE_XIANGCE) {
                        releaseMediaBody = new UpLoadMediaBody(1, bean.getUrl());
                    }
                    if (releaseMediaBody != null) {
                        uploadMedia.add(releaseMediaBody);
                    }
                }
                // If no real media is left, the text is posted on its own, and with no text the
                // loading dialog is closed.
                if (uploadMedia.size() > 0) {
                    // Only the local file paths are handed to the uploader; SetGallery later works
                    // from the uploader's result list, not from these bodies.
                    ArrayList<String> pathList = new ArrayList<>();
                    for (int i = 0; i < uploadMedia.size(); i++) {
                        pathList.add(uploadMedia.get(i).getMediaPath());
                    }
                    FileBurstUtils.uploadFile(pathList, this);
                } else {
                    String content = mLiveReleaseContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        mLiveReleaseViewModel.releaseLive(mLiveID, "", content);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }
        } else {
            //纯文本
            String content = mLiveReleaseContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                mLiveReleaseViewModel.releaseLive(mLiveID, "", content);
            }
        }
    }

    /**
     * Builds the JSON array string sent as the post's media, with one object per uploaded item
     * holding its online "url" and "from" set to "app", plus fields that depend on its type. Type
     * 1 gives "Photo" with width, height and the item URL as poster. Type 3 gives "Audio" with
     * duration and the URL as poster. Any other type gives "Video" with width, height and the
     * video preview image as poster. A JSON error ends the loop and returns the objects built so
     * far, and an empty list returns "[]".
     */
    private String SetGallery(List<UpLoadMediaBody> uploadRp) {
        JSONArray mediaJSON = new JSONArray();
        try {
            for (int i = 0; i < uploadRp.size(); i++) {
                UpLoadMediaBody upMediaBody = uploadRp.get(i);
                JSONObject oneJson = new JSONObject();
                for (int j = 0; j < uploadRp.size(); j++) {
                    switch (upMediaBody.getMediaType()) {
                        case 1:
                            oneJson.put("type", "Photo");
                            oneJson.put("width", upMediaBody.getWidth());
                            oneJson.put("height", upMediaBody.getHeight());
                            oneJson.put("poster", upMediaBody.getMediaOnlineUrl());
                            break;
                        // default appears before case 3 but does not take it: Java matches case
                        // labels by value, so only types other than 1 and 3 land here.
                        default:
                            oneJson.put("type", "Video");
                            oneJson.put("width", upMediaBody.getWidth());
                            oneJson.put("height", upMediaBody.getHeight());
                            oneJson.put("poster", upMediaBody.getVideoImgPreUrl());
                            break;
                        case 3:
                            oneJson.put("type", "Audio");
                            oneJson.put("duration", upMediaBody.getDuration());
                            oneJson.put("poster", upMediaBody.getMediaOnlineUrl());
                            break;
                    }
                    oneJson.put("url", upMediaBody.getMediaOnlineUrl());
                    oneJson.put("from", "app");
                }
                mediaJSON.put(oneJson);
            }
        } catch (Exception e) {
        }
        return mediaJSON.toString();
    }

    /**
     * true shows the media grid built from mMediaInfo; false shows the recorder panel and wires up
     * the record and playback taps.
     */
    private void initVSView(boolean isMediaList) {
        if (isMediaList) {
            RecyclerView mMediaListView = findViewById(R.id.live_release_media_list);
            mMediaListView.setVisibility(View.VISIBLE);
            mMediaListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            MyLiveReleaseMediaAdapter liveMediaAdapter = new MyLiveReleaseMediaAdapter(R.layout.live_release_media_adapter_a);
            mMediaListView.setAdapter(liveMediaAdapter);
            // A separate list is built so that the add tile appended below does not go into
            // mMediaInfo.
            mLastReleaseMedias = new ArrayList<>();
            mLastReleaseMedias.addAll(mMediaInfo);
            // An add tile (empty URL, type LIVE_RELEASE_NULL) is appended only when there are
            // fewer than three items and the first item is a LIVE_RELEASE_NULL,
            // LIVE_RELEASE_PAIZHAO or LIVE_RELEASE_XIANGCE type. For example, two such items give
            // [item, item, add]; three items or a video give no add tile.
            if (mLastReleaseMedias.size() < 3 && (mMediaInfo.get(0).getMediaType() == ReleaseMediaType.LIVE_RELEASE_NULL || mMediaInfo.get(0).getMediaType() == ReleaseMediaType.LIVE_RELEASE_PAIZHAO
                    || mMediaInfo.get(0).getMediaType() == ReleaseMediaType.LIVE_RELEASE_XIANGCE)) {
                LiveReleaseMediaBean medaBean = new LiveReleaseMediaBean("");
                medaBean.setMediaType(ReleaseMediaType.LIVE_RELEASE_NULL);
                mLastReleaseMedias.add(medaBean);
            }
            liveMediaAdapter.setNewInstance(mLastReleaseMedias);
        } else {
            Group mAudioGroup = findViewById(R.id.live_release_media_audio);
            mAudioGroup.setVisibility(View.VISIBLE);
            mMediaAudioControl = findViewById(R.id.live_release_media_time_control);
            mMediaAudioTime = findViewById(R.id.live_release_media_time_count);
            mMediaAudioDes = findViewById(R.id.live_release_media_time_des);
            // The time label's first relative compound drawable must be an AnimationDrawable,
            // otherwise this cast throws; it animates during playback.
            mMediaAudioAnimDrawable = (AnimationDrawable) mMediaAudioTime.getCompoundDrawablesRelative()[0];
            mChronometer = findViewById(R.id.live_release_media_time);
            mMediaAudioControl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The same button starts and stops recording, and isStartRecorder decides
                    // which.
                    if (isStartRecorder) {
                        finishVoice();
                    } else {
                        startVoice();
                    }
                }
            });
            mMediaAudioTime.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Tapping the label does nothing until the first recording has created the
                    // player.
                    if (mediaPlayer == null) {
                        return;
                    }
                    if (mediaPlayer.isPlaying()) {
                        stopPlay();
                    } else {
                        startPlay();
                    }
                }
            });
        }
    }

    /**
     * Adapter for the media grid, where an item with an empty URL is the add tile. Click handlers
     * edit the list in place through getData() and then notify the adapter.
     */
    private static class MyLiveReleaseMediaAdapter extends BaseQuickAdapter<LiveReleaseMediaBean, BaseViewHolder> {

        public MyLiveReleaseMediaAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiveReleaseMediaBean item) {
            // A real item is loaded through Glide with center crop, and its delete button is
            // shown.
            if (!TextUtils.isEmpty(item.getUrl())) {
                baseViewHolder.setGone(R.id.live_release_media_del, false);
                ImageView imagePre = baseViewHolder.getView(R.id.live_release_media_img_pre);
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getContext())
                        .load(item.getUrl())
                        .centerCrop();
                drawableRequestBuilder.into(imagePre);
                // View foreground needs API 23, so older devices show videos without the play
                // icon. Other items clear the foreground because a recycled view may still carry
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (item.getMediaType() == ReleaseMediaType.LIVE_RELEASE_SHIPIN) {
                        imagePre.setForegroundGravity(Gravity.CENTER);
                        imagePre.setForeground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.live_release_video_icon, null));
                    } else {
                        imagePre.setForeground(null);
                    }
                }
            } else {
                // The add tile shows the add drawable and hides its delete button.
                Glide.with(getContext())
                        .load(R.drawable.live_release_add)
                        .into((ImageView) baseViewHolder.getView(R.id.live_release_media_img_pre));
                baseViewHolder.setGone(R.id.live_release_media_del, true);
            }
            baseViewHolder.getView(R.id.live_release_media_del).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    int pos = baseViewHolder.getLayoutPosition();
                    // A full list (three items, last not an add tile) gets a new add tile after
                    // the removal, so deleting B from [A, B, C] gives [A, C, add]. Otherwise the
                    // item is just removed, and a list left empty gets a single add tile back.
                    if (getData().size() == 3 && getData().get(2).getMediaType() != ReleaseMediaType.LIVE_RELEASE_NULL) {
                        getData().remove(pos);
                        LiveReleaseMediaBean medaBean = new LiveReleaseMediaBean("");
                        medaBean.setMediaType(ReleaseMediaType.LIVE_RELEASE_NULL);
                        getData().add(medaBean);
                        notifyDataSetChanged();
                    } else {
                        getData().remove(pos);
                        if (getData().size() <= 0) {
                            LiveReleaseMediaBean medaBean = new LiveReleaseMediaBean("");
                            medaBean.setMediaType(ReleaseMediaType.LIVE_RELEASE_NULL);
                            getData().add(medaBean);
                        }
                        notifyItemRemoved(pos);
                    }
                }
            });
            baseViewHolder.getView(R.id.live_release_media_img_pre).setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Tapping the last position adds new items, whether it is the add tile or a
                    // real item; tapping any other tile replaces it with one pick.
                    boolean isAdd = baseViewHolder.getBindingAdapterPosition() == getData().size() - 1;
                    int mediaType;
                    // Replacing a tile that is not last keeps the grid's kind: images only if the
                    // first item has type 1 (what getMediaType gives files that are neither video
                    // nor audio), otherwise videos only. The last position allows any type.
                    if (getData().size() - 1 > baseViewHolder.getBindingAdapterPosition()) {
                        if (getData().get(0).getMediaType() == 1) {
                            mediaType = PictureMimeType.ofImage();
                        } else {
                            mediaType = PictureMimeType.ofVideo();
                        }
                    } else {
                        mediaType = PictureMimeType.ofAll();
                    }
                    // When adding, the picker allows 4 minus the list size, so [A, add] allows two
                    // more and [add] allows three; a replacement allows one. Picked files are
                    // compressed at quality 50.
                    PictureSelector.create((LiveReleaseAty) getContext())
                            .openGallery(mediaType)//PictureMimeType.ofImage()  表示只选择图片  PictureMimeType.ofVideo() 表示选择视频
                            .imageEngine(GlideEngine.createGlideEngine())//GlideEngine.createGlideEngine() Glide加载方式
                            .maxSelectNum(isAdd ? 4 - getData().size() : 1)
                            .isCompress(true)
                            .compressQuality(50)
                            .minimumCompressSize(500)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> selectList) {
                                    if (selectList != null && selectList.size() > 0) {
                                        ArrayList<LiveReleaseMediaBean> images = new ArrayList<>();
                                        for (LocalMedia media : selectList) {
                                            LiveReleaseMediaBean medaBean;
                                            // Prefers the compressed file, then the real path,
                                            // then the picker's own path.
                                            if (!TextUtils.isEmpty(media.getCompressPath())) {
                                                medaBean = new LiveReleaseMediaBean(media.getCompressPath());
                                            } else {
                                                if (TextUtils.isEmpty(media.getRealPath())) {
                                                    medaBean = new LiveReleaseMediaBean(media.getPath());
                                                } else {
                                                    medaBean = new LiveReleaseMediaBean(media.getRealPath());
                                                }
                                            }
                                            // The picker's MIME type sets the item type, and its
                                            // duration is kept for later upload.
                                            medaBean.setMediaType(getMediaType(media.getMimeType()));
                                            medaBean.setDuration(media.getDuration());
                                            images.add(medaBean);
                                        }
                                        //+ 图片
                                        if (isAdd) {
                                            //>3 去掉末尾的添加项
                                            if (images.size() + getData().size() > 3) {
                                                // When the picks would push the list past three, the
                                                // last entry is dropped and the picks are appended.
                                                // [A, add] plus two picks gives [A, B, C]; tapping C
                                                // in [A, B, C] and picking D gives [A, B, D].
                                                getData().remove(getData().size() - 1);
                                                getData().addAll(images);
                                                notifyDataSetChanged();
                                            } else {
                                                // Otherwise, if the first pick is
                                                // LIVE_RELEASE_XIANGCE or LIVE_RELEASE_PAIZHAO, the
                                                // picks go in before the last entry so the add tile
                                                // stays at the end: [add] plus X gives [X, add]. Any
                                                // other first pick, such as a video, replaces the
                                                // whole list with the picks.
                                                if (images.get(0).getMediaType() == ReleaseMediaType.LIVE_RELEASE_XIANGCE || images.get(0).getMediaType() == ReleaseMediaType.LIVE_RELEASE_PAIZHAO) {
                                                    getData().addAll(getData().size() != 0 ? getData().size() - 1 : 0, images);
                                                } else {
                                                    getData().clear();
                                                    getData().addAll(images);
                                                }
                                                notifyDataSetChanged();
                                            }
                                        } else {
                                            // A replacement puts the first pick at the tapped
                                            // position.
                                            getData().set(baseViewHolder.getBindingAdapterPosition(), images.get(0));
                                            notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            });
        }
    }

    /**
     * Checks video first, then audio; anything else returns 1, which the tile click handler treats
     * as the image kind.
     */
    private static int getMediaType(String mimeType) {
        if (PictureMimeType.isHasVideo(mimeType)) {
            return ReleaseMediaType.LIVE_RELEASE_SHIPIN;
        } else if (PictureMimeType.isHasAudio(mimeType)) {
            return ReleaseMediaType.LIVE_RELEASE_LUYIN;
        } else {
            return 1;
        }
    }

    /**
     * Starts recording into a new MP3 in the voice cache folder and starts the chronometer; the
     * first call also creates the playback player with its listeners. The recorder is created only
     * if the file could be created or already exists, and a failure to start is only printed.
     */
    private void startVoice() {
        mMediaAudioControl.setSelected(true);
        mMediaAudioDes.setText("点击停止录音");
        isStartRecorder = true;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Playback begins once startPlay's prepareAsync finishes. The timer then posts the
            // current position to the label every 500 ms through runOnUiThread, because TimerTask
            // runs on its own thread.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mPlayingTimer = new Timer();
                    mPlayingTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMediaAudioTime.setText(TimeUtil.formatTime(mediaPlayer.getCurrentPosition()));
                                }
                            });
                        }
                    }, 0, 500);
                }
            });
            // When a clip ends, the animation and the label timer stop; the player itself is kept
            // for the next play.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mMediaAudioAnimDrawable.stop();
                    if (mPlayingTimer != null) {
                        mPlayingTimer.cancel();
                        mPlayingTimer = null;
                    }
                }
            });
        }
        // The base is set to now, so the chronometer counts from zero and finishVoice can compute
        // the elapsed time.
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.setFormat("%s");
        mChronometer.start();
        // Each recording gets a new file name from the current milliseconds; startPlay reuses
        // voiceName.
        voiceName = System.currentTimeMillis() + ".mp3";
        File voiceFile = new File(CacheUtils.getVoiceDir(this), voiceName);
        if (FileUtils.createOrExistsFile(voiceFile)) {
            mCurrentVoicePath = voiceFile.getAbsolutePath();
            mRecorder = new MP3Recorder(voiceFile);
            try {
                mRecorder.start();
                lastSpeakTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the recorder and the chronometer, so a recorder started by startVoice must exist. The
     * duration is the time since the chronometer base: stopping 2500 ms after the start gives
     * 2500, which is shown on the label and stored. Under 1000 ms only a toast appears and
     * mLastReleaseMedias is left as it was; otherwise the list is replaced by a single recording
     * item.
     */
    private void finishVoice() {
        mMediaAudioDes.setText("点击开始录音");
        mMediaAudioControl.setSelected(false);
        isStartRecorder = false;
        mRecorder.stop();
        mRecorder = null;
        mChronometer.stop();
        duration = SystemClock.elapsedRealtime() - mChronometer.getBase();
        if (duration < 1000) {
            Toast.makeText(this, "不能小于1秒", Toast.LENGTH_SHORT).show();
        } else {
            mMediaAudioTime.setText(TimeUtil.formatTime(duration));
            LiveReleaseMediaBean medaBean = new LiveReleaseMediaBean(mCurrentVoicePath);
            medaBean.setMediaType(ReleaseMediaType.LIVE_RELEASE_LUYIN);
            medaBean.setDuration(duration);
            mLastReleaseMedias = new ArrayList<>();
            mLastReleaseMedias.add(medaBean);
        }
    }

    /**
     * Plays the latest recording. The player is reset to idle so a new data source can be set,
     * then prepared asynchronously, and the onPrepared listener set in startVoice starts it.
     */
    private void startPlay() {
        if (mediaPlayer == null) {
            return;
        }
        mMediaAudioAnimDrawable.start();
        String filePath = CacheUtils.getVoiceDir(this) + voiceName;
        if (FileUtils.isFileExists(filePath)) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stopping playback uses the same teardown as onDestroy.
     */
    private void stopPlay() {
        releaseMedia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still in progress is stopped so the recorder does not outlive the screen;
        // playback and its timer are then torn down.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
            mRecorder = null;
        }
        releaseMedia();
    }

    /**
     * Stops the label animation, stops the player and resets it to idle so it can be reused, and
     * cancels the label timer. Each step checks for null, so this also works before any recording
     * exists.
     */
    private void releaseMedia() {
        if (mMediaAudioAnimDrawable != null) {
            mMediaAudioAnimDrawable.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (mPlayingTimer != null) {
            mPlayingTimer.cancel();
            mPlayingTimer = null;
        }
    }

}

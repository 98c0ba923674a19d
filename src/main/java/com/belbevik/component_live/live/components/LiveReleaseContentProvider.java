/*
 * Binds one feed entry of a live release list into a row: the author nickname, an optional body
 * with long-press copy, a reformatted date, edit and delete buttons shown only to the entry's own
 * author, and a media area. The media area has three views that replace each other. Which one
 * shows depends on the gallery size and, for a single item, its type: one image with a
 * click-through, an audio duration label, or a horizontal strip of up to three thumbnails.
 * initMediaContent builds that strip with its own nested adapter. Rows are recycled, so each
 * layout branch sets the visibility of all three media views.
 */
package com.belbevik.component_live.live.components;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_live.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.LiveAudioPlayer;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * The multi-type BaseQuickAdapter picks this provider for items whose type equals getItemViewType
 * and inflates the layout from getLayoutId for them.
 */
public class LiveReleaseContentProvider extends BaseItemProvider<LiveReleaseBean> {

    private int mLastPlayPos = -1;


    @Override
    public int getLayoutId() {
        return R.layout.live_adapter_live_release;
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void convert(BaseViewHolder helper, LiveReleaseBean data) {
        // The connector view is gone only for the row at layout position 0, so only the first
        // entry lacks it.
        helper.setGone(R.id.live_release_point_line, helper.getLayoutPosition() == 0);
        // When member info is missing, the author shows as empty text instead of throwing.
        helper.setText(R.id.live_release_auth, data.getMemberInfo() != null ? data.getMemberInfo().getNickname() : "");
        // A null or empty body hides the text view entirely, so no blank gap is left.
        if (TextUtils.isEmpty(data.getBody())) {
            helper.setGone(R.id.live_release_content, true);
        } else {
            helper.setGone(R.id.live_release_content, false);
            helper.setText(R.id.live_release_content, data.getBody());
        }
        // Long-press copies the trimmed visible text to the system clipboard under the label
        // live_release_content. It returns true to consume the event, so no click follows.
        helper.getView(R.id.live_release_content).setOnLongClickListener(view -> {
            TextView textView = (TextView) view;
            String copyString = textView.getText().toString().trim();
            // 获取系统剪贴板
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("live_release_content", copyString);
            clipboard.setPrimaryClip(clipData);
            ToastUtils.showShort("已复制到剪贴板");
            return true;
        });


        // The stored date string is parsed with TimeUtils' default pattern and re-rendered as
        // month-day hour:minute.
        helper.setText(R.id.live_release_data, TimeUtils.millis2String(TimeUtils.string2Millis(data.getDate()), "MM-dd HH:mm"));
        RecyclerView view = helper.getView(R.id.live_release_media_content);

        List<LiveReleaseBean.GalleryBean> mediaData = data.getGallery();

        // Edit and delete appear only when a user entity exists, the entry has member info, and
        // both ids match. Any null hides them.
        UserEntity mUserEntity = BaseApp.getInstance().getUserEntity();
        if (mUserEntity != null && data.getMemberInfo() != null && mUserEntity.getId() == data.getMemberInfo().getId()) {
            helper.setGone(R.id.live_release_edit, false);
            helper.setGone(R.id.live_release_delete, false);
        } else {
            helper.setGone(R.id.live_release_edit, true);
            helper.setGone(R.id.live_release_delete, true);
        }

        // There are three layouts: a null or empty gallery hides every media view, exactly one
        // item is rendered by its type, and two or more go to the horizontal strip.
        if (mediaData != null && mediaData.size() >= 1) {
            if (mediaData.size() == 1) {
                ImageView imageView = helper.getView(R.id.live_release_media_single_content);
                LiveReleaseBean.GalleryBean mMediaDataDetail = mediaData.get(0);
                if (mMediaDataDetail == null) {
                    return;
                }
                switch (mMediaDataDetail.getType()) {
                    case "Photo":
                        helper.setGone(R.id.live_release_media_content, true);
                        helper.setGone(R.id.live_release_media_single_content, false);
                        helper.setGone(R.id.live_release_media_volume, true);
                        // Photos load at original size with only the decoded resource cached on
                        // disk. They are fitted inside the view and given 6 px rounded corners.
                        Glide.with(getContext()).load(mMediaDataDetail.getUrl())
                                .placeholder(R.drawable.loading)
                                .override(Target.SIZE_ORIGINAL)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .transform(new FitCenter(), new RoundedCorners(6))
                                .into(imageView);
                        // Clears a play icon that an earlier Video bind may have left on this
                        // recycled ImageView. A foreground on a plain View needs API 23.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            imageView.setForeground(null);
                        }
                        // A tap hands AtyIntent.to the start index 0 and the gallery converted to
                        // GalleryImage entries, each keeping its URL and type. Here that list
                        // holds the single item.
                        helper.getView(R.id.live_release_media_single_content).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                ArrayList<GalleryImage> gallery = new ArrayList<>();
                                for (LiveReleaseBean.GalleryBean item : mediaData) {
                                    GalleryImage image = new GalleryImage(item.getUrl());
                                    image.setType(item.getType());
                                    gallery.add(image);
                                }
                                AtyIntent.to(0, gallery);
                            }
                        });
                        break;
                    case "Audio":
                        helper.setGone(R.id.live_release_media_content, true);
                        helper.setGone(R.id.live_release_media_single_content, true);
                        helper.setGone(R.id.live_release_media_volume, false);
                        TextView textView = helper.getView(R.id.live_release_media_volume);
                        // Every bind of an audio row stops LiveAudioPlayer's current playback
                        // before the label is set.
                        LiveAudioPlayer.instance().stopPlay();
                        // A positive duration is formatted by TimeUtil.formatTime. Zero or a
                        // negative value shows an audio-error label instead.
                        if (mMediaDataDetail.getDuration() > 0) {
                            textView.setText(TimeUtil.formatTime(mMediaDataDetail.getDuration()));
                        } else {
                            textView.setText("音频异常");
                        }

                        break;
                    case "Video":
                        helper.setGone(R.id.live_release_media_content, true);
                        helper.setGone(R.id.live_release_media_single_content, false);
                        helper.setGone(R.id.live_release_media_volume, true);
                        // Videos show their poster, not the video URL, with the same 6 px rounding
                        // but without the size override or disk cache strategy used for photos.
                        Glide.with(getContext()).load(mMediaDataDetail.getPoster())
                                .placeholder(R.drawable.loading)
                                .transform(new RoundedCorners(6))
                                .into(imageView);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Centers the play drawable over the poster. Below API 23 no icon is
                            // drawn.
                            imageView.setForegroundGravity(Gravity.CENTER);
                            imageView.setForeground(getContext().getDrawable(R.drawable.player_bt_play));
                        }
                        helper.getView(R.id.live_release_media_single_content).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // The tap passes the video URL, not the poster, under the videopre
                                // key.
                                AtyIntent.to("videopre", mMediaDataDetail.getUrl());
                            }
                        });
                        break;
                }
            } else {
                // In strip mode the single image and the audio label are hidden. initMediaContent
                // reconfigures the RecyclerView and gives it a new adapter on every bind.
                helper.setGone(R.id.live_release_media_content, false);
                helper.setGone(R.id.live_release_media_single_content, true);
                helper.setGone(R.id.live_release_media_volume, true);
                initMediaContent(view, mediaData);
            }
        } else {
            helper.setGone(R.id.live_release_media_content, true);
            helper.setGone(R.id.live_release_media_single_content, true);
            helper.setGone(R.id.live_release_media_volume, true);
        }

    }

    /**
     * Sets a horizontal LinearLayoutManager, derives the strip height from the screen width, then
     * attaches a fresh adapter capped at three items.
     */
    private void initMediaContent(RecyclerView recyclerView, List<LiveReleaseBean.GalleryBean> mediaData) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The height is a quarter of the screen width (index 0 of getScreenSize) minus 28 dp. For
        // example, a 1080 px wide screen at density 3 gives (1080 - 84) / 4 = 249 px.
        layoutParams.height = (ScreenUtils.getScreenSize(getContext())[0] - AutoSizeUtils.dp2px(getContext(), 28)) / 4;
        recyclerView.setLayoutParams(layoutParams);

        // For four or more items, subList(0, 3) keeps only the first three. With 5 items, items 0
        // to 2 are bound. The click handler reads adapter.getData(), so the gallery it builds
        // holds those same three.
        LiveReleaseMediaAdapter mediaAdapter = new LiveReleaseMediaAdapter(R.layout.live_release_media_adapter, mediaData.size() > 3 ? mediaData.subList(0, 3) : mediaData);
        mediaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ArrayList<GalleryImage> gallery = new ArrayList<>();
            // Adapter data is the GalleryBean list passed in, so the clicked position indexes
            // straight into the rebuilt gallery list.
            for (LiveReleaseBean.GalleryBean item : (List<LiveReleaseBean.GalleryBean>) adapter.getData()) {
                GalleryImage image = new GalleryImage(item.getUrl());
                image.setType(item.getType());
                gallery.add(image);
            }
            AtyIntent.to(position, gallery);
        });
        recyclerView.setAdapter(mediaAdapter);
    }

    @Override
    public int getItemViewType() {
        // This value must differ from the item types of any other provider registered on the same
        // adapter.
        return 1000;
    }


    /**
     * Thumbnail adapter for the strip. Only the image view is registered as a clickable child, and
     * that child click is the only click handler set on it.
     */
    private static class LiveReleaseMediaAdapter extends BaseQuickAdapter<LiveReleaseBean.GalleryBean, BaseViewHolder> {
        /**
         * One RoundedCorners transformation is reused for every thumbnail bound by this adapter.
         */
        private final RoundedCorners roundedCorners = new RoundedCorners(6);

        public LiveReleaseMediaAdapter(int layoutResId, @Nullable List<LiveReleaseBean.GalleryBean> data) {
            super(layoutResId, data);
            addChildClickViewIds(R.id.live_release_media_img);
        }

        @Override
        protected void convert(BaseViewHolder holder, LiveReleaseBean.GalleryBean item) {
            ImageView imageView = holder.getView(R.id.live_release_media_img);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Each thumbnail is a third of the strip's current width at a 4:3 ratio. For example,
            // a 900 px wide strip gives 300 by 225 px.
            lp.width = getRecyclerView().getWidth() / 3;
            lp.height = lp.width * 3 / 4;
            imageView.setLayoutParams(lp);
            Glide.with(getContext()).load(item.getUrl())
                    .placeholder(R.drawable.loading)
                    .transform(new CenterCrop(), roundedCorners)
                    .into(imageView);
        }
    }
}

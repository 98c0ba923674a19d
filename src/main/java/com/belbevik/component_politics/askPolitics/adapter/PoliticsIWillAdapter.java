/*
 * Shows picked media (LocalMedia) as thumbnails with a video or audio badge and a delete button,
 * and reports deletions through the ImageDelete callback. Each bind picks the file path, hides the
 * delete button for paths that point at app resources, and derives the media kind from the part of
 * the mime type before "/". It then loads the path with Glide. A delete tap removes the item from
 * the adapter's own data before the callback receives the item and its kind.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.luck.picture.lib.entity.LocalMedia;

public class PoliticsIWillAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<LocalMedia, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private Context mContext;
    /**
     * This field is reassigned on every bind, so it holds the audio badge of whichever row was
     * bound last.
     */
    private ImageView image_audio;

    public PoliticsIWillAdapter(int layoutResId, Context mContext, ImageDelete delete) {
        super(layoutResId);
        this.mContext=mContext;
        this.delete = delete;
    }

    private ImageDelete delete;

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia localMedia) {

        ImageView politics_iwill_item_icon=holder.getView(R.id.politics_iwill_item_icon);
        ImageView politics_iwill_item_video = holder.getView(R.id.politics_iwill_item_video);
        image_audio = holder.getView(R.id.politics_iwill_item_audio);
        ImageButton politics_iwill_item_del=holder.getView(R.id.politics_iwill_item_del);

        String path;

        Log.e("qwh",localMedia.toString());

        // The real path is used when it is present. Otherwise getPath supplies the path.
        if (!TextUtils.isEmpty(localMedia.getRealPath())) {
            // 原图
            path = localMedia.getRealPath();
        } else {
            // 压缩过、或者裁剪同时压缩过,以最终压缩过图片为准
            path = localMedia.getPath();
        }

        // A path containing "android.resource" hides the delete button. A null path, or any other
        // path, leaves the button visible.
        if (path != null && path.contains("android.resource")){
            holder.setGone(R.id.politics_iwill_item_del,true);

        }else {
            holder.setGone(R.id.politics_iwill_item_del,false);
        }

        String mimeType = localMedia.getMimeType();
        // The kind is the text before the first "/": "video/mp4" gives "video". The mime type must
        // be non-null and contain "/", or substring throws.
        String type=mimeType.substring(0,mimeType.indexOf("/"));

        // 判断是否是视频or音频
        if (type.equals("video")){
            politics_iwill_item_video.setVisibility(View.VISIBLE);
            image_audio.setVisibility(View.GONE);

        }else if (type.equals("audio")){
            politics_iwill_item_video.setVisibility(View.GONE);
            image_audio.setVisibility(View.VISIBLE);
        }else {
            politics_iwill_item_video.setVisibility(View.GONE);
            image_audio.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(path).into(politics_iwill_item_icon);

        politics_iwill_item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove drops this item from the adapter data and updates the list. The callback
                // then gets the item and its kind, for example "image" for "image/jpeg".
                remove(localMedia);
                getDefItemCount();

                delete.DeleteImagePosition(localMedia,type);

            }
        });



    }

    public void PlayAudioAnim(){
    }

    //数据回传
    public interface ImageDelete {

        void DeleteImagePosition(LocalMedia localMedia,String mediaType);
    }
}

/*
 * Renders question-and-reply entries from JournalistBeanNew. Each bind fills the shared text
 * fields and then lays out the item's gallery: audio entries go to a VideoView, and all other
 * entries go to a three-column grid whose taps open an image viewer. When isSD is false, the row
 * also gets reaction labels, the "more replies" toggle and reaction tap handlers. listPics and
 * URL_AUDIO are scratch state shared by all rows, so AddPicRecyclerview clears them before each
 * use.
 */
package com.belbevik.component_politics.askPolitics.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_politics.R;
import com.belbevik.core.bean.GalleryImage;
import com.belbevik.core.common.adapter.widgets.politics.bean.JournalistBeanNew;
import com.belbevik.core.util.AtyIntent;

import java.util.ArrayList;
import java.util.List;

public class PoliticsNetAdapter extends BaseQuickAdapter<JournalistBeanNew, BaseViewHolder> {

    private Context mContext;
    /**
     * Chooses the layout mode. When true, only text and media are bound. When false, the reaction
     * labels, reply-more toggle and reaction listeners are bound as well.
     */
    private boolean isSD;
    /**
     * Scratch list of the current row's non-audio gallery entries. It is rebuilt on every bind,
     * and the grid receives a copy of it.
     */
    private List<JournalistBeanNew.poster> listPics = new ArrayList<>();

    /**
     * URL of the current row's audio entry, or empty when there is none. It is reset at the start
     * of each AddPicRecyclerview call.
     */
    private String URL_AUDIO = "";

    /**
     * Refers only to the grid adapter created by the most recent bind. Each row's RecyclerView
     * keeps its own instance.
     */
    private PictureAdapter pictureAdapter;

    public PoliticsNetAdapter(Context mContext,int layoutResId,boolean isSD) {
        super(layoutResId);
        this.mContext=mContext;
        this.isSD=isSD;
    }

    @Override
    protected void convert(BaseViewHolder helper, JournalistBeanNew bean) {

        if (isSD){
            CommonText(helper,bean);
            AddPicRecyclerview(bean, helper.getView(R.id.politics_net_item_videoview),helper.getView(R.id.politics_net_item_recyclerview));
        }else {

            CommonText(helper,bean);

            helper.setText(R.id.politics_net_item_zantext,"赞 555");
            helper.setText(R.id.politics_net_item_dajiangyoutext,"打酱油 666");
            helper.setText(R.id.politics_net_item_caitext,"踩 777");

            AddPicRecyclerview(bean, helper.getView(R.id.politics_net_item_videoview),helper.getView(R.id.politics_net_item_recyclerview));

            // getReplynum must be a decimal integer string, or parseInt throws. "2" shows the
            // more-replies view, while "1" or "0" hides it.
            if (Integer.parseInt(bean.getReplynum()) >1){
                helper.setGone(R.id.politics_net_item_reply_more,false);
            }else{
                helper.setGone(R.id.politics_net_item_reply_more,true);
            }

            LinearLayout zanLayout = helper.getView(R.id.politics_net_item_zanlayout);
            LinearLayout dajiangyouLayout = helper.getView(R.id.politics_net_item_dajiangyoulayout);
            LinearLayout caiLayout = helper.getView(R.id.politics_net_item_cailayout);
            zanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setText(R.id.politics_net_item_zantext,"赞 555"+getItemPosition(bean));
                }
            });
            dajiangyouLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setText(R.id.politics_net_item_dajiangyoutext,"打酱油 666"+getItemPosition(bean));
                }
            });
            caiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setText(R.id.politics_net_item_caitext,"踩 777"+getItemPosition(bean));
                }
            });


        }


    }

    //政务网共同文字内容
    private void CommonText(BaseViewHolder holder, JournalistBeanNew jbn) {
        holder.setText(R.id.politics_net_item_reply_name,jbn.getNickname());
        holder.setText(R.id.politics_net_item_reply_answer,jbn.getReply());

        holder.setText(R.id.politics_net_item_name,jbn.getNickname());
        holder.setText(R.id.politics_net_item_question,jbn.getBody());
        holder.setText(R.id.politics_net_item_data,jbn.getCreate_at());
        holder.setText(R.id.politics_net_item_reply_data,jbn.getReply_at());
        //最后一个条目需要隐藏掉下划线
        if (getItemPosition(jbn) == getData().size()-1){
            holder.setGone(R.id.politics_net_item_askreply_view,true);
        }else {
            holder.setGone(R.id.politics_net_item_askreply_view,false);
        }

    }


    private void AddPicRecyclerview(JournalistBeanNew jbn, VideoView videoView, RecyclerView recyclerView){
        // Both fields are reset first because they are shared across rows. Without the reset, one
        // row's pictures or audio would leak into the next row bound.
        listPics.clear();
        URL_AUDIO = "";
        List<JournalistBeanNew.poster> listGallery = jbn.getGallery();
        // A null or empty gallery leaves both the list and the URL empty, so the VideoView and the
        // grid are both hidden below.
        if (listGallery != null && listGallery.size()>0) {
            for (int i = 0; i < listGallery.size(); i++) {
                JournalistBeanNew.poster poster = listGallery.get(i);

                // getType() must be non-null. The audio URL is overwritten by every later
                // audio entry, so the last audio entry in the gallery is used.
                if (poster.getType().equals("Audio")){
                    URL_AUDIO = poster.getUrl();
                }else {
                    listPics.add(poster);
                }
            }
        }


        //判断音频,如果不为空就进行赋值
        if (!TextUtils.isEmpty(URL_AUDIO)){
            // The audio URL is only set as the VideoView's source here. Nothing in this adapter
            // starts playback.
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(URL_AUDIO));
        }else {
            videoView.setVisibility(View.GONE);
        }

        if (listPics!=null && listPics.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            // 每个条目使用自己的图片列表副本
            pictureAdapter = new PictureAdapter(R.layout.politics_net_pics_item,new ArrayList<>(listPics));
            // Three columns, so 4 pictures fill one full row and a second row holding 1 picture.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
            recyclerView.setAdapter(pictureAdapter);
            //点击出发事件，详情大图
            pictureAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    // The index is the position in the grid, which excludes audio entries, so it
                    // is applied to the grid's own list.
                    JournalistBeanNew.poster poster = (JournalistBeanNew.poster) adapter.getItem(position);
                    String type = poster.getType();
                    String url = poster.getUrl();
                    // Tapping a "Video" entry does nothing. Any other entry opens the viewer with
                    // a one-element list that starts at index 0.
                    if (!type.equals("Video")){
                        ArrayList<GalleryImage> GalleryList = new ArrayList<>();
                        GalleryList.add(new GalleryImage(url));

                        AtyIntent.to(0,GalleryList);
                    }
                }
            });

        }else {
            recyclerView.setVisibility(View.GONE);
        }

    }


    private class PictureAdapter extends BaseQuickAdapter<JournalistBeanNew.poster, BaseViewHolder>{

        public PictureAdapter(int layoutResId,List<JournalistBeanNew.poster> list) {
            super(layoutResId,list);
        }

        @Override
        protected void convert(BaseViewHolder holder, JournalistBeanNew.poster poster) {

            // CenterCrop runs before RoundedCorners, so the 20-pixel corners are cut from the
            // cropped bitmap. A failed load shows img_loading_169.
            Glide.with(mContext)
                    .load(poster.getUrl())
                    .transform(new CenterCrop(),new RoundedCorners(20))
                    .error(mContext.getResources().getDrawable(R.drawable.img_loading_169))
                    .into((ImageView) holder.getView(R.id.politics_net_pics_pic));

            ImageView politics_net_pics_video = holder.getView(R.id.politics_net_pics_video);
            // 含有视频文件就显示小图标，否则隐藏
            String type = poster.getType();
            // The comparison is exact and case-sensitive, so only the type "Video" shows the play
            // badge. getType must be non-null here as well.
            if (type.equals("Video")){
                politics_net_pics_video.setVisibility(View.VISIBLE);
            }else {
                politics_net_pics_video.setVisibility(View.GONE);
            }

        }

    }



}

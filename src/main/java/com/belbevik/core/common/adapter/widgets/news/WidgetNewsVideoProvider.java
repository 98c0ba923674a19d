/*
 * Binds a video news row whose RecycleNewsSDPlayer is prepared with the first media URL and
 * isAutoPlay set to false. convert delegates to initWidget, which sets the title and cover and
 * routes taps on the row and on the player to AtyIntent.to. It then picks one of two setups. With
 * a URL, the play button calls PlayerUT.startPlay, and a state callback hides the cover and button
 * only while PLAYING. Without a URL, the button is hidden, the player gets a null model and the
 * cover opens the item.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.RecycleNewsSDPlayer;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.util.PlayerUT;

/**
 * 视频列表
 */
public class WidgetNewsVideoProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_video;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean dataBean) {
       // All binding for this row lives in initWidget.
       initWidget(helper,dataBean);
    }

    private RecycleSDPlayer mLastPlayer;

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean newsBean) {
        String shortTitle = newsBean.getShort_title();
        if (!TextUtils.isEmpty(shortTitle)) {
            helper.setText(R.id.txt_title, shortTitle);
        } else {
            helper.setText(R.id.txt_title, newsBean.getTitle());
        }

        RecycleNewsSDPlayer player = helper.getView(R.id.sd_player);
        // tag_auto is true here, whereas the list-video row sets it false.
        player.setTag(R.id.tag_auto, true);
        ImageView sd_player_bg = helper.getView(R.id.sd_player_bg);
        ImageView sd_player_play_bt = helper.getView(R.id.sd_player_play_bt);

        Glide.with(getContext()).load(newsBean.getThumbnail())
                .transform(new CenterCrop(), new GlideRoundTransform(3))
                .placeholder(R.drawable.img_loading_709x400)
                .into(sd_player_bg);

        helper.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //Widget点击事件
                AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());

            }
        });
        player.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                // Taps that NoDoubleClickUtils.isDoubleClick reports are dropped before
                // AtyIntent.to is reached.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //播放器点击到详情
                AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
            }
        });
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.isAutoPlay = false;
        // Only the first media entry's URL is used; with no media, url stays empty and the else
        // branch below applies.
        if(newsBean.getMedia()!=null && newsBean.getMedia().size()>0){
            superPlayerModel.url = newsBean.getMedia().get(0).getUrl();
        }

        if (!TextUtils.isEmpty(superPlayerModel.url)) {
            player.setOnCustomPlayStateCallBack(newState -> {
                // Any state other than PLAYING, such as pause or end, brings the cover and play
                // button back.
                if (newState != SuperPlayerDef.PlayerState.PLAYING) {
                    sd_player_bg.setVisibility(View.VISIBLE);
                    sd_player_play_bt.setVisibility(View.VISIBLE);
                } else {
                    sd_player_bg.setVisibility(View.GONE);
                    sd_player_play_bt.setVisibility(View.GONE);
                }
            });
            player.initPlayModel(superPlayerModel);
            // The cover's listener is removed because the holder may come from a row without
            // video, whose cover still carries a handler that opens the item.
            sd_player_bg.setOnClickListener(null);
            sd_player_bg.setClickable(false);
            sd_player_play_bt.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    PlayerUT.startPlay(player,true);
                }
            });
        } else {
            // No URL means nothing to play, so the play button is hidden and the cover alone
            // handles taps.
            sd_player_play_bt.setVisibility(View.GONE);
            player.initPlayModel(null);
            sd_player_bg.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
                }
            });
        }

        // The footer is filled only with at least one tip item, otherwise emptied for recycled
        // rows.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean,
                    helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.<LinearLayout>getView(R.id.layout_ll).removeAllViews();
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_VEDIO_NEWS;
    }
}

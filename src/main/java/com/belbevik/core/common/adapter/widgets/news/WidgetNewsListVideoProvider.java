/*
 * Binds a news row that plays its first media URL inline inside the list. convert sets the title
 * and loads the cover into the thumbnail view. It then wires a state callback and click handlers
 * onto the row's RecycleSDPlayer. Tapping the thumbnail resets the player this provider last
 * started, if it is still playing or loading, then starts this row's player and records it in both
 * mLastPlayer and PlayerUT.mLastPlayer. When playback ends or pauses, the cover and duration label
 * return. Rows without a media URL send taps on the cover to AtyIntent.to instead.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.ui.sdplayer.RecycleSDPlayer;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.PlayerUT;

public class WidgetNewsListVideoProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_news_list_video;
    }

    private RecycleSDPlayer mLastPlayer;

    @Override
    public void convert(BaseViewHolder helper, NewsBean newsBean) {
        // A non-empty short title takes precedence; a null or empty short title falls back to the
        // full title.
        String shortTitle = newsBean.getShort_title();
        if (!TextUtils.isEmpty(shortTitle)) {
            helper.setText(R.id.txt_title, shortTitle);
        } else {
            helper.setText(R.id.txt_title, newsBean.getTitle());
        }

        RecycleSDPlayer player = helper.getView(R.id.sd_player);
        // Marks this player with tag_auto false, whereas the video row provider sets the same tag
        // to true.
        player.setTag(R.id.tag_auto, false);

        ImageView thumb = helper.getView(R.id.sd_player_bg);
        Glide.with(getContext()).load(newsBean.getThumbnail())
                .transform(new GlideRoundTransform(3))
                .placeholder(R.drawable.img_loading_709x400)
                .into(thumb);

        // On PAUSE the player is also reset, so a paused inline video drops back to the cover; END
        // only restores the cover and the duration label.
        player.setOnCustomPlayStateCallBack(newState -> {
            if (newState == SuperPlayerDef.PlayerState.END || newState == SuperPlayerDef.PlayerState.PAUSE) {
                if (newState == SuperPlayerDef.PlayerState.PAUSE) {
                    player.resetPlayer();
                }
                thumb.setVisibility(View.VISIBLE);
                helper.setGone(R.id.video_time, false);
            }
        });

        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        // Only the first media entry is used. Without media the model's url stays unset, which
        // later makes a cover tap open the item rather than play.
        if(newsBean.getMedia()!=null && newsBean.getMedia().size()>0){
            superPlayerModel.url = newsBean.getMedia().get(0).getUrl();
            helper.getView(R.id.video_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.video_time,newsBean.getMedia().get(0).getDuration());
        }else{
            helper.getView(R.id.video_time).setVisibility(View.GONE);
        }

        helper.getView(R.id.txt_title).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (newsBean != null) {
                    AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
                }
            }
        });
        thumb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(superPlayerModel.url)) {
                    // mLastPlayer is one field shared by every row this provider binds. Starting
                    // another row resets the previous player only while it is PLAYING or LOADING,
                    // and a tap on the same row never resets its own player.
                    if (mLastPlayer != null && mLastPlayer != player)
                        if (mLastPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || mLastPlayer.getPlayerState() == SuperPlayerDef.PlayerState.LOADING)
                            mLastPlayer.resetPlayer();
                    player.playWithModel(superPlayerModel);
                    player.setMute(false);
                    PlayerUT.mLastPlayer = player;
                    thumb.setVisibility(View.GONE);
                    helper.setGone(R.id.video_time, true);
                    mLastPlayer = player;
                } else {
                    if (newsBean != null) {
                        AtyIntent.to(newsBean.getOpentype(), newsBean.getParam());
                    }
                }
            }
        });

        // The tips footer is rebuilt only when at least one tip item exists; otherwise the
        // container is emptied so a recycled row does not keep another item's footer.
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            setNewsFoot(helper.getView(R.id.layout_ll), newsBean,
                    helper.getLayoutPosition(), newsBean.getTips().getItems());
        } else {
            helper.<LinearLayout>getView(R.id.layout_ll).removeAllViews();
        }
    }

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_LIST_VEDIO_NEWS;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean bean) {

    }


}

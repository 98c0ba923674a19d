/*
 * Binds the bottom-title card of the daily live widget. The widget's first item is shown at once;
 * then the app-scoped WidgetLiveListModel is asked for the widget's live item. The card rebinds
 * whenever a reply for the same widget id brings different content. initData draws the title,
 * poster and player source for the bean in widgetLiveListBean, while initWidget wires the reply
 * observer, mute toggle, play button and play-state callback. getLayoutId creates the scale
 * animation and fetches the model, so it must run before initWidget. Playback starts muted, and
 * non-.mp4 streams keep a heartbeat only while playing.
 */
package com.belbevik.core.common.adapter.widgets.live;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.CommonNewsType;
import com.belbevik.component_tv.SDTVPlayer;
import com.belbevik.core.player.SuperPlayerDef;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.GlideRoundTransform;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.NoDoubleClickUtils;

import java.util.List;

public class WidgetLiveListBottomTitleProvider extends BaseWidgetProvider<WidgetLiveListBeanParent> {


    /**
     * Null until getLayoutId runs.
     */
    private WidgetLiveListModel widgetLiveListModel;
    /**
     * The provider holds one observer at a time. If it binds two cards, only the last-bound card
     * still receives replies.
     */
    private Observer<WidgetLiveBean> liveObserver;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_DAYLIVE_BOTTOM;
    }

    @Override
    public int getLayoutId() {
        // Grows the tapped view by 10% around its centre over 150 ms. Played on each mute-button
        // tap.
        sa = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        sa.setDuration(150);
        widgetLiveListModel = BaseVMProvider.getAppVM(WidgetLiveListModel.class);
        return R.layout.core_layout_widget_live_list2;
    }

    ScaleAnimation sa;
    /**
     * initData reads this field rather than a parameter, so it must be assigned before every
     * initData call.
     */
    WidgetLiveBean widgetLiveListBean;

    private void initData(BaseViewHolder baseViewHolder, WidgetLiveListBeanParent widgetLiveListBeanParent, SDTVPlayer player) {
        // Captured in a final local so the tap handler keeps opening this item even after a later
        // reply replaces the field.
        final WidgetLiveBean bean = widgetLiveListBean;

        //设置标题
        baseViewHolder.setText(R.id.txt_title2, TextUtils.isEmpty(widgetLiveListBean.getShort_title()) ? widgetLiveListBean.getTitle() : widgetLiveListBean.getShort_title());

        player.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                // Taps inside the double-click window are ignored. An accepted tap passes the
                // bean's open type and param to AtyIntent.to.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                AtyIntent.to(bean.getOpentype(), bean.getParam());
            }
        });

        //默认静音
        player.setMute(true);


        //设置信号源
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = widgetLiveListBean.getVideo();
        // isAutoPlay stays off; playback is started only by startPlay in the autoplay branch
        // below.
        model.isAutoPlay = false;
        player.setTvLiveUrl(widgetLiveListBean.getVideo());


        //当主动设置了autoplay
        player.initPlayModel(model);
        // The parent's flag chooses the path. If set, the player is tagged true and started at
        // once. Otherwise it is tagged false, the play button shows, and progress and volume are
        // hidden.
        if (widgetLiveListBeanParent.isAutoplay()) {
            player.setTag(R.id.tag_auto, true);
            player.startPlay();
        } else {
            player.setTag(R.id.tag_auto, false);
            baseViewHolder.getView(R.id.sd_player_progress2).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.sd_player_play2).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.video_volume2).setVisibility(View.GONE);
        }

        //设置封面
        int radius = 3;

        // The poster is rounded with GlideRoundTransform at radius 3 and loaded under the player.
        ImageView sd_player_bg = (ImageView) baseViewHolder.getView(R.id.sd_player_bg2);
        Glide.with(getContext())
                .load(widgetLiveListBean.getPoster())
                .transform(new GlideRoundTransform(radius))
                .into(sd_player_bg);

    }

    @Override
    protected void initWidget(BaseViewHolder baseViewHolder, WidgetLiveListBeanParent widgetLiveListBeanParent) {

        Log.e("qwh", "WidgetLiveListProvider===" + GsonUtils.toJson(widgetLiveListBeanParent));
        SDTVPlayer player = (SDTVPlayer) baseViewHolder.getView(R.id.sd_player);
        player.mWindowPlayer.isHomeLive = true;
        ImageView video_volume = (ImageView) baseViewHolder.getView(R.id.video_volume2);


        List<WidgetLiveBean> items = widgetLiveListBeanParent.getItems(WidgetLiveBean.class);

        // A one-element array lets the anonymous listeners replace the bean on show, which a
        // captured local could not allow. With no items it stays null until a reply lands, and
        // until then the play button does nothing.
        final WidgetLiveBean[] current = new WidgetLiveBean[1];
        if (items != null && items.size() > 0) {
            widgetLiveListBean = items.get(0);
            current[0] = widgetLiveListBean;
            initData(baseViewHolder, widgetLiveListBeanParent, player);
        }

        // This observes the app-wide model with the context as lifecycle owner; each bind replaces
        // the previous observer.
        if (liveObserver != null) {
            widgetLiveListModel.loadMutableLiveData.removeObserver(liveObserver);
        }
        liveObserver = new Observer<WidgetLiveBean>() {
            @Override
            public void onChanged(WidgetLiveBean latestBean) {
                // Null replies, which the model posts on error or when data is empty, are ignored.
                // So are replies tagged with another widget's id.
                if (latestBean != null && latestBean.getWidgetid() == widgetLiveListBeanParent.getWidgetid()) {
                    if (latestBean.equals(current[0])) return;//数据未变化则不刷新

                    // Both copies are updated before initData runs: initData reads the field,
                    // while the listeners read the array.
                    current[0] = latestBean;
                    widgetLiveListBean = latestBean;
                    initData(baseViewHolder, widgetLiveListBeanParent, player);
                }
            }
        };
        // The cast needs the hosting context to be a LifecycleOwner. The observer is registered
        // before the request, so the reply cannot arrive first.
        widgetLiveListModel.loadMutableLiveData.observe((LifecycleOwner) context, liveObserver);

        widgetLiveListModel.requestDaylive(widgetLiveListBeanParent.getWidgetid());
        //设置默认icon

        video_volume.setBackgroundResource(R.drawable.live_video_mute);

        // Each tap animates the button and flips mute. The icon shows live_video_mute_un while
        // sound is on and live_video_mute while muted.
        video_volume.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                v.startAnimation(sa);
                if (player.getMute()) {
                    video_volume.setBackgroundResource(R.drawable.live_video_mute_un);
                    player.setMute(false);
                } else {
                    video_volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                }
            }
        });
        // Replays the current bean's video: it resets to muted and shows progress until the player
        // reports a state.
        baseViewHolder.getView(R.id.sd_player_play2).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (current[0] != null) {
                    baseViewHolder.getView(R.id.sd_player_play2).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_progress2).setVisibility(View.VISIBLE);
                    video_volume.setBackgroundResource(R.drawable.live_video_mute);
                    player.setMute(true);
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.url = current[0].getVideo();
                    player.setTvLiveUrl(current[0].getVideo());
                    player.playWithModel(model);
                }
            }
        });
        player.setOnCustomPlayStateCallBack(new SuperPlayerView.OnCustomPlayStateCallBack() {
            @Override
            public void onCallBack(SuperPlayerDef.PlayerState playerState) {

                Log.i("-----------", "onCallBack: " + playerState);

                // Here this card updates only the poster, progress and play button. video_volume2
                // keeps whatever visibility initData gave it.
                if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                    //正在播放

                    baseViewHolder.getView(R.id.sd_player_bg2).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_progress2).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_play2).setVisibility(View.GONE);

                } else if (playerState == SuperPlayerDef.PlayerState.END) {

                    //播放结束
                    baseViewHolder.getView(R.id.sd_player_bg2).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.sd_player_play2).setVisibility(View.VISIBLE);

                } else if (playerState == SuperPlayerDef.PlayerState.LOADING) {
                    //加载
                    baseViewHolder.getView(R.id.sd_player_play2).setVisibility(View.GONE);
                }

                // The check ignores case, so "clip.MP4" gets no heartbeat. For any other URL,
                // PLAYING stops the heartbeat and starts it again so only one runs, and every
                // other state stops it.
                if (current[0] != null && !current[0].getVideo().toLowerCase().endsWith(".mp4")) {

                    if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                        player.stopHeartRequest();
                        player.startHeartRequest();
                    } else {
                        player.stopHeartRequest();
                    }
                }
            }
        });
    }

}

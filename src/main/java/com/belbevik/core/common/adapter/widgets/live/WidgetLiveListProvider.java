/*
 * Binds the daily live widget card to an SDTVPlayer. The widget's first item is drawn straight
 * away; then the app-scoped WidgetLiveListModel is asked for the widget's live item. The card
 * rebinds when a reply for the same widget id carries different content. initData renders whatever
 * bean sits in widgetLiveListBean, and initWidget adds the reply observer and the mute, play and
 * play-state handlers. getLayoutId builds the button animation and fetches the model that
 * initWidget depends on, so it must run first. The volume button appears at PLAYING and hides
 * again at END.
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

public class WidgetLiveListProvider extends BaseWidgetProvider<WidgetLiveListBeanParent> {


    /**
     * Assigned in getLayoutId; initWidget uses it without a null check.
     */
    private WidgetLiveListModel widgetLiveListModel;

    /**
     * Kept in a field so the next bind can detach it. The provider therefore feeds replies only to
     * the card it bound most recently.
     */
    private Observer<WidgetLiveBean> liveObserver;

    @Override
    public int getItemViewType() {
        return CommonNewsType.TYPE_WIDGET_DAYLIVE;
    }

    @Override
    public int getLayoutId() {
        // A 10% scale-up about the view's centre, lasting 150 ms, played on the mute button.
        sa = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        sa.setDuration(150);
        widgetLiveListModel = BaseVMProvider.getAppVM(WidgetLiveListModel.class);
        return R.layout.core_layout_widget_live_list;
    }

    ScaleAnimation sa;
    /**
     * The only source initData draws from; every path sets it just before calling initData.
     */
    WidgetLiveBean widgetLiveListBean;

    private void initData(BaseViewHolder baseViewHolder, WidgetLiveListBeanParent widgetLiveListBeanParent, SDTVPlayer player) {
        // Frozen for the click handler, so a tap opens the item this call drew, not one a later
        // reply put in the field.
        final WidgetLiveBean bean = widgetLiveListBean;

        //设置标题
        baseViewHolder.setText(R.id.txt_title, TextUtils.isEmpty(widgetLiveListBean.getShort_title()) ? widgetLiveListBean.getTitle() : widgetLiveListBean.getShort_title());

        player.setOnPlayerClickListener(new SuperPlayerView.OnPlayerClickListener() {
            @Override
            public void click() {
                // Repeat taps inside the double-click window return early. Otherwise navigation
                // gets the bean's open type and param.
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
        // Auto-start is left off in the model; the parent's flag below alone decides whether
        // startPlay runs.
        model.isAutoPlay = false;
        player.setTvLiveUrl(widgetLiveListBean.getVideo());


        //当主动设置了autoplay
        player.initPlayModel(model);
        // True: tag the player and start now. False: tag it, show the play button, and hide
        // progress and the volume button until the user starts playback.
        if (widgetLiveListBeanParent.isAutoplay()) {
            player.setTag(R.id.tag_auto, true);
            player.startPlay();
        } else {
            player.setTag(R.id.tag_auto, false);
            baseViewHolder.getView(R.id.sd_player_progress).setVisibility(View.GONE);
            baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
            baseViewHolder.getView(R.id.video_volume).setVisibility(View.GONE);
        }

        //设置封面
        int radius = 3;

        // The poster is loaded with a radius-3 GlideRoundTransform; it stays visible until the
        // player reports PLAYING.
        ImageView sd_player_bg = (ImageView) baseViewHolder.getView(R.id.sd_player_bg);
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
        ImageView video_volume = (ImageView) baseViewHolder.getView(R.id.video_volume);

        List<WidgetLiveBean> items = widgetLiveListBeanParent.getItems(WidgetLiveBean.class);

        // A single-slot array gives the anonymous listeners a shared, replaceable reference to the
        // shown bean. It stays null when the widget has no items, and the play button ignores taps
        // until a reply fills it.
        final WidgetLiveBean[] current = new WidgetLiveBean[1];
        if (items != null && items.size() > 0) {
            widgetLiveListBean = items.get(0);
            current[0] = widgetLiveListBean;
            initData(baseViewHolder, widgetLiveListBeanParent, player);
        }

        // Each bind replaces the previous observer; the current one lives for the lifetime of the context.
        if (liveObserver != null) {
            widgetLiveListModel.loadMutableLiveData.removeObserver(liveObserver);
        }
        liveObserver = new Observer<WidgetLiveBean>() {
            @Override
            public void onChanged(WidgetLiveBean latestBean) {
                // Null replies, which come from errors or empty data, are skipped, as is any reply
                // carrying a different widget id.
                if (latestBean != null && latestBean.getWidgetid() == widgetLiveListBeanParent.getWidgetid()) {
                    if (latestBean.equals(current[0])) return;//数据未变化则不刷新

                    // The array and the field are both refreshed before redrawing, because the
                    // listeners and initData each read a different one.
                    current[0] = latestBean;
                    widgetLiveListBean = latestBean;
                    initData(baseViewHolder, widgetLiveListBeanParent, player);
                }
            }
        };
        // The context must be a LifecycleOwner or the cast throws. Observing before requesting
        // ensures the reply has a listener.
        widgetLiveListModel.loadMutableLiveData.observe((LifecycleOwner) context, liveObserver);

        widgetLiveListModel.requestDaylive(widgetLiveListBeanParent.getWidgetid());
        //设置默认icon

        video_volume.setBackgroundResource(R.drawable.live_video_mute);

        // The scale animation plays on each tap, then mute flips. The icon tracks the new state:
        // live_video_mute_un for sound on, live_video_mute for muted.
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
        // Starts the current bean's video from the play button. It switches to the progress view
        // and forces mute back on first.
        baseViewHolder.getView(R.id.sd_player_play).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (current[0] != null) {
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_progress).setVisibility(View.VISIBLE);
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

                // Here the volume button is shown on PLAYING and hidden on END, together with the
                // poster, progress and play views.
                if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                    //正在播放

                    baseViewHolder.getView(R.id.sd_player_bg).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_progress).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                    baseViewHolder.getView(R.id.video_volume).setVisibility(View.VISIBLE);

                } else if (playerState == SuperPlayerDef.PlayerState.END) {

                    //播放结束
                    baseViewHolder.getView(R.id.sd_player_bg).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.VISIBLE);
                    baseViewHolder.getView(R.id.video_volume).setVisibility(View.GONE);

                } else if (playerState == SuperPlayerDef.PlayerState.LOADING) {
                    //加载
                    baseViewHolder.getView(R.id.sd_player_play).setVisibility(View.GONE);
                }

                // The suffix test ignores case, so "clip.MP4" counts as a file and gets no
                // heartbeat. For any other URL, PLAYING stops the heartbeat and restarts it so
                // only one runs, and every other state stops it.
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

/*
 * Builds and maintains one custom radio-playback notification, posted under NOTICE_ID through a
 * NotificationManagerCompat. createPlayerNotification assembles a RemoteViews layout with a title,
 * a cover and four buttons, whose PendingIntents broadcast playback actions to RadioReceiver. It
 * stores the result in a static field and returns it without posting. The update methods act only
 * once that field is set: they change views on the stored notification and call notify again,
 * which replaces the one shown.
 */
package com.belbevik.core.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.entity.RadioState;
import com.belbevik.core.service.RadioReceiver;

public class NotificationUtil {
    public static final int NOTICE_ID = 100;
    /**
     * This is evaluated when the class is first loaded, so Utils.getApp() is read at that point.
     */
    private static NotificationManagerCompat manager = NotificationManagerCompat.from(Utils.getApp());
    /**
     * The last built notification. It is null until createPlayerNotification runs, and each update
     * method skips its work while it is null.
     */
    private static Notification notification;

    private static void createNotificationChannel(String id, String name, int importance) {
        // Channels exist from API 26 on; below that nothing is created and the builder's channel
        // id is ignored. Creating an id that already exists does not add a second channel, so this
        // can run on every build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Builds the player notification and stores it in the static field, which the update methods
     * later modify in place and re-post under NOTICE_ID; updateTitle builds it anew for each track.
     */
    public static Notification createPlayerNotification(BroadcastListEntity entity) {
        Log.i("TAG", "createPlayerNotification: " + manager.areNotificationsEnabled());
        //8.0后通知必须添加channel
        createNotificationChannel(AppUtils.getAppPackageName(), "notification", NotificationManager.IMPORTANCE_MIN);
        final RemoteViews remoteView = new RemoteViews(AppUtils.getAppPackageName(), R.layout.layout_notification_radio);
        // With a null entity the title and cover keep their layout defaults; updateTitle relies on
        // this and fills them in itself.
        if (entity != null) {
            remoteView.setTextViewText(R.id.txt_title, entity.getTitle());
            LayoutInflater layoutInflater = LayoutInflater.from(BaseApp.getAppContext());
            // A separate View is inflated from the same layout only to give Glide an ImageView
            // target. The bitmap reaches the notification through the listener, which writes it
            // into the RemoteViews.
            View view = layoutInflater.inflate(remoteView.getLayoutId(), null);
            //封面图片控件
            ImageView imgIcon = view.findViewById(R.id.img_icon);

            Glide.with(BaseApp.getAppContext()).asBitmap().load(entity.getThumbnail())
                    .error(R.drawable.img_loading_709x400)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object bitmap, Target<Bitmap> target, boolean b) {
                            // Glide may pass a null exception here, so it is checked first.
                            if (e != null) {
                                e.printStackTrace();
                            }
                            // Returning false lets Glide go on to put the error drawable into
                            // imgIcon.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            Log.i("TAG", "onResourceReady: " + bitmap);
                            imgIcon.setImageBitmap(bitmap);
                            remoteView.setImageViewBitmap(R.id.img_icon, bitmap);
                            // Returning true marks the result as handled, so Glide does not set
                            // the bitmap itself and the line above does. Nothing is re-posted
                            // here, so the bitmap shows once a later notify sends the RemoteViews.
                            return true;
                        }
                    }).into(imgIcon);

        }
        //播放&暂停事件
        Intent closePauseIntent = new Intent(Utils.getApp(), RadioReceiver.class);
        // Each button gets its own action and request code, 1 to 4. FLAG_UPDATE_CURRENT keeps an
        // existing matching PendingIntent and replaces its extras.
        closePauseIntent.setAction(RadioState.PAUSE_CONTINUE.getState());
        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(Utils.getApp(),
                1, closePauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.img_play, pendingPauseIntent);

        //关闭事件
        Intent closeIntent = new Intent(Utils.getApp(), RadioReceiver.class);
        closeIntent.setAction(RadioState.CLOSE.getState());
        PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(Utils.getApp(),
                2, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.img_close, pendingCloseIntent);

        //上一个
        Intent preIntent = new Intent(Utils.getApp(), RadioReceiver.class);
        preIntent.setAction(RadioState.PLAY_PRE.getState());
        PendingIntent pendingPreIntent = PendingIntent.getBroadcast(Utils.getApp(),
                3, preIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.img_pre, pendingPreIntent);

        //下一个
        Intent nextIntent = new Intent(Utils.getApp(), RadioReceiver.class);
        nextIntent.setAction(RadioState.PLAY_NEXT.getState());
        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(Utils.getApp(),
                4, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteView.setOnClickPendingIntent(R.id.img_next, pendingNextIntent);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(Utils.getApp(),
                AppUtils.getAppPackageName());
        // One RemoteViews serves as both the collapsed and the expanded view. Vibration, sound and
        // lights are cleared, and setOnlyAlertOnce stops repeated notify calls under the same id
        // from alerting.
        mBuilder
                .setSmallIcon(R.drawable.placeholder_account)
                .setLargeIcon(BitmapFactory.decodeResource(Utils.getApp().getResources(),
                        R.drawable.img_loading_709x400))
                .setAutoCancel(true)
                .setContent(remoteView)
                .setCustomBigContentView(remoteView)
                .setVibrate(null)
                .setSound(null)
                .setLights(0, 0, 0)
                .setOnlyAlertOnce(true);
        notification = mBuilder.build();
        // The update methods reach the views through notification.contentView, so that field must
        // hold this remoteView.
        notification.contentView = remoteView;
        notification.bigContentView = remoteView;
        // The plain assignment replaces every flag the builder set, the auto-cancel flag from
        // setAutoCancel among them, and leaves only FLAG_NO_CLEAR so clear-all does not remove the
        // notification.
        notification.flags = Notification.FLAG_NO_CLEAR;

        return notification;
    }

    /**
     * Shows zanting while playing and bofang otherwise, then re-posts the same notification
     * object.
     */
    public static void updatePlayerStateNotification(boolean isPlaying) {
        Log.i("TAG", "updatePlayerStateNotification: " + isPlaying);
        if (null != notification) {
            if (isPlaying) {
                notification.contentView.setImageViewResource(R.id.img_play, R.drawable.zanting);
            } else {
                notification.contentView.setImageViewResource(R.id.img_play, R.drawable.bofang);
            }
            manager.notify(NOTICE_ID, notification);
        }

    }


    public static void updateTitle(BroadcastListEntity entity) {
        if (null != notification) {
            // A fresh notification for each track, so the RemoteViews actions do not pile up.
            notification = createPlayerNotification(null);
            notification.contentView.setTextViewText(R.id.txt_title, entity.getTitle());
            LayoutInflater layoutInflater = LayoutInflater.from(BaseApp.getAppContext());
            // The same throwaway-view approach as in createPlayerNotification supplies Glide's
            // target.
            View view = layoutInflater.inflate(notification.contentView.getLayoutId(), null);
            //封面图片控件
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            Glide.with(BaseApp.getInstance()).asBitmap().load(entity.getThumbnail())
                    .error(R.drawable.img_loading_709x400)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object bitmap, Target<Bitmap> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                            //把bitmap设置给imageview
                            imgIcon.setImageBitmap(bitmap);
                            notification.contentView.setImageViewBitmap(R.id.img_icon, bitmap);
                            // Unlike createPlayerNotification this returns false, so Glide also
                            // sets the bitmap into imgIcon.
                            return false;
                        }
                    }).into(imgIcon);
            // The title is posted at once. A cover that arrives after this call appears on a later
            // notify.
            manager.notify(NOTICE_ID, notification);
        }
    }

    public static void playNextOrPreNotification() {
        if (null != notification) {
            // This always sets the same icon that updatePlayerStateNotification(true) uses, then
            // re-posts.
            notification.contentView.setImageViewResource(R.id.img_play, R.drawable.zanting);
            manager.notify(NOTICE_ID, notification);
        }
    }

    public static void deleteNotice() {
        // This cancels by id only. The static notification stays set, so a later update call posts
        // it again.
        manager.cancel(NOTICE_ID);
    }
}

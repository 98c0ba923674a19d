/*
 * Downloads an application package in a foreground service and hands it to the system installer
 * when the download finishes. onCreate sets up the notification channel, posts the foreground
 * notification and subscribes to an app-scoped download view model. onStartCommand then starts a
 * download of the given url into a fixed cache path. Progress events redraw the notification. A
 * null result stops the service; a file at that path stops it and launches installation. The
 * service is its own lifecycle owner, so its LiveData observers run while it lives and are removed
 * when it is destroyed.
 */
package com.belbevik.core.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.R;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.ResourceProvider;
import com.belbevik.core.vm.DownloadViewModel;

import java.io.File;

/**
 * 更新应用的前台服务
 */
public class UpdateService extends Service implements LifecycleOwner {
    private static final String TAG = UpdateService.class.getSimpleName();
    /**
     * Single notification id, used to post, update and cancel the foreground notification.
     */
    private static final int NOTIFICATION_FLAG = 2021;

    /**
     * Drives the LiveData observers below, which receive values only while this registry is at
     * least started.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private DownloadViewModel downloadViewModel;

    private String url;
    /**
     * Fixed destination of the package; finished files are compared against it to decide whether
     * to install.
     */
    private String path;

    /**
     * Maximum of the notification progress bar, so progress values are read on a 0 to 100 scale.
     */
    private int mTotal = 100;//总进度
    private String mChannelID = "update";
    private String mChannelName = "notification";
    private NotificationManager manager;
    private Notification.Builder builder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Moved to started before the observers are attached, so they become active at once.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Built from the package name, so every download this service starts targets the same
        // file.
        path = CacheUtils.getAPKCacheDir(this) + getPackageName() + ".apk";
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Notification channels exist only from API 26; this one is silenced by turning off
        // lights, vibration and sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(mChannelID, mChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        // The provider is looked up by its router path and supplies the small icon resource id.
        ResourceProvider resourceProvider = (ResourceProvider) ARouter.getInstance().build("/sd/component/main/resource").navigation();
        builder = new Notification.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在下载")
                .setSmallIcon(resourceProvider.getDrawableId())
                .setVibrate(new long[]{0})
                .setSound(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(mChannelID);
        }
        // Assigning NO_CLEAR replaces the flags set by build(), and stops the user from swiping
        // the notification away.
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Entered before any download begins, as a started foreground service must do soon after
        // starting.
        startForeground(NOTIFICATION_FLAG, notification);
        // App-wide instance rather than one tied to this service.
        downloadViewModel = BaseVMProvider.getAppVM(DownloadViewModel.class);
        downloadViewModel.updateProgressData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long progress) {
                // For example, a progress of 45 fills 45 of the bar's 100 steps.
                updateNotification(mTotal, progress.intValue());
            }
        });

        downloadViewModel.responseLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                // Null means the download failed: the notification is removed and the service
                // stops without installing.
                if (file == null) {
                    stop();
                    return;
                }
                // A file at any other path is ignored, and the service keeps running.
                if (file.getAbsolutePath().equals(path)) {
                    stop();
                    Intent intent = new Intent();
                    Uri installUri;
                    // From API 24 the file goes through FileProvider with a temporary read grant,
                    // because plain file URIs may not be passed to other apps. The authority must
                    // match a provider declared for this package.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        installUri = FileProvider.getUriForFile(UpdateService.this, getApplicationInfo().packageName + ".provider", file);
                        intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                        // NEW_TASK is required to start an activity from a service context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        installUri = Uri.fromFile(file);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.setDataAndType(installUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            url = intent.getStringExtra("url");
            // Each start command with an intent begins a new download to the same path. A null
            // intent, as delivered when the system restarts the service, starts nothing.
            downloadViewModel.downloadAPK(url, path);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Removes the notification and ends the service. It is reached on failure, before installation
     * and from onDestroy.
     */
    private void stop() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_FLAG);
        }
        stopForeground(true);
        stopSelf();
    }

    /**
     * Reuses the one builder, so the title, icon and channel set in onCreate carry into every
     * progress update.
     */
    private void updateNotification(int total, int progress) {
        builder.setProgress(total, progress, false);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR;
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        manager.notify(NOTIFICATION_FLAG, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        // Moving to destroyed detaches both observers from the shared view model.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}

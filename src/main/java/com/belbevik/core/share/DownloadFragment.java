/*
 * Shows a small square dialog that downloads a file from a url to the external storage root, draws
 * progress on a circular bar, and closes itself with a toast on success or failure. setDownloadUrl
 * must be called before the view is created, because onCreateView starts the download at once. On
 * success the file is passed to the media scanner.
 */
package com.belbevik.core.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.view.KbWithWordsCircleProgressBar;
import com.belbevik.core.vm.DownloadViewModel;

import java.io.File;

public class DownloadFragment extends DialogFragment {

    /**
     * Side length of the square dialog, a quarter of the screen width; a 1080 px wide screen gives
     * 270 by 270.
     */
    private int width;
    private KbWithWordsCircleProgressBar mProgressBar;
    /**
     * True between onStart and onStop; progress that arrives outside that window is not drawn.
     */
    private boolean mHasStarted;

    private String downloadUrl;

    private DownloadViewModel downloadViewModel;

    public DownloadFragment() {
        width = ScreenUtils.getScreenWidth() / 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_download, null, false);
        mProgressBar = view.findViewById(R.id.download_progressbar);
        mProgressBar.setMaxProgress(100);
        // Scoped to this fragment, so its events are separate from the app-wide instance used by
        // UpdateService.
        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        downloadViewModel.progressLiveData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long progress) {
                setProgress(progress.intValue());
            }
        });
        downloadViewModel.responseLiveData.observe(this, new Observer<File>() {
            @Override
            public void onChanged(File file) {
                if (file == null) {
                    ToastUtils.showShort("下载失败");
                    dismiss();
                    return;
                }
                downLoadCompleted(file);
            }
        });
        // The file is named after the url's last path segment; a url ending in "/clip.mp4" saves
        // to "<storage root>/clip.mp4".
        downloadViewModel.downloadFile(downloadUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Uri.parse(downloadUrl).getLastPathSegment());
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissAllowingStateLoss();
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    /**
     * Overload for callers that hold only a path string.
     */
    public void downLoadCompleted(String path) {
        downLoadCompleted(FileUtils.getFileByPath(path));
    }

    public void downLoadCompleted(File file) {
        Uri data = Uri.fromFile(file);
        // A scan request lets media apps see the new file without waiting for a full rescan.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(data);
        getContext().getApplicationContext().sendBroadcast(scannerIntent);
        ToastUtils.showShort("下载完成");
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = width;
        window.setAttributes(params);
        mHasStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    /**
     * Values are expected on the 0 to 100 scale set on the bar.
     */
    public void setProgress(int progress) {
        if (mHasStarted) {
            Log.i("download", ".........." + progress);
            mProgressBar.setProgress(progress);
        }
    }
}

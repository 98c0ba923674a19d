/*
 * Downloads a file through DownloadRepository, writes the response body to a given path, asks the
 * media scanner to index it and publishes the File. Progress callbacks from the repository go to
 * progressLiveData for downloadFile and to updateProgressData for downloadAPK, while both methods
 * post their result to the same responseLiveData.
 */
package com.belbevik.core.vm;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.belbevik.core.base.BaseViewModel;
import com.belbevik.core.base.DownloadRepository;
import com.belbevik.core.net.BaseCallBack;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Both download methods post the written file to responseLiveData, or null when writing it
 * fails; they differ only in which progress stream they feed.
 */
public class DownloadViewModel extends BaseViewModel {

  /**
   * Allows null, which the catch blocks post when reading or writing fails.
   */
  public final UnPeekLiveData<File> responseLiveData = new UnPeekLiveData.Builder<File>().setAllowNullValue(true).create();
  public final UnPeekLiveData<Long> progressLiveData = new UnPeekLiveData<>();
  public final UnPeekLiveData<Long> updateProgressData = new UnPeekLiveData<>();

  public void downloadFile(String url, String filePath) {

    // An empty or null url returns at once, so no request is made and nothing is posted.
    if (TextUtils.isEmpty(url)) return;

    DownloadRepository.getInstance().downloadFile(url, (progress, done) -> progressLiveData.postValue(progress),
        new BaseCallBack<ResponseBody>() {
      @Override
      public void onSdSuccess(ResponseBody responseBody) {
        try {
          File file = new File(filePath);
          // Deleting first means an old file at this path is replaced by the download.
          if (file.exists()) file.delete();
          // If the file cannot be created, the method returns without posting anything to
          // responseLiveData.
          if (!FileUtils.createOrExistsFile(file)) return;

          InputStream is = responseBody.byteStream();
          FileOutputStream fos = new FileOutputStream(file);
          // Copies in 2048-byte chunks; read returns -1 at end of stream, and only the ch bytes
          // actually read are written each time.
          byte[] buf = new byte[2048];
          int ch = -1;
          while ((ch = is.read(buf)) != -1) {
            fos.write(buf, 0, ch);
            fos.flush();
          }

          fos.close();
          if (is != null) is.close();

          Uri uri = Uri.fromFile(file);
          // Broadcasting the file's Uri to the media scanner lets the system index the new file.
          Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
          intent.setData(uri);
          Utils.getApp().sendBroadcast(intent);

          responseLiveData.postValue(file);
        } catch (Exception e) {
          e.printStackTrace();
          // Any partial file is removed before null is posted.
          FileUtils.delete(filePath);
          responseLiveData.postValue(null);
        }
      }
    });
  }

  /**
   * Same steps as downloadFile, except there is no empty-url check and progress goes to
   * updateProgressData.
   */
  public void downloadAPK(String url, String filePath){
    DownloadRepository.getInstance().downloadFile(url, (progress, done) -> updateProgressData.postValue(progress),
        new BaseCallBack<ResponseBody>() {
      @Override
      public void onSdSuccess(ResponseBody responseBody) {
        try {
          File file = new File(filePath);
          if (file.exists()) file.delete();
          if (!FileUtils.createOrExistsFile(file)) return;

          InputStream is = responseBody.byteStream();
          FileOutputStream fos = new FileOutputStream(file);
          byte[] buf = new byte[2048];
          int ch = -1;
          while ((ch = is.read(buf)) != -1) {
            fos.write(buf, 0, ch);
            fos.flush();
          }

          fos.close();
          if (is != null) is.close();

          Uri uri = Uri.fromFile(file);
          Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
          intent.setData(uri);
          Utils.getApp().sendBroadcast(intent);

          responseLiveData.postValue(file);
        } catch (Exception e) {
          e.printStackTrace();
          FileUtils.delete(filePath);
          responseLiveData.postValue(null);
        }
      }
    });
  }
}

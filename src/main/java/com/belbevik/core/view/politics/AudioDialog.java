/*
 * Records one mp3 at a time into the voice cache directory and hands the chosen file to a
 * callback. The record button switches between startRecord and stopRecord. A main-thread Runnable
 * refreshes the elapsed time each second and stops the recording by itself at maxSeconds.
 * Recording and sending share audioPath and duration: a successful start replaces both, a stop
 * fixes the duration, and Send or dismiss first stops a running recording so the file is finished.
 */
package com.belbevik.core.view.politics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.util.CacheUtils;
import com.belbevik.core.util.TimeUtil;
import com.czt.mp3recorder.MP3Recorder;

import java.io.File;

/**
 * 录音弹窗：点"开始录音"录 mp3，再点或到达最长时长（秒）时停止；"发送"把文件路径和时长（毫秒）交给 SendAudioMessage。
 * 传入已有录音的路径时，不重录也可直接发送它
 */
public class AudioDialog extends Dialog {

    private final SendAudioMessage sendAudioMessage;
    private final int maxSeconds;
    /**
     * This is a main-looper handler, so tick can update the views; stopRecord also uses it to
     * cancel a pending tick with removeCallbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String audioPath;
    /**
     * Milliseconds. It is 0 from a fresh start until stopRecord measures it, and still 0 when only
     * a preset path is sent.
     */
    private long duration;
    private MP3Recorder recorder;
    private long startTime;
    private TextView txtTime;
    private TextView btRecord;

    public interface SendAudioMessage {
        void audioMessage(String audioPath, long duration);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startTime;
            txtTime.setText(TimeUtil.formatTime(elapsed));
            // maxSeconds is widened to long before multiplying, so 60 becomes 60000 ms. The check
            // runs once per second, so the stop happens at the first tick at or past the limit.
            if (elapsed >= maxSeconds * 1000L) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioDialog(Context context, String audioPath, SendAudioMessage sendAudioMessage, int maxSeconds) {
        super(context, R.style.dialog_custom);
        this.audioPath = audioPath;
        this.sendAudioMessage = sendAudioMessage;
        this.maxSeconds = maxSeconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_dialog_audio);
        setCanceledOnTouchOutside(false);
        txtTime = findViewById(R.id.audio_time);
        btRecord = findViewById(R.id.audio_record);
        txtTime.setText(TimeUtil.formatTime(0));
        btRecord.setOnClickListener(v -> {
            // A missing recorder, one cleared after a failed start, or one that has finished all
            // count as idle, so a tap starts a new file.
            if (recorder != null && recorder.isRecording()) {
                stopRecord();
            } else {
                startRecord();
            }
        });
        findViewById(R.id.audio_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.audio_send).setOnClickListener(v -> {
            if (recorder != null && recorder.isRecording()) {
                stopRecord();
            }
            if (TextUtils.isEmpty(audioPath)) {
                ToastUtils.showShort("请先录音");
                return;
            }
            sendAudioMessage.audioMessage(audioPath, duration);
            dismiss();
        });
    }

    private void startRecord() {
        // The file is named by timestamp, so each take gets its own path and earlier files are
        // left in place.
        File file = new File(CacheUtils.getVoiceDir(getContext()), System.currentTimeMillis() + ".mp3");
        recorder = new MP3Recorder(file);
        try {
            recorder.start();
        } catch (Exception e) {
            ToastUtils.showShort("录音失败");
            // Clearing the recorder makes the button and the send check see no recorder; audioPath
            // and duration keep their previous values.
            recorder = null;
            return;
        }
        audioPath = file.getAbsolutePath();
        duration = 0;
        startTime = System.currentTimeMillis();
        btRecord.setText("停止录音");
        handler.post(tick);
    }

    private void stopRecord() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.stop();
        }
        // The duration is measured from startTime rather than counted in ticks, so it is not
        // rounded to the last second shown.
        duration = System.currentTimeMillis() - startTime;
        btRecord.setText("重新录音");
    }

    @Override
    public void dismiss() {
        if (recorder != null && recorder.isRecording()) {
            stopRecord();
        }
        super.dismiss();
    }
}

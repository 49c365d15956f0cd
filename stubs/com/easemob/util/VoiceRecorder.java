// Stand-in for the Easemob chat SDK (com.easemob.util): records a voice message (AMR, through MediaRecorder)
// and tells the handler the loudness, 0 to 11, while it records.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private File file;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public String startRecording(String path, String userName, Context context) throws IOException {
        file = new File(PathUtil.getInstance().getVoicePath(), getVoiceFileName(userName));
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (recording) {
                    handler.sendEmptyMessage(recorder.getMaxAmplitude() * 11 / 32768);
                    handler.postDelayed(this, 100);
                }
            }
        }, 100);
        return file.getAbsolutePath();
    }

    public boolean isRecording() {
        return recording;
    }

    public void discardRecording() {
        if (recording) {
            stop();
            file.delete();
        }
    }

    /** Stops and answers the length in seconds; 0 when nothing was recorded. */
    public int stopRecoding() {
        if (!recording) {
            return 0;
        }
        stop();
        if (!file.exists()) {
            return 0;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private void stop() {
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
        }
        recorder.release();
        recorder = null;
    }

    public String getVoiceFilePath() {
        return file.getAbsolutePath();
    }

    public String getVoiceFileName(String userName) {
        return userName + System.currentTimeMillis() + ".amr";
    }
}

/*
 * Streams one URL to a file on a background thread and reports progress in whole percents. When
 * the owner has progressEnabled, codes 1000, 1001, 1002 and 1003 go to the owner's progressHandler
 * to drive the notification. When a listener Handler was given, codes 800, 801 and 803 go to it
 * with a Bundle holding tag, savePath and prog. The saved path is also written back to the owner
 * for the install step.
 */
package com.alrario.gai.net;

import com.dalvario.dgq.base.UrlConfig;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
    final DownloadManager owner;
    final String url;
    final Handler handler;
    final String tag;

    @Override
    public final void run() {
        int progress = 0, prevPrgress = 0;
        String fileName = null, savedFilePath = "";
        Handler listener = handler;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream os = null;
        String downLoadUrl = this.url;
        int fidx = downLoadUrl.lastIndexOf("/");
        int len = downLoadUrl.length();
        if (fidx != -1 && len != -1) {
            fileName = downLoadUrl.substring(fidx + 1, len);
        }
        try {
            httpConnection = (HttpURLConnection) new URL(UrlConfig.server(this.url)).openConnection();
            httpConnection.setReadTimeout(5000);
            is = httpConnection.getInputStream();
            // getContentLength returns -1 when the server sends no length, and progress then stays
            // 0 for the whole loop.
            int hFileSize = httpConnection.getContentLength();
            savedFilePath = owner.savePath + "/" + fileName;
            owner.savedFilePath = savedFilePath;
            File file = new File(savedFilePath);
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            if (owner.progressEnabled) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = 0;
                owner.progressHandler.sendMessage(msg);
            }
            int size = 0;
            int c;
            while ((c = is.read(buffer)) != -1) {
                os.write(buffer, 0, c);
                size += c;
                // The long cast keeps size * 100 from overflowing int on large files; for example,
                // 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                progress = hFileSize > 0 ? (int) ((long) size * 100 / hFileSize) : 0;
                // A message goes out only when the percent changes, so a download sends about a
                // hundred updates at most rather than one per 1 KB read.
                if (progress != prevPrgress) {
                    if (owner.progressEnabled) {
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = progress;
                        owner.progressHandler.sendMessage(msg);
                    }
                    if (listener != null) {
                        Message tmsg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", tag);
                        bundle.putString("savePath", savedFilePath);
                        bundle.putInt("prog", progress);
                        tmsg.setData(bundle);
                        tmsg.what = 800;
                        listener.sendMessage(tmsg);
                    }
                }
                prevPrgress = progress;
            }
            // The streams are closed before the completion messages so the file is fully written
            // when receivers use it; the finally block closes them on the error path.
            is.close();
            os.close();
            if (owner.progressEnabled) {
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = progress;
                owner.progressHandler.sendMessage(msg);
            }
            if (listener != null) {
                Message tmsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("tag", tag);
                bundle.putString("savePath", savedFilePath);
                bundle.putInt("prog", progress);
                tmsg.setData(bundle);
                tmsg.what = 801;
                listener.sendMessage(tmsg);
                return;
            }
        } catch (Exception e) {
            // Any failure, including a timeout or a file that cannot be created, reports 1003 and
            // 803 with the last percent reached and the path, which is still empty if the failure
            // came before the path was built.
            if (owner.progressEnabled) {
                Message msg = new Message();
                msg.what = 1003;
                msg.obj = progress;
                owner.progressHandler.sendMessage(msg);
            }
            if (listener != null) {
                Message tmsg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("tag", tag);
                bundle.putString("savePath", savedFilePath);
                bundle.putInt("prog", progress);
                tmsg.setData(bundle);
                tmsg.what = 803;
                listener.sendMessage(tmsg);
            }
            e.printStackTrace();
        } finally {
            closeQuietly(os);
            closeQuietly(is);
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Closes a stream that may be null, ignoring close errors so that cleanup never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    DownloadThread(DownloadManager owner, Handler handler, String url, String tag) {
        super();
        this.owner = owner;
        this.handler = handler;
        this.url = url;
        this.tag = tag;
    }
}

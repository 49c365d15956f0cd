/*
 * Runs one HttpUploader.upload call off the calling thread with the text, images, result handler
 * and success code it was built with; audio is always null here, and an HttpException is only
 * printed.
 */
package com.alrario.gai.net;

import android.os.Handler;

import java.util.List;

import org.apache.http.HttpException;

final class HttpUploadThread extends Thread {
    final HttpUploader uploader;
    final String text;
    final String audio;
    final List images;
    final Handler handler;
    final int what;

    @Override
    public final void run() {
        try {
            uploader.upload(text, audio, images, handler, what);
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }

    HttpUploadThread(HttpUploader uploader, String text, List images, Handler handler, int what) {
        super();
        this.uploader = uploader;
        this.text = text;
        audio = null;
        this.images = images;
        this.handler = handler;
        this.what = what;
    }
}

/*
 * Gives the image loader a listener with no side effects, so the start, failure, completion or
 * cancellation of a load changes nothing on the QQ login screen. The bitmap goes only where the
 * loader itself puts it.
 */
package com.dalvario.dgq.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An image loading listener that ignores all events.
 */
final class QqInterImageListener implements ImageLoadingListener {
    
    private final LoginQQInterActivity activity;
    
    QqInterImageListener(LoginQQInterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * A failed load brings no fallback image and no message.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
    
}

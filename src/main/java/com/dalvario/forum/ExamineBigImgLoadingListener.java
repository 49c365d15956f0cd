/*
 * Image loader listener for ExamineBigImgActivity that writes each fully loaded bitmap into the
 * media store through BitmapUtils. Start, failure and cancel events are ignored, so a failed
 * download gives no feedback. The activity reference is stored but none of the callbacks read it.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.dalvario.dgq.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ExamineBigImgLoadingListener implements ImageLoadingListener {
    final ExamineBigImgActivity activity;

    ExamineBigImgLoadingListener(ExamineBigImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        BitmapUtils.saveBitmapToMediaStore(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}

/*
 * Listener given to each params set built in ImageLoaderConfig, a fresh instance every time; its
 * start, failure and cancel callbacks do nothing, and on completion it only queries the bitmap,
 * leaving the view and bitmap as the loader delivered them.
 */
package com.dalvario.dgq.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/*
 * 默认监听适配器
 */
public final class ImageLoadingAdapter implements ImageLoadingListener {
    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
                                      FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
        if (null !=loadedImage) {
           loadedImage.isRecycled();
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}

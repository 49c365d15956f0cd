/*
 * Saves each image the loader finishes to the SD card through BitmapUtils, then shows a short
 * toast with the saved path on the activity's context. All other loader events are ignored.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ExamineBigImgOneLoadingListener implements ImageLoadingListener {
    final ExamineBigImgOneActivity activity;

    ExamineBigImgOneLoadingListener(ExamineBigImgOneActivity activity) {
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
        // 100 is passed as the quality argument. The path is joined directly into the toast text,
        // so a null return shows as the text "null".
        String path = BitmapUtils.saveBitmapToSdcardWithQuality(loadedImage, 100);
        Toast.makeText(this.activity.context, "图片已保存至：" + path, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}

/*
 * Decodes the saved image scaled to the screen size and shows it in the photo view. On success it
 * caches the bitmap under its path and calls ShowBigImage.onImageLoaded. If decoding yields null
 * it shows the default image instead. In both cases the progress dialog is dismissed afterwards if
 * one exists.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.util.DisplayMetrics;

import com.easemob.util.ImageUtils;
import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;

final class BigImageDecodeTask implements Runnable {
    final BigImageLoader holder;

    BigImageDecodeTask(BigImageLoader holder) {
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        // The current display size in pixels bounds the decoded bitmap's dimensions.
        holder.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        holder.activity.bitmap = ImageUtils.decodeScaleImage(holder.activity.savePath, width, height);
        if (holder.activity.bitmap != null) {
            holder.activity.photoView.setImageBitmap(holder.activity.bitmap);
            // The cache key is the file path, so a later lookup with the same savePath can find
            // this bitmap.
            ImageCache.getInstance().put(holder.activity.savePath, holder.activity.bitmap);
            ShowBigImage.onImageLoaded(holder.activity);
        } else {
            holder.activity.photoView.setImageResource(holder.activity.defaultImageRes);
        }
        if (holder.activity.progressDialog != null) {
            holder.activity.progressDialog.dismiss();
        }
    }
}

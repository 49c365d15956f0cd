/*
 * Listens to a Universal Image Loader request for the company image and, once a bitmap arrives,
 * hands it to showCompanyImage; start, failure and cancel events are ignored.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CompanyImageLoadListener implements ImageLoadingListener {
    final JobCompanyActivity activity;

    CompanyImageLoadListener(JobCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // Loading started
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Loading failed
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is skipped, so showCompanyImage only receives a real image.
        if (loadedImage != null) {
            JobCompanyActivity.showCompanyImage(activity, loadedImage);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        // Loading cancelled
    }
}

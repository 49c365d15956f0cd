/*
 * Gallery counterpart of PostCameraClickListener: it opens TakeImageActivity with the photo source
 * instead of the camera. Index 0 requests a post-type image with output path headImage, and any
 * other index requests a bgOutImage image. Before launching, it closes any showing picture dialog,
 * hands the activity's handler to the app and sets the static pickMode to 20.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

final class PostHeadImageClickListener implements View.OnClickListener {
    final SetIEditorialActivity activity;
    final int index;

    PostHeadImageClickListener(SetIEditorialActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.pictureDialog != null && this.activity.pictureDialog.isShowing()) {
            this.activity.pictureDialog.cancel();
        }
        Intent intent = new Intent();
        // The app's handler is replaced on every click, overwriting any handler set earlier.
        this.activity.app.setHandler(this.activity.handler);
        if (this.index == 0) {
            TakeImageActivity.pickMode = 20;
            TakeImageInfo takeImageInfo = new TakeImageInfo();
            takeImageInfo.takeImageType = TakeImageType.isPost;
            takeImageInfo.imageOutputPath = "headImage";
            takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
            TakeImageActivity.pickMode = 20;
            intent.setClass(this.activity.activityContext, TakeImageActivity.class);
            intent.putExtra("takeimageinfo", takeImageInfo);
            this.activity.activityContext.startActivity(intent);
            return;
        }
        TakeImageActivity.pickMode = 20;
        // For a non-zero index, the steps match the branch above, with only the image type and
        // output path changed.
        TakeImageInfo takeImageInfo = new TakeImageInfo();
        takeImageInfo.takeImageType = TakeImageType.bgOutImage;
        takeImageInfo.imageOutputPath = "bgOutImage";
        takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
        TakeImageActivity.pickMode = 20;
        intent.setClass(this.activity.activityContext, TakeImageActivity.class);
        intent.putExtra("takeimageinfo", takeImageInfo);
        this.activity.activityContext.startActivity(intent);
    }
}

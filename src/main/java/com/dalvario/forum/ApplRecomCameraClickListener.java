/*
 * Click handler that closes the activity's dialog if it is showing, then opens TakeImageActivity
 * in camera mode, passing a post-type TakeImageInfo under the extra key takeimageinfo.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

final class ApplRecomCameraClickListener implements View.OnClickListener {
  final ApplRecomOneActivity activity;

  ApplRecomCameraClickListener(ApplRecomOneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.dialog != null && activity.dialog.isShowing()) {
      activity.dialog.cancel();
    }
    Intent intent = new Intent();
    TakeImageInfo takeImageInfo = new TakeImageInfo();
    takeImageInfo.takeImageType = TakeImageType.isPost;
    takeImageInfo.imageOutputPath = "bgOutImage";
    takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
    // pickMode is static, so this value is shared by every TakeImageActivity launch until another
    // caller changes it.
    TakeImageActivity.pickMode = 10;
    intent.setClass(activity.context,
        TakeImageActivity.class);
    intent.putExtra("takeimageinfo", takeImageInfo);
    activity.context.startActivity(intent);
  }
}

/*
 * Click handler that closes the activity's dialog if it is showing, then opens TakeImageActivity
 * in photo mode with a post-type TakeImageInfo under the extra key takeimageinfo.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

final class ApplRecomPhotoClickListener implements View.OnClickListener {
  final ApplRecomOneActivity activity;

  ApplRecomPhotoClickListener(ApplRecomOneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.dialog != null && activity.dialog.isShowing()) {
      activity.dialog.cancel();
    }
    Intent intent = new Intent();
    // pickMode is static, so it is set here before startActivity and holds 20 for this and later
    // launches until another caller sets it.
    TakeImageActivity.pickMode = 20;
    TakeImageInfo takeImageInfo = new TakeImageInfo();
    takeImageInfo.takeImageType = TakeImageType.isPost;
    takeImageInfo.imageOutputPath = "bgOutImage";
    takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
    TakeImageActivity.pickMode = 20;
    intent.setClass(activity.context,
        TakeImageActivity.class);
    intent.putExtra("takeimageinfo", takeImageInfo);
    activity.context.startActivity(intent);
  }
}

/*
 * Dialog click handler: item 0 starts a camera capture and item 1 a gallery pick; other items only
 * reset the image path.
 */
package com.dalvario.forum;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class WebviewImagePickDialogListener implements DialogInterface.OnClickListener {
  final WebviewActivity activity;

  WebviewImagePickDialogListener(WebviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        activity.takePhoto();
        break;
      case 1:
        activity.pickPhoto();
        break;
      default:
        break;
    }
    // For every choice, imagePath ends as <external storage>/dalvario/temp/compress.jpg, and
    // mkdirs creates the folder if it is missing.
    String path = Environment.getExternalStorageDirectory().getPath();
    String url = path + "/dalvario/temp";
    activity.imagePath = url;
    File dir = new File(activity.imagePath);
    dir.mkdirs();
    activity.imagePath = activity.imagePath
        + File.separator + "compress.jpg";
  }
}

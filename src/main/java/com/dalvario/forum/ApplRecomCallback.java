/*
 * Receives the result of a picture upload, closes the activity's progress dialog and hands the
 * local path, not the returned url, back to the activity.
 */
package com.dalvario.forum;

import com.dalvario.dgq.util.PictureUploader;

final class ApplRecomCallback implements
        PictureUploader.UploadCallback {
    final ApplRecomOneActivity activity;

    ApplRecomCallback(ApplRecomOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String path, String url) {
        this.activity.progressDialog.dismiss();
        this.activity.handleResult(path);
    }
}

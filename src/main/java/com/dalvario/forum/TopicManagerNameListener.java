/*
 * Upload callback that records the uploaded image path on the activity and then submits the topic
 * edit.
 */
package com.dalvario.forum;

import com.dalvario.dgq.util.PictureUploader;

final class TopicManagerNameListener implements PictureUploader.UploadCallback {

    private final TopicManagerActivity activity;

    TopicManagerNameListener(TopicManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String imagePath, String urlPrefix) {
        // The field is set first, so it already holds the new path when submitTopicEdit runs.
        activity.pendingImagePath = imagePath;
        activity.submitTopicEdit();
    }
}

/*
 * Status callback for one download entry of RegistrationActivity. On success it moves
 * downloadApps[position] one step past the status of the DownLoadInfo captured at construction: -1
 * to 0, 0 to 1, 1 to 2, or 2 to 3. Other values and failed requests leave the entry as it is.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.net.ResponseListener;

final class RegistrationDownloadStatusCallback implements ResponseListener {

    final RegistrationActivity activity;
    final DownLoadInfo downloadInfo;
    final int position;

    RegistrationDownloadStatusCallback(RegistrationActivity activity, DownLoadInfo downloadInfo, int position) {
        this.activity = activity;
        this.downloadInfo = downloadInfo;
        this.position = position;
    }

    @Override
    public void onFailure(int statusCode, String message, Object entity) {
    }

    @Override
    public void onSuccess(int statusCode, String message, Object entity) {
        // The new value is derived from downloadInfo, not from the list entry; for example,
        // downloadInfo.status 1 sets the entry to 2 whatever it holds now.
        if (downloadInfo.status == -1) {
            activity.downloadApps.get(position).status = 0;
        } else if (downloadInfo.status == 0) {
            activity.downloadApps.get(position).status = 1;
        } else if (downloadInfo.status == 1) {
            activity.downloadApps.get(position).status = 2;
        } else if (downloadInfo.status == 2) {
            activity.downloadApps.get(position).status = 3;
        }
    }
}

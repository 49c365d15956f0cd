/*
 * Handles the choice made in RegistrationActivity's download dialog: choice 0 starts the download
 * of the item and list position captured at construction, and every other choice does nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.widget.ConfirmDialog;

final class RegistrationDownloadDialogListener implements ConfirmDialog.ActionSheetListener {

    final RegistrationActivity activity;
    final DownLoadInfo downloadInfo;
    final int position;

    RegistrationDownloadDialogListener(RegistrationActivity activity, DownLoadInfo downloadInfo, int position) {
        this.activity = activity;
        this.downloadInfo = downloadInfo;
        this.position = position;
    }

    @Override
    public void onSelected(int which) {
        switch (which) {
            case 0:
                activity.startDownload(downloadInfo, position);
                break;
        }
    }
}

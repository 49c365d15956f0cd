package com.dalvario.forum;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 非WIFI或无网络时的下载提示。有网络时确定即开始下载，无网络时只关闭提示。
 */
final class NetworkTipListener implements ConfirmDialog.ActionSheetListener {

    final RegistrationActivity activity;
    final boolean isConn;
    final DownLoadInfo downloadInfo;
    final int position;

    NetworkTipListener(RegistrationActivity activity, boolean isConn, DownLoadInfo downloadInfo, int position) {
        this.activity = activity;
        this.isConn = isConn;
        this.downloadInfo = downloadInfo;
        this.position = position;
    }

    @Override
    public void onSelected(int which) {
        if (which == 0 && isConn) {
            activity.startDownload(downloadInfo, position);
        }
    }
}

package com.dalvario.dgq.adapter;

import android.widget.TextView;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 帖子中下载推广APP前的网络提示。有网络时确定即开始下载。
 */
final class DownloadConfirmListener implements ConfirmDialog.ActionSheetListener {
    final PostedAdapter host;
    final boolean connected;
    final JjbPostDetail detail;
    final TextView userCompileText;

    DownloadConfirmListener(PostedAdapter host, boolean connected, JjbPostDetail detail, TextView userCompileText) {
        this.host = host;
        this.connected = connected;
        this.detail = detail;
        this.userCompileText = userCompileText;
    }

    @Override
    public final void onItemClick(int which) {
        if (which == 0 && connected) {
            this.host.startDownload(this.detail, this.userCompileText);
        }
    }
}

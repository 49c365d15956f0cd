package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 下载完成的上报，结果不作处理
 */
final class DownloadReportCallback implements ResponseListener {
    final PostedAdapter host;
    DownloadReportCallback(PostedAdapter host) {
        this.host = host;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
    }
}

/*
 * Handles the reply with download app info for RegistrationActivity. For status 0,
 * DownLoadInfoParser builds a list from the reply and the current downloadApps, and the result
 * replaces activity.downloadApps and is shown. Other codes and failures change nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.DownLoadInfoParser;

final class RegistrationInfoCallback implements ResponseListener {

    final RegistrationActivity activity;

    RegistrationInfoCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String message, Object entity) {
    }

    @Override
    public void onSuccess(int statusCode, String message, Object entity) {
        switch (statusCode) {
            case 0:
                activity.downloadApps = DownLoadInfoParser.parseDownloadInfos
                        (activity.downloadApps, entity, activity.context);
                activity.showDownloadApps(activity.downloadApps);
                break;
        }
    }
}

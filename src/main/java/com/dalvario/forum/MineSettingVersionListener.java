/*
 * Handles a version check from the settings page. Status 100 or 200 opens New_Rev with the parsed
 * content, url and status. Any other status, or a failed request, shows the server note through
 * the progress dialog instead.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.parser.VersionParser;
import com.dalvario.dgq.entity.VersionEntity;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 设置页面 获取版本 数据监听
 * 
 * @ClassName: MineSettingVersionListener
 */
final class MineSettingVersionListener implements ResponseListener
{

    final MineSettingActivity activity;

    MineSettingVersionListener(final MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final int code, final String note, final Object data) {
        VersionEntity versionEntity = VersionParser.parseVersion(data);
        int status = versionEntity.getStatus();
        switch (status) {
        case 100:
        case 200:
            Intent i = new Intent();
            i.putExtra("content", versionEntity.getContent());
            i.putExtra("url", versionEntity.getUrl());
            // The extra key is spelled "statu", so the screen reading it must use that exact key.
            i.putExtra("statu", status);
            i.setClass(activity.context, New_Rev.class);
            activity.startActivity(i);
            break;
        default:
            // Statuses other than 100 and 200 show the note and do not open the update screen.
            activity.progressDialog.showProgress(note);
            break;
        }
    }

    @Override
    public final void onFailure(final int code, final String note, final Object data) {
        activity.progressDialog.showProgress(note);
    }

}

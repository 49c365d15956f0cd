/*
 * Parses a status response with VersionParser and shows the settings page's red dot only when the
 * status is 100 or 200, hiding it for every other value.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.parser.VersionParser;
import com.dalvario.dgq.entity.VersionEntity;
import com.dalvario.dgq.net.ResponseListener;

/**
 * 设置页面 获取状态 数据监听
 * 
 * @ClassName: MineSettingStatusListener
 */
final class MineSettingStatusListener implements ResponseListener
{

    final MineSettingActivity activity;

    MineSettingStatusListener(final MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final int code, final String note, final Object data) {
        // The code and note are ignored; the decision rests on the parsed status alone.
        VersionEntity versionEntity = VersionParser.parseVersion(data);
        int status = versionEntity.getStatus();
        switch (status) {
        case 100:
        case 200:
            activity.redDot.setVisibility(View.VISIBLE);
            break;
        default:
            activity.redDot.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * A failed request leaves the red dot in whatever state it already had.
     */
    @Override
    public final void onFailure(final int code, final String note, final Object data) {
    }

}

/*
 * Logs the user out when the settings confirm dialog's first button (index 0) is chosen; any other
 * index does nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.base.BaseApp;

/**
 * 设置页面 对话框监听
 * 
 * @ClassName: MineSettingDialogListener
 */
final class MineSettingDialogListener implements ConfirmDialog.ActionSheetListener
{

    final MineSettingActivity activity;

    MineSettingDialogListener(final MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(final int selectedNum) {
        switch (selectedNum) {
        case 0:
            // Both clears read userSession.uid, so they run before logout() and use the uid held
            // at click time.
            activity.accountService.clearTempMessages(BaseApp.userSession.uid);// 移除帐户信息
            activity.dataService.clearFriends(BaseApp.userSession.uid);// 移除资料信息
            BaseApp.userSession.logout();// 本地session移除
            activity.appHelper.putBoolean("postnumber_frist", false);// 是否是第一次发帖或者回帖
            MineSettingActivity.broadcastLogout(activity);// 清除登录状态
            MineSettingActivity.logoutShare(activity);// 清除缓存
            // Finishing comes last, after the session, preferences and broadcast steps have run.
            activity.finish();
            break;
        }
    }

}

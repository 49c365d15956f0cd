/*
 * Click handler for a share dialog button that only goes ahead when the device reports a network
 * connection.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.view.View;

import com.dalvario.dgq.base.DeviceInfo;

final class ShareDialogClickListener implements View.OnClickListener {

    private final ShareTaskActivity activity;
    private final AlertDialog dialog;

    ShareDialogClickListener(ShareTaskActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // When online, the activity's init call runs first and then the dialog is cancelled. When
        // offline, the dialog stays open and a toast asks the user to check the network.
        if (DeviceInfo.isNetworkConnected()) {
            activity.initUmeng();
            dialog.cancel();
        } else {
            activity.showShortToast("当前网络不可以，请检查网络");
        }
    }
}

/*
 * Closes the job-data screen when the confirm dialog's first button (index 0) is chosen; any other
 * index leaves the activity open.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * dialog事件
 * @ClassName: MyJobDataDialogListener
 */
final class MyJobDataDialogListener implements ConfirmDialog.ActionSheetListener {

    final MyJobDataActivity activity;

    MyJobDataDialogListener(final MyJobDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(final int butNum) {
        switch (butNum) {
            case 0:
                activity.finish(); // 结束
                break;
        }
    }

}

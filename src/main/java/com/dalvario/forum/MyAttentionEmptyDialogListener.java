/*
 * onButtonClick has an empty body, so no button choice in this dialog changes the activity.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * dialog事件 (不处理)
 * @ClassName: MyAttentionEmptyDialogListener
 */
final class MyAttentionEmptyDialogListener implements ConfirmDialog.ActionSheetListener {

    final MyAttentionActivity activity;

    MyAttentionEmptyDialogListener(final MyAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(final int butNum) {

    }

}

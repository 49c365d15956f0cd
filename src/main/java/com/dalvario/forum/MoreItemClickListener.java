/*
 * Handles taps in the share screen's more-options list. Item 0 means delete for the post's own
 * author and report for anyone else, and item 1 asks to block through showBlockConfirm. Delete
 * goes through DeleteConfirmListener, which reaches the screen via this listener's activity field.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class MoreItemClickListener implements AdapterView.OnItemClickListener {
    final ShareNewActivity activity;

    MoreItemClickListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    // 弹出框监听
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (position == 0) {
            // Equal uids mean the viewer wrote the post, so delete is offered instead of report.
            if (this.activity.uid == BaseApp.userSession.uid) {
                this.activity.confirmDialog.show("你确定要删除该内容？", new DeleteConfirmListener(this));
            } else {
                // The dialog is shown first, and its window content is then replaced with the
                // report layout. All five reason views send their clicks to the activity's
                // onClick.
                this.activity.reportDialog = new AlertDialog.Builder(this.activity).create();
                this.activity.reportDialog.show();
                Window window = this.activity.reportDialog.getWindow();
                window.setContentView(R.layout.dgq_jubao_item_dialog);
                window.findViewById(R.id.tv_jubao_seqing).setOnClickListener(this.activity);
                window.findViewById(R.id.tv_jubao_weifa).setOnClickListener(this.activity);
                window.findViewById(R.id.tv_jubao_lajigg).setOnClickListener(this.activity);
                window.findViewById(R.id.tv_jubao_reshengj).setOnClickListener(this.activity);
                window.findViewById(R.id.tv_jubao_xujiagg).setOnClickListener(this.activity);
            }
        } else if (position == 1) {
            ShareNewActivity.showBlockConfirm(this.activity);
        }
    }
}

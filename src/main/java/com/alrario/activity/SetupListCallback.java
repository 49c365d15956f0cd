/*
 * Action-sheet listener for the setup screen. Index 0 opens CompanyListActivity with extra
 * posttype 3; other indices do nothing.
 */
package com.alrario.activity;

import android.content.Intent;

import com.dalvario.forum.CompanyListActivity;
import com.dalvario.dgq.widget.ConfirmDialog;

final class SetupListCallback implements ConfirmDialog.ActionSheetListener {
    
    final SetupActivity activity;
    
    SetupListCallback(SetupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onActionSelected(int index) {
        switch (index) {
            case 0:
                // entryMode is static and is set before startActivity, so it stays 1 after this
                // screen until other code changes it.
                CompanyListActivity.entryMode = 1;
                Intent intent = new Intent();
                intent.setClass(activity.context, CompanyListActivity.class);
                intent.putExtra("posttype", 3);
                activity.startActivity(intent);
                break;
        }
    }
}

/*
 * Reacts to a choice in a confirm action sheet on SetIEditorialActivity. Choosing item 0 sends an
 * add-to-blacklist request for the activity's uid, and BlacklistCallback handles the reply. Any
 * other item does nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

final class BlacklistMenuListener implements ConfirmDialog.ActionSheetListener {
    final SetIEditorialActivity activity;

    BlacklistMenuListener(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int which) {
        switch (which) {
            case 0:
                HttpHelper.send(ApiClient.addToBlacklist(this.activity.uid), new BlacklistCallback(this));
                return;
            default:
                return;
        }
    }
}

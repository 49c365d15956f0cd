package com.alrario.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps grid positions to share targets.
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final ShareActivity activity;
    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 goes to QQ, 1 to Qzone, 2 to WeChat with false and 3 to WeChat with true. Other
        // positions do nothing, and this order must match shareIcons.
        if (position == 0) {
            ShareActivity.shareToQq(activity);
        } else if (position == 1) {
            ShareActivity.shareToQzone(activity);
        } else if (position == 3) {
            ShareActivity.shareToWeixin(activity, true);
        } else if (position == 2) {
            ShareActivity.shareToWeixin(activity, false);
        }
    }
}

package com.alrario.activity;

import android.content.DialogInterface;

/**
 * Dialog click handler that routes to the appropriate download method
 * based on the index it was created with.
 */
final class TreasureBoxChoiceListener implements DialogInterface.OnClickListener {

    final TreasureBoxActivity activity;
    /**
     * Fixed at construction, as TreasureBoxActivity.onClick passes it: 0 opens the 360 market, 1
     * the working-circle download, 2 downloads the comprehensive app and 3 opens the Baidu market.
     */
    final int index;

    TreasureBoxChoiceListener(TreasureBoxActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * The action depends on index rather than on which. Indices outside 0..3 do nothing.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                TreasureBoxActivity.open360Download(activity);
                break;
            case 1:
                TreasureBoxActivity.openWorkingCircleDownload(activity);
                break;
            case 2:
                TreasureBoxActivity.downloadComprehensive(activity);
                break;
            case 3:
                TreasureBoxActivity.openBaiduDownload(activity);
                break;
        }
    }
}

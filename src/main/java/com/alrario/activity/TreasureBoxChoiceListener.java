package com.alrario.activity;

import android.content.DialogInterface;

/**
 * Dialog click handler that routes to the appropriate download method
 * based on the index it was created with.
 */
final class TreasureBoxChoiceListener implements DialogInterface.OnClickListener {

    final TreasureBoxActivity activity;
    /**
     * Fixed at construction: 0 calls download360, 1 downloadBaidu, 2 comprehensiveDownload and 3
     * showDgqDownload.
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
                activity.download360();
                break;
            case 1:
                activity.downloadBaidu();
                break;
            case 2:
                activity.comprehensiveDownload();
                break;
            case 3:
                activity.showDgqDownload();
                break;
        }
    }
}

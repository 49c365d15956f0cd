/*
 * Dialog click listener that ignores both the dialog and the button index, leaving
 * TreasureBoxActivity unchanged whichever button is pressed.
 */
package com.alrario.activity;

import android.content.DialogInterface;

final class TreasureBoxNoopListener implements DialogInterface.OnClickListener {

    final TreasureBoxActivity activity;

    TreasureBoxNoopListener(TreasureBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No-op
    }
}

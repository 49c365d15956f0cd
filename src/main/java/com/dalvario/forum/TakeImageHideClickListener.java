/*
 * Click handler that sets the view it was built with to GONE, whichever view was actually clicked.
 */
package com.dalvario.forum;

import android.view.View;

final class TakeImageHideClickListener implements View.OnClickListener {

    private final TakeImageActivity activity;
    private final View view;

    TakeImageHideClickListener(TakeImageActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}

package com.dalvario.dgq.main;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

    MainClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Every click runs togglePostPopup, whichever view it came from.
     */
    public final void onClick(View view) {
        MainFragmentActivity.togglePostPopup(activity);
    }

    final MainFragmentActivity activity;
}

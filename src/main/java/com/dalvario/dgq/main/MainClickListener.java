package com.dalvario.dgq.main;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

    MainClickListener(MainFragmentActivity mainfragmentactivity) {
        activity = mainfragmentactivity;
    }

    /**
     * Every click runs access$5000, whichever view it came from.
     */
    public final void onClick(View view) {
        MainFragmentActivity.access$5000(activity);
    }

    final MainFragmentActivity activity;
}

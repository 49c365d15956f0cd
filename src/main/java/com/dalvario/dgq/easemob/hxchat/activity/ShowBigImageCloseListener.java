/*
 * On click, closes the big-image screen by finishing the activity the listener was built with.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

final class ShowBigImageCloseListener implements View.OnClickListener {
    final ShowBigImage activity;

    ShowBigImageCloseListener(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}

/*
 * Click listener that ignores every click.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final ChatActivity activity;

    EmptyClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}

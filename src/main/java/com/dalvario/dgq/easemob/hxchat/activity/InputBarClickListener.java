/*
 * Click handler for the text input bar. It switches the bar to its active background and collapses
 * the more panel, the emoji container and the button container. It also shows the unchecked smiley
 * icon in place of the checked one.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

import com.alrario.activity.R;

final class InputBarClickListener implements View.OnClickListener {
    final ChatActivity activity;

    InputBarClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.more.setVisibility(View.GONE);
        activity.iconSmilesFileselector.setVisibility(View.VISIBLE);
        activity.iconSmilesFileselectorCheck.setVisibility(View.INVISIBLE);
        activity.emojiIconContainer.setVisibility(View.GONE);
        activity.btnContainer.setVisibility(View.GONE);
    }
}

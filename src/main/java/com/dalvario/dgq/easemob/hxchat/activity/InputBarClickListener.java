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
        // Tapping the input bar marks it active and collapses the more, face and button panels. It
        // also resets the emoticon toggle to its normal icon.
        activity.inputLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.moreView.setVisibility(View.GONE);
        activity.emoticonsNormalIcon.setVisibility(View.VISIBLE);
        activity.emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
        activity.faceContainer.setVisibility(View.GONE);
        activity.btnContainer.setVisibility(View.GONE);
    }
}

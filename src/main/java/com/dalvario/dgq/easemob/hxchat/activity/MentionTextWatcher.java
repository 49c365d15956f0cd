/*
 * Watches the message input and toggles between the more button and the send button by whether any
 * text is present. While a mention is active, it also checks that the mention prefix is still
 * intact.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class MentionTextWatcher implements TextWatcher {
    final ChatActivity activity;

    MentionTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, even a single space, shows the send button; only length zero brings
        // back the more button.
        if (!TextUtils.isEmpty(s)) {
            activity.btnMore.setVisibility(View.GONE);
            activity.buttonSend.setVisibility(View.VISIBLE);
        } else {
            activity.btnMore.setVisibility(View.VISIBLE);
            activity.buttonSend.setVisibility(View.GONE);
        }

        if (activity.atMode) {
            String text = s.toString();
            // In at-mode a text without "@" followed by ":" drops the mention. atstr
            // runs from "@" through ":". With atMentionLength 5, "@abcd:" (6 chars) is kept, while
            // a longer one drops the mention and clears the input.
            int atIndex = text.indexOf("@");
            // indexOf returns -1 when there is no colon, which makes endIndex 0. That fails the
            // endIndex > atIndex check and yields a null atstr.
            int endIndex = text.indexOf(":") + 1;
            String atstr = atIndex >= 0 && endIndex > atIndex ? text.substring(atIndex, endIndex) : null;
            if (atstr == null || atstr.length() > activity.atMentionLength + 1) {
                // 当前@已删除
                activity.atMode = false;
                activity.atMentionLength = 0;
                // Setting the text re-enters onTextChanged with empty text. atMode is already
                // false by then, so only the button toggle runs on that pass.
                activity.mEditTextContent.setText("");
            } else {
                // An intact mention prefix defers the remaining check to clearAtMentionIfDeleted.
                activity.clearAtMentionIfDeleted();
            }

        }
    }
}

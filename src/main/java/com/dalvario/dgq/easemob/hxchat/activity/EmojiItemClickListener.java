/*
 * Handles taps in the emoji grid. In big-emoji mode the tapped tag is sent at once as a message.
 * Otherwise the emoji name is inserted into the text box at the cursor, and the cursor is moved to
 * just after it.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.util.EmojiData;
import com.alrario.gai.base.BaseApp;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;

    EmojiItemClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.bigEmojiShown) {
            // position indexes EmojiData.emojiTags directly, so the grid must list tags in the
            // same order.
            String emotionString = EmojiData.emojiTags[position];
            // A uid of 0 means there is no signed-in session, and the tap is then ignored.
            if (BaseApp.userSession.uid != 0) {
                this.activity.sendText(emotionString, HxAttrType.bgiemo, null);
                return;
            }
            return;
        }
        this.activity.mEditTextContent.setFocusable(true);
        this.activity.mEditTextContent.setFocusableInTouchMode(true);
        this.activity.mEditTextContent.requestFocus();
        if (this.activity.atMode) {
            // In @ mode the cursor first moves to atMentionLength + 1, just past the mention text.
            this.activity.mEditTextContent.setSelection(this.activity.atMentionLength + 1);
        }
        String symbol = BaseApp.emojiNameList.get(position);
        if (!(this.activity.mEditTextContent == null || TextUtils.isEmpty(symbol))) {
            int cursor = this.activity.mEditTextContent.getSelectionStart();
            // Example: with text "hi", cursor 2 and symbol "[smile]" (7 chars), the text becomes
            // "hi[smile]" and the cursor is set to 2 + 7 = 9.
            Editable et = this.activity.mEditTextContent.getText().insert(cursor, symbol);
            this.activity.mEditTextContent.setText(et);
            Editable ea = this.activity.mEditTextContent.getText();
            if (ea instanceof Spannable) {
                Selection.setSelection((Spannable) ea, cursor + symbol.length());
            }
        }
    }
}

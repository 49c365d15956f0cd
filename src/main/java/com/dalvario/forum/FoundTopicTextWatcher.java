/*
 * Whenever the topic title text changes, returns FoundTopicActivity's name area to the editing
 * state and styles the submit button by the title's length.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alrario.activity.R;

final class FoundTopicTextWatcher implements TextWatcher {
    final FoundTopicActivity activity;

    FoundTopicTextWatcher(FoundTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit hides the accepted-name layout, so a name that passed the check must be
        // checked again once it is changed.
        this.activity.nameDeleteIcon.setVisibility(View.GONE);
        this.activity.createTopicNameLayout.setVisibility(View.VISIBLE);
        this.activity.createTopicNameOkLayout.setVisibility(View.GONE);
        // The trimmed length must be 1 to 10 for the blue button. "  ab " counts as 2, while an
        // empty or all-space title stays gray.
        int length = this.activity.topicTitleEdit.getText().toString().trim().length();
        if (length == 0 || length > 10) {
            this.activity.createTopicSubmitText.setBackgroundResource(R.drawable.dgq_bg_find_topic_gray2);
        } else {
            this.activity.createTopicSubmitText.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
        }
        // This warning uses the untrimmed length, so eleven characters including spaces raise the
        // toast even when the trimmed title fits.
        if (this.activity.topicTitleEdit.length() > 10) {
            this.activity.showShortToast("字数超过限制了哦");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}

/*
 * Switches the topic search screen between its explanation state and its keyword state as the
 * search box changes. Nothing happens until activity.searching is true, and
 * TopicSearchLocationListener is the one that sets it.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alrario.activity.R;

final class TopicSearchTextWatcher implements TextWatcher {

    private final TopicSearchActivity activity;

    TopicSearchTextWatcher(TopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.searching) {
            // The keyword is read from searchEdit rather than from s and stored as typed in
            // trimmedKeyword, which TopicSearchDataCallback later uses in its prompts.
            activity.trimmedKeyword = activity.searchEdit.getText().toString();
            // Empty text shows the explanation and the search icon, and hides the result, no-topic
            // and search parent layouts.
            if (activity.trimmedKeyword.equals("")) {
                activity.explainIcon.setBackgroundResource(R.drawable.icn_chazhao);
                activity.explainLayout.setVisibility(View.VISIBLE);
                activity.explainView.setVisibility(View.VISIBLE);
                activity.resultLayout.setVisibility(View.GONE);
                activity.noTopicLayout.setVisibility(View.GONE);
                activity.searchParentLayout.setVisibility(View.GONE);
            } else {
                // Non-empty text drops earlier results and searchTopics, hides the explanation,
                // result and read-all rows, and shows the keyword in searchKeyView and
                // companyKeyView. No request is sent from here.
                activity.results.clear();
                activity.searchTopics.clear();
                activity.resultLayout.setVisibility(View.GONE);
                activity.explainView.setVisibility(View.GONE);
                activity.explainLayout.setVisibility(View.GONE);
                activity.searchKeyView.setVisibility(View.VISIBLE);
                activity.searchKeyView.setText(activity.trimmedKeyword);
                activity.readAllLayout.setVisibility(View.GONE);
                activity.noTopicLayout.setVisibility(View.GONE);
                activity.searchParentLayout.setVisibility(View.VISIBLE);
                activity.companyKeyView.setText(activity.trimmedKeyword);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}

/*
 * Filters the invite list as the search text changes. On each change, contactList is rebuilt from
 * searchInfo followed by every inviteList entry whose nickname contains the typed text. After the
 * change, the list view is reset and given the adapter again, and focus returns to the input.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvario.dgq.entity.SearchOrInviteInfo;

final class InviteSearchTextWatcher implements TextWatcher {
    final SearchOrInviteActivity activity;

    InviteSearchTextWatcher(SearchOrInviteActivity searchOrInviteActivity) {
        this.activity = searchOrInviteActivity;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // searchInfo is added back first on every change, so it always heads the filtered list.
        this.activity.contactList.clear();
        this.activity.contactList.add(this.activity.searchInfo);
        int index = 0;
        while (true) {
            if (index < this.activity.inviteList.size()) {
                SearchOrInviteInfo info = this.activity.inviteList.get(index);
                String nickname = info.getNickname();
                // Matching is case-sensitive, and entries with a null nickname are skipped. An
                // empty query keeps every entry that has a nickname, since any string contains the
                // empty string.
                if (nickname != null && nickname.contains(charSequence)) {
                    this.activity.contactList.add(info);
                }
                index = index + 1;
            } else {
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.listView.reset();
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.searchInput.setFocusable(true);
        this.activity.searchInput.setFocusableInTouchMode(true);
        this.activity.searchInput.requestFocus();
    }
}

/*
 * Switches the add-friend screen between the fellow list and the fellow search form after a
 * hometown search. Success with status 0 and failure both rebuild the search list through
 * setupSearchList.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class FellowSearchCallback implements ResponseListener {
    final AddFriendActivity activity;

    FellowSearchCallback(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        // A non-zero status on the success path changes nothing, and both layouts keep their
        // current visibility.
        if (statusCode == 0) {
            // 查询成功：展示老乡列表，隐藏检索视图
            activity.fellowListLayout.setVisibility(View.VISIBLE);
            activity.fellowSearchLayout.setVisibility(View.GONE);
            activity.setupSearchList(activity.fellowAdapter, activity.fellowListView, activity.fellowList, SearchAndInviteType.fellow);
        }
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        // On failure, the stored hometown is blanked, the server message is shown, and the search
        // form replaces the list.
        BaseApp.userSession.putString("hometown", "");
        activity.showShortToast(message);
        activity.fellowListLayout.setVisibility(View.GONE);
        activity.fellowSearchLayout.setVisibility(View.VISIBLE);
        activity.setupSearchList(activity.fellowAdapter, activity.fellowListView, activity.fellowList, SearchAndInviteType.fellow);
    }
}

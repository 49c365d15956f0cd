/*
 * Passes the raw tapped position to activity.shareToFriend; no header count is subtracted here, so
 * shareToFriend receives the ListView position as-is.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

final class MyFriendsItemClickListener implements AdapterView.OnItemClickListener
{

    final MyFriendsActivity activity;

    MyFriendsItemClickListener(final MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
                            final long id) {
        activity.shareToFriend(position);
    }

}

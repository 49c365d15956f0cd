/*
 * Routes a tap on a row of the message list, using the tapped Friend's uid to pick the
 * destination. Fixed negative uids open fixed screens. Any other uid opens a chat with that
 * friend, carrying the friend's profile fields and a from tag.
 */
package com.dalvario.dgq.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.forum.AppealMineActivity;
import com.dalvario.forum.CommentMineActivity;
import com.dalvario.forum.NewFansActivity;
import com.dalvario.forum.SystemMessageActivity;
import com.dalvario.dgq.aboutMe.view.AboutListActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.easemob.hxchat.activity.PublicGroupsActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.message.Friend;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment host;

    FriendItemClickListener(MessageFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
        int position, long id) {
        // position indexes host.friends directly, which is the list given to the message adapter.
        Friend friend = host.friends.get(position);
        int friend_uid = friend.getUid();
        Intent intent;
        // Each listed negative uid opens its own activity; only -700 also records a statistics
        // event.
        switch (friend_uid) {
            case -700:
                host.statisticsHelper.recordEvent("337", OpType.onClick);
                host.openActivity(PublicGroupsActivity.class);
                break;
            case -400:
                host.openActivity(NewFansActivity.class);
                break;
            case -300:
                host.openActivity(AboutListActivity.class);
                break;
            case -200:
                host.openActivity(CommentMineActivity.class);
                break;
            case -100:
                host.openActivity(SystemMessageActivity.class);
                break;
            case -500:
                // As the tab's "appeal" entry: the red dot goes, then the posts waiting for my reply.
                host.appHelper.putBoolean("thread", false);
                host.broadcastManager.sendBroadcast(new Intent("reddot"));
                host.openActivity(AppealMineActivity.class);
                break;
            default:
                // Without a chat login, tapping an ordinary friend does nothing.
                if (ChatLoginManager.isLoggedIn()) {
                    intent = new Intent();
                    intent.setClass(host.context, ChatActivity.class);
                    intent.putExtra("author", friend.getNickname());
                    // The uid is sent twice: as a string under userId and as an int under
                    // friend_uid.
                    intent.putExtra("userId", friend_uid + "");
                    intent.putExtra("avatar", friend.getAvatar());
                    intent.putExtra("sex", friend.getSex());
                    intent.putExtra("feeling", friend.getFeeling());
                    intent.putExtra("rank", friend.getRank());
                    intent.putExtra("friend_uid", friend.getUid());
                    intent.putExtra("position_id", friend.getPosition());
                    // The from tag follows is_job: 1 gives job_appl, 2 gives job_recom, and any
                    // other value gives messageFragment.
                    if (friend.getIs_job() == 1) {
                        intent.putExtra("from", "job_appl");
                    } else if (friend.getIs_job() == 2) {
                        intent.putExtra("from", "job_recom");
                    } else {
                        intent.putExtra("from", "messageFragment");
                    }
                    host.startActivity(intent);
                }
                break;
        }
    }
}

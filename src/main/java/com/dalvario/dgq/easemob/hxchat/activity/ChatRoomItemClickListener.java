/*
 * Reacts to a tap on a public chat room and uses the activity's leaving flag to ignore taps while
 * one is being handled. A logged-in user passes when the room's sex equals their own or is 2;
 * otherwise a short toast is shown.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.alrario.gai.base.BaseApp;

final class ChatRoomItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PublicChatRoomsActivity activity;

  ChatRoomItemClickListener(PublicChatRoomsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
  {
    if (this.activity.leaving) {
      return;
    }
    this.activity.leaving = true;

    ChatRoomsInfo room = this.activity.chatRooms.get(i);
    if (ChatLoginManager.isLoggedIn())
    {
      // Example: a user with sex 0 who taps a room with sex 1 is turned away, while a room with
      // sex 0 or 2 passes.
      if ((room.sex != BaseApp.userSession.sex) && (room.sex != 2)) {
        this.activity.leaving = false;
        this.activity.showShortToast("你是女生吗？这里男生勿入。。。");
        return;
      }

      // leaveCurrentRoom runs only when a different, non-empty room id is current.
      if ((this.activity.currentRoomId != null) && (!this.activity.currentRoomId.equals(room.room_id)) && (!this.activity.currentRoomId.equals("")))
      {
        // leaving stays set on this path; every other path clears it before returning.
        this.activity.leaveCurrentRoom();
      }
      else
      {
        this.activity.leaving = false;
      }
    }
    else
    {
      this.activity.leaving = false;
      return;
    }
  }
}

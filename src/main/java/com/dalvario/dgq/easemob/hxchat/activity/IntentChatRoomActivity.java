/*
 * Entry activity that reads room details from the intent that launched it. When ChatLoginManager
 * reports a login, it forwards them to ChatActivity as a chat-room conversation and closes itself.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

/**
 * @Description:登录跳转
 *
 */
public class IntentChatRoomActivity extends BaseActivity {
    private int  chatType;
    private String roomId;
    private String roomName;
    private String roomImage;
    private int    roomSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_get_topic_status_dialog);
        initData();
    }

    @Override
    protected final void initView() {
    }

    @Override
    protected final void initData() {
        // Defaults apply when an extra is absent: chatType becomes 3 and roomsex becomes 2, while
        // the three string extras stay null.
        chatType = getIntent().getIntExtra("chatType", 3);
        roomId = getIntent().getStringExtra("roomid");
        roomName = getIntent().getStringExtra("roomname");
        roomImage = getIntent().getStringExtra("roomimage");
        roomSex = getIntent().getIntExtra("roomsex", 2);

        /**
         * 已登录时直接进入聊天室
         */
        if (ChatLoginManager.isLoggedIn()) {
            Intent intentRoom = new Intent(context, ChatActivity.class);
            // The forwarded chatType is always 3, whatever chatType was read above, and isshare is
            // passed as true.
            intentRoom.putExtra("chatType", 3);
            intentRoom.putExtra("groupId", roomId);
            intentRoom.putExtra("groupName", roomName);
            intentRoom.putExtra("roomimage", roomImage);
            intentRoom.putExtra("roomsex", roomSex);
            intentRoom.putExtra("isshare", true);
            context.startActivity(intentRoom);
            // Finishing here removes this screen from the back stack, so returning from the chat
            // skips it. When not logged in, the activity stays open on its status layout.
            finish();
        }
    }
}

package com.dalvario.dgq.easemob.hxchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ReplacementServer;

/**
 * A chat room shared to the user opens it: he joins, talks in it and leaves it from its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentChatRoomActivityTest {

	private static final EMCallBack NONE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	};

	@Test
	public void joinsTheSharedRoomTalksAndLeaves() {
		ReplacementServer.start();
		BaseApp.userSession.uid = 7901;
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.nickname = "阿明";
		EMChatManager.getInstance().login("7901", "pw", NONE);
		Intent shared = new Intent(RuntimeEnvironment.getApplication(), IntentChatRoomActivity.class)
				.putExtra("roomid", "room7901").putExtra("roomname", "老乡聊天室");
		IntentChatRoomActivity intentRoom = Robolectric.buildActivity(IntentChatRoomActivity.class, shared).setup().get();
		Intent open = shadowOf(intentRoom).getNextStartedActivity();
		assertEquals(3, open.getIntExtra("chatType", 0));
		assertTrue(intentRoom.isFinishing());

		ChatActivity room = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(EMChatManager.getInstance().getChatRoom("room7901").getMembers().contains("7901"));

		((EditText) room.findViewById(R.id.et_sendmessage)).setText("大家好");
		room.findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter list = ((HeaderViewListAdapter) room.getMessageList().getAdapter()).getWrappedAdapter();
		EMMessage sent = (EMMessage) list.getItem(list.getCount() - 1);
		assertEquals("大家好", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals(EMMessage.ChatType.ChatRoom, sent.getChatType());

		// The room's menu: leave.
		room.findViewById(R.id.iv_more).performClick();
		room.popupWindow.getContentView().findViewById(R.id.tv_chat_room_exit).performClick();
		assertFalse(EMChatManager.getInstance().getChatRoom("room7901") != null
				&& EMChatManager.getInstance().getChatRoom("room7901").getMembers().contains("7901"));
		assertTrue(room.isFinishing());
	}

	/** The phone's back key leaves a room opened from a shared card and closes its chat. */
	@Test
	public void theBackKeyLeavesTheSharedRoom() {
		ReplacementServer.start();
		BaseApp.userSession.uid = 7961;
		BaseApp.userSession.loggedIn = true;
		EMChatManager.getInstance().login("7961", "pw", NONE);
		IntentChatRoomActivity intentRoom = Robolectric.buildActivity(IntentChatRoomActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), IntentChatRoomActivity.class)
						.putExtra("roomid", "room7961").putExtra("roomname", "工友聊天室")).setup().get();
		ChatActivity room = Robolectric.buildActivity(ChatActivity.class, shadowOf(intentRoom).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		room.onBackPressed();
		assertTrue(room.isFinishing());
		assertFalse(EMChatManager.getInstance().getChatRoom("room7961") != null);
	}
}

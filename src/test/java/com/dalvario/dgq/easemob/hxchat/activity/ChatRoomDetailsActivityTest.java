package com.dalvario.dgq.easemob.hxchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A chat room's details list who is in it; leaving takes the user out and closes the chat (7).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomDetailsActivityTest {

	private static final EMCallBack NONE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	};

	private static final EMValueCallBack<EMChatRoom> JOINED = new EMValueCallBack<EMChatRoom>() {
		public void onSuccess(EMChatRoom room) {
		}

		public void onError(int code, String message) {
		}
	};

	@Test
	public void listsTheMembersAndLeaves() {
		EMChatManager chat = EMChatManager.getInstance();
		chat.login("2001", "pw", NONE);
		chat.joinChatRoom("room9", JOINED);
		chat.login("2002", "pw", NONE);
		chat.joinChatRoom("room9", JOINED);

		ChatRoomDetailsActivity activity = Robolectric.buildActivity(ChatRoomDetailsActivity.class,
				new Intent().putExtra("roomId", "room9")).setup().get();
		ListView members = (ListView) activity.findViewById(R.id.gridview);
		assertEquals(2, members.getAdapter().getCount());
		assertTrue(((TextView) activity.findViewById(R.id.group_name)).getText().toString().endsWith("(2)"));

		activity.findViewById(R.id.btn_exit_grp).performClick();
		// A room the user is not in is not his to see.
		EMChatRoom room = chat.getChatRoom("room9");
		assertTrue(room == null || !room.getMembers().contains("2002"));
		assertEquals(7, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}

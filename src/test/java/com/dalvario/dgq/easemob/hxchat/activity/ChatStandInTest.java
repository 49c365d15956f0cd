package com.dalvario.dgq.easemob.hxchat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.alrario.activity.R;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import stubserver.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A text typed in one user's chat screen goes out through the chat stand-in, shows as sent, and
 * shows in the peer's chat screen once he logs in, read from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStandInTest {

	private static final EMCallBack NONE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	};

	private static ChatActivity openChat(String peer) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("userId", peer);
		intent.putExtra("chatType", 1);
		return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
	}

	private static EMMessage lastShown(ChatActivity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		// The list's own header and footer wrap the chat's adapter.
		ListAdapter list = ((HeaderViewListAdapter) screen.getMessageList().getAdapter()).getWrappedAdapter();
		return (EMMessage) list.getItem(list.getCount() - 1);
	}

	@Test
	public void textSentInAChatReachesThePeer() {
		ReplacementServer.start();
		EMChatManager.getInstance().login("1001", "secret", NONE);
		ChatActivity mine = openChat("2002");
		((EditText) mine.findViewById(R.id.et_sendmessage)).setText("hello");
		mine.findViewById(R.id.btn_send).performClick();
		EMMessage sent = lastShown(mine);
		assertEquals("hello", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals(EMMessage.Status.SUCCESS, sent.status);

		EMChatManager.getInstance().logout(NONE);
		EMChatManager.getInstance().login("2002", "secret", NONE);
		assertEquals(1, EMChatManager.getInstance().getConversation("1001").getUnreadMsgCount());
		ChatActivity theirs = openChat("1001");
		EMMessage received = lastShown(theirs);
		assertEquals("hello", ((TextMessageBody) received.getBody()).getMessage());
		assertEquals(EMMessage.Direct.RECEIVE, received.direct);
		assertEquals(0, EMChatManager.getInstance().getConversation("1001").getUnreadMsgCount());
	}
}

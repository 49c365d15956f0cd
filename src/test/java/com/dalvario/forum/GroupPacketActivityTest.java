package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.GroupDetailsActivity;
import com.dalvario.dgq.easemob.hxchat.activity.GroupsActivity;
import com.dalvario.dgq.entity.GroupMemberEntity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * The public groups from the topics tab: the list comes from the server; a tap joins the group there and
 * opens its chat; a message goes to the group; its info shows its name and lists its members; leaving from the info screen
 * closes the chat, and the group's later messages no longer reach the one who left.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPacketActivityTest {

	private static final EMCallBack NONE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	};

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		boolean ok = false;
		for (int i = 0; i < 100 && !(ok = done.getAsBoolean()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ok);
	}

	@Test
	public void listsJoinsTalksAndLeaves() throws Exception {
		// The server holds a public group.
		HttpURLConnection post = (HttpURLConnection) new URL(ReplacementServer.start() + "/jll_hx_group/add").openConnection();
		post.setDoOutput(true);
		OutputStream out = post.getOutputStream();
		out.write("groupId=g7601&name=老乡群&groupType=1&members=3".getBytes(StandardCharsets.UTF_8));
		out.close();
		assertEquals(200, post.getResponseCode());
		CommunityServer.call("jll_users/add", "uid=7601&nickname=%E9%98%BF%E6%98%8E7601");
		BaseApp.userSession.uid = 7601;
		BaseApp.userSession.loggedIn = true;
		EMChatManager.getInstance().login("7601", "pw", NONE);

		final GroupPacketActivity groups = Robolectric.buildActivity(GroupPacketActivity.class,
				new Intent().putExtra("from", "dgq")).setup().get();
		final int[] at = { -1 };
		waitFor(() -> {
			for (int i = 0; i < groups.groups.size(); i++) {
				if ("g7601".equals(groups.groups.get(i).groupId) && "老乡群".equals(groups.groups.get(i).name)) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		});
		ListView list = (ListView) groups.findViewById(R.id.list);
		int row = at[0] + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		final Intent[] started = { null };
		waitFor(() -> (started[0] = shadowOf(groups).getNextStartedActivity()) != null);
		assertEquals(ChatActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("g7601", started[0].getStringExtra("groupId"));

		// Listed again (the server's answer after the cached one), each group shows once, this one with the member
		// who joined it.
		GroupPacketActivity again = Robolectric.buildActivity(GroupPacketActivity.class,
				new Intent().putExtra("from", "dgq")).setup().get();
		waitFor(() -> again.groups.stream().anyMatch(g -> "g7601".equals(g.groupId) && g.members > 0));
		assertTrue(again.groups.stream().allMatch(g -> g.groupId != null));
		int shown = again.groups.indexOf(again.groups.stream().filter(g -> "g7601".equals(g.groupId)).findFirst().get());
		assertEquals(1, again.groups.stream().filter(g -> "g7601".equals(g.groupId)).count());
		ListView relisted = (ListView) again.findViewById(R.id.list);
		assertEquals("1人", ((android.widget.TextView) relisted.getAdapter().getView(shown + relisted.getHeaderViewsCount(),
				null, relisted).findViewById(R.id.tv_group_item_num)).getText().toString());

		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("大家好");
		chat.findViewById(R.id.btn_send).performClick();
		EMMessage sent = EMChatManager.getInstance().getConversation("g7601").getLastMessage();
		assertEquals("大家好", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());

		chat.findViewById(R.id.container_to_group).performClick();
		Intent info = shadowOf(chat).getNextStartedActivity();
		assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
		GroupInfoActivity infoScreen = Robolectric.buildActivity(GroupInfoActivity.class, info).setup().get();
		// The info shows the group's name and its members (those who joined it, by name).
		waitFor(() -> infoScreen.groupInfo != null && "老乡群".equals(infoScreen.groupInfo.name));
		assertEquals("成员  " + infoScreen.members.size() + "人",
				((android.widget.TextView) infoScreen.findViewById(R.id.tv_group_info_num)).getText().toString());
		assertTrue(infoScreen.members.stream().anyMatch(m -> m.uid == 7601 && "阿明7601".equals(m.nickname)));
		infoScreen.findViewById(R.id.rl_group_all_user).performClick();
		final GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class,
				shadowOf(infoScreen).getNextStartedActivity()).setup().get();
		waitFor(() -> {
			ListAdapter rows = members.memberList.getAdapter();
			for (int i = 0; i < rows.getCount(); i++) {
				if (rows.getItem(i) instanceof GroupMemberEntity && ((GroupMemberEntity) rows.getItem(i)).uid == 7601) {
					return true;
				}
			}
			return false;
		});
		infoScreen.findViewById(R.id.rl_exit_group).performClick();
		assertTrue(infoScreen.isFinishing());
		waitFor(() -> chat.isFinishing());
		assertEquals("成功退出群组", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the group's chat as the user, logged in to chat. */
	private static ChatActivity openGroup(int uid, String groupId) {
		BaseApp.userSession.uid = uid;
		BaseApp.userSession.loggedIn = true;
		EMChatManager.getInstance().login("" + uid, "pw", NONE);
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 2)
				.putExtra("groupId", groupId).putExtra("groupName", "工友群").putExtra("isEntryAgain", 1)).setup().get();
	}

	/** A member who left the group (群组资料 → 退出群组) gets none of its later messages, nor has it among his groups. */
	@Test
	public void aMemberWhoLeftGetsNoneOfItsLaterMessages() throws Exception {
		CommunityServer.call("jll_hx_group/add", "groupId=g7611&name=%E5%B7%A5%E5%8F%8B%E7%BE%A4&groupType=1");
		openGroup(7612, "g7611");
		ChatActivity chat = openGroup(7611, "g7611");
		chat.findViewById(R.id.container_to_group).performClick();
		GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, shadowOf(chat).getNextStartedActivity())
				.setup().get();
		info.findViewById(R.id.rl_exit_group).performClick();
		waitFor(() -> chat.isFinishing());
		CommunityServer.settle();

		ChatActivity other = openGroup(7612, "g7611");
		((EditText) other.findViewById(R.id.et_sendmessage)).setText("明天加班");
		other.findViewById(R.id.btn_send).performClick();
		CommunityServer.settle();
		assertEquals(EMMessage.Status.SUCCESS, EMChatManager.getInstance().getConversation("g7611").getLastMessage().status);
		ChatActivity again = openGroup(7611, "g7611");
		CommunityServer.settle();
		ListAdapter rows = again.getMessageList().getAdapter();
		int got = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			got += rows.getItem(i) instanceof EMMessage && ((TextMessageBody) ((EMMessage) rows.getItem(i)).getBody())
					.getMessage().equals("明天加班") ? 1 : 0;
		}
		assertEquals(0, got);
		GroupsActivity mine = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		assertEquals(0, ((HeaderViewListAdapter) ((ListView) mine.findViewById(R.id.list)).getAdapter()).getWrappedAdapter()
				.getCount());

		// Joining it again from the groups list lets him back in.
		GroupPacketActivity groups = Robolectric.buildActivity(GroupPacketActivity.class,
				new Intent().putExtra("from", "dgq")).setup().get();
		waitFor(() -> groups.groups.stream().anyMatch(g -> "g7611".equals(g.groupId)));
		ListView list = (ListView) groups.findViewById(R.id.list);
		int row = groups.groups.indexOf(groups.groups.stream().filter(g -> "g7611".equals(g.groupId)).findFirst().get())
				+ list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		waitFor(() -> shadowOf(groups).getNextStartedActivity() != null);
		GroupsActivity back = Robolectric.buildActivity(GroupsActivity.class).setup().get();
		assertEquals(1, ((HeaderViewListAdapter) ((ListView) back.findViewById(R.id.list)).getAdapter()).getWrappedAdapter()
				.getCount());
		CommunityServer.settle();
	}

	/** The group's owner taps 添加成员 in its details and saves the picked contacts: they show among its members. */
	@Test
	public void theOwnerAddsPickedContactsToTheGroup() throws Exception {
		EMChatManager.getInstance().login("7621", "pw", NONE);
		GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
				new Intent().putExtra("groupId", "g7621")).setup().get();
		ListView members = (ListView) details.findViewById(R.id.gridview);
		waitFor(() -> members.getAdapter().getCount() == 3);
		members.getAdapter().getView(1, null, members).performClick();
		shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("newmembers", new String[] { "7622", "7623" }));
		waitFor(() -> members.getAdapter().getCount() == 5);
		assertEquals("7623", members.getAdapter().getItem(2));
	}
}

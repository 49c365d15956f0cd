package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/**
 * The other side's profile in a chat: follow, block (kept for the next visit) and report go to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatEditoralActivityTest {

	private static void answered(String toast) throws InterruptedException {
		for (int i = 0; i < 100 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** The view of the dialog showing the text, or null. */
	private static TextView shown(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for the profile's answer from the server, so that none is left to land in the next test. */
	private static void loaded(ChatEditoralActivity profile) throws InterruptedException {
		for (int i = 0; i < 100 && !"工友阿明".equals(profile.author); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("工友阿明", profile.author);
	}

	@Test
	public void followsBlocksAndReports() throws Exception {
		ReplacementServer.start();
		CommunityServer.call("jll_users/add", "uid=7502&nickname=" + java.net.URLEncoder.encode("工友阿明", "UTF-8"));
		BaseApp.userSession.uid = 7501;
		BaseApp.userSession.loggedIn = true;
		// A conversation with the user is on the phone.
		new DataStoreImpl().recordSingleChat(7502, "", "你好", "1700000000", "", "工友", 7501, 1, 0, 1, 0, 0);
		Intent open = new Intent().putExtra("uid", 7502).putExtra("author", "工友").putExtra("from", "single");
		ChatEditoralActivity profile = Robolectric.buildActivity(ChatEditoralActivity.class, open).setup().get();
		loaded(profile);

		profile.findViewById(R.id.chat_message_attention).performClick();
		answered("关注成功");
		assertEquals("已关注", ((Button) profile.findViewById(R.id.chat_message_attention)).getText().toString());

		profile.findViewById(R.id.chat_message_blacklist).performClick();
		shown(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "确定").performClick();
		answered("屏蔽成功");
		profile = Robolectric.buildActivity(ChatEditoralActivity.class, open).setup().get();
		loaded(profile);
		assertFalse(profile.findViewById(R.id.chat_message_blacklist).isEnabled());

		profile.findViewById(R.id.chat_message_jubao).performClick();
		AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
		reasons.getWindow().findViewById(R.id.tv_jubao_lajigg).performClick();
		assertFalse(reasons.isShowing());
		for (int i = 0; i < 100 && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报成功") == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报成功"));
	}

	/**
	 * A group's owner, in its members (群组资料 → 群成员), taps a member's picture: his card's 删除群成员 (确定) takes him out
	 * of the group, its members and its chat.
	 */
	@Test
	public void theOwnerTakesAMemberOutOfTheGroup() throws Exception {
		ReplacementServer.start();
		CommunityServer.call("jll_users/add", "uid=7631&nickname=" + java.net.URLEncoder.encode("群主阿华", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=7632&nickname=" + java.net.URLEncoder.encode("工友阿明", "UTF-8"));
		CommunityServer.call("jll_hx_group/add", "groupId=g7631&name=P10工友群&groupType=1");
		// The group's operators keep its owner's join so.
		CommunityServer.call("jll_hx_group/add_group_user", "group_id=g7631&uid=7631&isOwner=1");
		CommunityServer.call("jll_hx_group/add_group_user", "group_id=g7631&uid=7632");
		BaseApp.userSession.uid = 7631;
		BaseApp.userSession.loggedIn = true;
		GroupMembersActivity members = Robolectric.buildActivity(GroupMembersActivity.class,
				new Intent().putExtra("group_id", "g7631")).setup().get();
		CommunityServer.until(() -> members.memberList.getAdapter().getCount() >= members.memberList.getHeaderViewsCount() + 2);
		View row = null;
		for (int i = 0; i < members.memberList.getAdapter().getCount(); i++) {
			Object item = members.memberList.getAdapter().getItem(i);
			if (item instanceof com.dalvario.dgq.entity.GroupMemberEntity && ((com.dalvario.dgq.entity.GroupMemberEntity) item).uid == 7632) {
				row = members.memberList.getAdapter().getView(i, null, members.memberList);
			}
		}
		row.findViewById(R.id.iv_group_member_users_head).performClick();
		ChatEditoralActivity card = Robolectric.buildActivity(ChatEditoralActivity.class,
				shadowOf(members).getNextStartedActivity()).setup().get();
		loaded(card);
		assertEquals(View.VISIBLE, card.findViewById(R.id.chat_message_remove_member).getVisibility());
		card.findViewById(R.id.chat_message_remove_member).performClick();
		CommitJobDataActivityTest.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "确定").performClick();
		CommunityServer.until(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(CommunityServer.call("jll_hx_group/get_group_members", "group_id=g7631").contains("7632"));
		com.easemob.chat.EMChatManager.getInstance().login("7631", "pw", new com.easemob.EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		assertFalse(com.easemob.chat.EMGroupManager.getInstance().getGroup("g7631").getMembers().contains("7632"));
	}

	/** Opens the group's chat as the user, logged in to chat. */
	private static com.dalvario.dgq.easemob.hxchat.activity.ChatActivity openGroup(int uid, String groupId) {
		BaseApp.userSession.uid = uid;
		BaseApp.userSession.loggedIn = true;
		com.easemob.chat.EMChatManager.getInstance().login("" + uid, "pw", new com.easemob.EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		return Robolectric.buildActivity(com.dalvario.dgq.easemob.hxchat.activity.ChatActivity.class,
				new Intent().putExtra("chatType", 2).putExtra("groupId", groupId).putExtra("groupName", "工友群")
						.putExtra("isEntryAgain", 1)).setup().get();
	}

	/** Sends the text in the chat. */
	private static void say(com.dalvario.dgq.easemob.hxchat.activity.ChatActivity chat, String text) {
		((android.widget.EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	/** The card the picture beside the chat's message opens, as its user taps it. */
	private static Intent tapSender(com.dalvario.dgq.easemob.hxchat.activity.ChatActivity chat, String text) {
		android.widget.ListAdapter rows = chat.getMessageList().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof com.easemob.chat.EMMessage && text.equals(((com.easemob.chat.TextMessageBody)
					((com.easemob.chat.EMMessage) rows.getItem(i)).getBody()).getMessage())) {
				rows.getView(i, null, chat.getMessageList()).findViewById(R.id.iv_userhead).performClick();
			}
		}
		return shadowOf(chat).getNextStartedActivity();
	}

	/**
	 * The group's owner opens its chat after its members did: tapping a member's picture there, his card has
	 * 删除群成员, as the owner's; a member tapping another's has it not.
	 */
	@Test
	public void theOwnerRemovesMembersFromTheGroupChat() throws Exception {
		ReplacementServer.start();
		CommunityServer.call("jll_users/add", "uid=7641&nickname=" + java.net.URLEncoder.encode("群主阿华", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=7642&nickname=" + java.net.URLEncoder.encode("工友阿明", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=7643&nickname=" + java.net.URLEncoder.encode("工友阿强", "UTF-8"));
		CommunityServer.call("jll_hx_group/add", "groupId=g7641&name=P10工友群&groupType=1");
		CommunityServer.call("jll_hx_group/add_group_user", "group_id=g7641&uid=7641&isOwner=1");
		CommunityServer.call("jll_hx_group/add_group_user", "group_id=g7641&uid=7642");
		CommunityServer.call("jll_hx_group/add_group_user", "group_id=g7641&uid=7643");
		openGroup(7642, "g7641");
		openGroup(7643, "g7641");
		say(openGroup(7641, "g7641"), "今晚开会");
		say(openGroup(7642, "g7641"), "收到");
		say(openGroup(7643, "g7641"), "好的");
		CommunityServer.settle();

		com.dalvario.dgq.easemob.hxchat.activity.ChatActivity owners = openGroup(7641, "g7641");
		CommunityServer.settle();
		Intent card = tapSender(owners, "收到");
		assertEquals(1, card.getIntExtra("isOwner", -1));
		ChatEditoralActivity profile = Robolectric.buildActivity(ChatEditoralActivity.class, card).setup().get();
		loaded(profile);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.chat_message_remove_member).getVisibility());

		com.dalvario.dgq.easemob.hxchat.activity.ChatActivity members = openGroup(7642, "g7641");
		CommunityServer.settle();
		assertEquals(0, tapSender(members, "好的").getIntExtra("isOwner", -1));
	}
}

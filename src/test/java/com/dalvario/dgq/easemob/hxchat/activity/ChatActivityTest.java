package com.dalvario.dgq.easemob.hxchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.forum.CommitJobDataActivity;
import com.dalvario.forum.SetMessageActivity;
import com.dalvario.dgq.easemob.hxchat.widget.photoview.PhotoView;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.ReplacementServer;

/**
 * The app logs the user in to chat through its server; a picture picked in a chat is sent, shows in the
 * conversation and is the last message the messages tab keeps for that chat; a picture sent from another phone
 * shows small and opens big.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	/** Logs the user in to chat through the app's server and opens his chat with the other user. */
	private static ChatActivity openChat(int uid, String other) throws Exception {
		login(uid);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("userId", other).putExtra("chatType", 1).putExtra("author", "老乡");
		return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
	}

	/** Logs the user in to chat through the app's server. */
	private static void login(int uid) throws Exception {
		ReplacementServer.start();
		BaseApp.userSession.uid = uid;
		BaseApp.userSession.loggedIn = true;
		EMChatManager.getInstance().logout(null);
		ChatLoginManager.getInstance().login();
		for (int i = 0; i < 100 && !EMChat.getInstance().isLoggedIn(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("" + uid, BaseApp.getUserName());
	}

	/** Picks a picture in the chat's gallery, as the user would. */
	private static File sendPicture(ChatActivity chat) throws Exception {
		chat.findViewById(R.id.btn_picture).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File picture = File.createTempFile("chat", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		shadowOf(Looper.getMainLooper()).idle();
		return picture;
	}

	@Test
	public void aPickedPictureIsSentAndKeptForTheMessagesTab() throws Exception {
		ChatActivity chat = openChat(7401, "7402");
		File picture = sendPicture(chat);

		ListAdapter list = ((HeaderViewListAdapter) chat.getMessageList().getAdapter()).getWrappedAdapter();
		EMMessage sent = (EMMessage) list.getItem(list.getCount() - 1);
		assertEquals(EMMessage.Type.IMAGE, sent.getType());
		assertEquals(picture.getAbsolutePath(), ((ImageMessageBody) sent.getBody()).getLocalUrl());
		assertEquals(EMMessage.Status.SUCCESS, sent.status);

		boolean kept = false;
		for (Friend friend : new DataStoreImpl().getFriends(7401)) {
			kept |= friend.getUid() == 7402 && "图片".equals(friend.getLast_content());
		}
		assertTrue(kept);
	}

	/** A picture the gallery holds no row for is not sent: the chat says it cannot find it. */
	@Test
	public void aPictureTheGalleryHasNoRowForIsNotSent() throws Exception {
		ChatActivity chat = openChat(7487, "7488");
		chat.findViewById(R.id.btn_picture).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		com.dalvario.forum.PostActivityTest.galleryHolds();
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7487")));
		assertEquals(chat.getString(R.string.cant_find_pictures), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A picture an applicant sends from a position's job chat with its referrer lands in the referrer's messages tab
	 * as a chat with an applicant about that position, as his texts do: the row opens the referrer's side of the job
	 * chat. The referrer's answer brings the applicant back, from his tab, to the job chat of that position, whose
	 * 提交入职资料 applies for it.
	 */
	@Test
	public void aJobChatKeepsEachSideAndItsPositionThroughTheMessagesTab() throws Exception {
		ReplacementServer.start();
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		login(7407);
		// As a company page's position opens the chat with its referrer.
		Intent job = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "7408")
				.putExtra("chatType", 1).putExtra("author", "内荐人").putExtra("from", "job_appl")
				.putExtra("shareToFriendType", "job").putExtra("position_id", 55);
		ActivityController<ChatActivity> applicant = Robolectric.buildActivity(ChatActivity.class, job).setup();
		sendPicture(applicant.get());
		applicant.pause().stop().destroy();

		login(7408);
		Intent opened = openFromTab("[图片]");
		assertEquals("7407", opened.getStringExtra("userId"));
		assertEquals("job_recom", opened.getStringExtra("from"));
		assertEquals(55, opened.getIntExtra("position_id", 0));
		ActivityController<ChatActivity> referrer = Robolectric.buildActivity(ChatActivity.class, opened).setup();
		((EditText) referrer.get().findViewById(R.id.et_sendmessage)).setText("欢迎报名");
		referrer.get().findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		referrer.pause().stop().destroy();

		login(7407);
		opened = openFromTab("欢迎报名");
		assertEquals("job_appl", opened.getStringExtra("from"));
		ChatActivity again = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
		again.findViewById(R.id.tv_appl_item_check).performClick();
		Intent apply = shadowOf(again).getNextStartedActivity();
		assertEquals(CommitJobDataActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(55, apply.getIntExtra("id", 0));
	}

	/** Opens the messages tab and taps its first row, showing the last message; answers the chat it opens. */
	private static Intent openFromTab(String last) {
		ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		screen.get().findViewById(R.id.rl_dgq_main_message).performClick();
		screen.pause().resume();
		ListView list = (ListView) screen.get().findViewById(R.id.mlv_main_message_recent_contacts);
		assertEquals(last, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.message)).getText().toString());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent opened = shadowOf(screen.get()).getNextStartedActivity();
		screen.pause().stop().destroy();
		return opened;
	}

	/**
	 * A text received while away shows its unread 1 in the messages tab and the tab's red dot; once the chat is read
	 * from its row, the dot goes. The sender's own tab shows no dot for what he sent.
	 */
	@Test
	public void aReceivedTextShowsTheMessagesTabsDotUntilRead() throws Exception {
		ReplacementServer.start();
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		login(7851);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("userId", "7852").putExtra("chatType", 1).putExtra("author", "老乡");
		ActivityController<ChatActivity> sender = Robolectric.buildActivity(ChatActivity.class, open).setup();
		((EditText) sender.get().findViewById(R.id.et_sendmessage)).setText("在吗");
		sender.get().findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sender.pause().stop().destroy();
		ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		screen.get().findViewById(R.id.rl_dgq_main_message).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, screen.get().findViewById(R.id.iv_dgq_main_message_dot).getVisibility());
		screen.pause().stop().destroy();

		login(7852);
		screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		screen.get().findViewById(R.id.rl_dgq_main_message).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.get().findViewById(R.id.mlv_main_message_recent_contacts);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("在吗", ((TextView) row.findViewById(R.id.message)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.iv_dgq_main_message_dot).getVisibility());

		list.performItemClick(row, 0, 0);
		screen.pause().stop();
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
				shadowOf(screen.get()).getNextStartedActivity()).setup();
		chat.pause().stop().destroy();
		screen.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, screen.get().findViewById(R.id.iv_dgq_main_message_dot).getVisibility());
	}

	/** With 声音 turned off in 通知管理 and 震动 left off, a text received away from its chat neither vibrates nor rings. */
	@Test
	public void aReceivedTextIsSilentWithSoundAndVibrationOff() throws Exception {
		SetMessageActivity settings = Robolectric.buildActivity(SetMessageActivity.class).setup().get();
		settings.findViewById(R.id.check_pub_push).performClick();
		login(7861);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("userId", "7862").putExtra("chatType", 1).putExtra("author", "老乡");
		ActivityController<ChatActivity> sender = Robolectric.buildActivity(ChatActivity.class, open).setup();
		((EditText) sender.get().findViewById(R.id.et_sendmessage)).setText("下班没");
		sender.get().findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sender.pause().stop().destroy();

		login(7862);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下班没", ((TextMessageBody) EMChatManager.getInstance().getConversation("7861").getLastMessage().getBody()).getMessage());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertFalse(shadowOf(vibrator).isVibrating());
		// 声音 on again: the setting outlives the test.
		settings.findViewById(R.id.check_pub_push).performClick();
	}

	/**
	 * A text that failed while the chat was cut off shows its resend mark; a tap and 确定 on the question sends that
	 * text again, not the first one of the chat.
	 */
	@Test
	public void aFailedTextIsResentFromItsMark() throws Exception {
		ChatActivity chat = openChat(7409, "7410");
		EditText field = (EditText) chat.findViewById(R.id.et_sendmessage);
		field.setText("第一句");
		chat.findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EMChatManager.getInstance().logout(null);
		field.setText("第二句");
		chat.findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter list = ((HeaderViewListAdapter) chat.getMessageList().getAdapter()).getWrappedAdapter();
		EMMessage failed = (EMMessage) list.getItem(1);
		assertEquals(EMMessage.Status.FAIL, failed.status);

		login(7409);
		list.getView(1, null, chat.getMessageList()).findViewById(R.id.msg_status).performClick();
		Intent ask = shadowOf(chat).getNextStartedActivity();
		HXAlertDialog question = Robolectric.buildActivity(HXAlertDialog.class, ask).setup().get();
		question.findViewById(R.id.btn_ok).performClick();
		shadowOf(chat).receiveResult(ask, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(EMMessage.Status.SUCCESS, failed.status);
		assertEquals(2, EMChatManager.getInstance().getConversation("7410").getMsgCount());
	}

	/** A text sent with no connection shows its resend mark in its row; once reconnected, 重发 and 确定 reach the receiver. */
	@Test
	public void aTextSentWithNoConnectionReachesTheReceiverFromItsMark() throws Exception {
		ChatActivity chat = openChat(7415, "7416");
		EMChatManager.getInstance().logout(null);
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("断网时的一句");
		chat.findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = chat.getMessageList();
		View mark = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.tv_chatcontent);
			mark = text != null && text.getText().toString().equals("断网时的一句") ? rows.getChildAt(i).findViewById(R.id.msg_status) : mark;
		}
		assertTrue(mark != null && mark.isShown());
		assertTrue(((ImageView) mark).getDrawable() != null && ((ImageView) mark).getDrawable().getIntrinsicWidth() > 0);

		login(7415);
		mark.performClick();
		Intent ask = shadowOf(chat).getNextStartedActivity();
		HXAlertDialog question = Robolectric.buildActivity(HXAlertDialog.class, ask).setup().get();
		question.findViewById(R.id.btn_ok).performClick();
		shadowOf(chat).receiveResult(ask, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		login(7416);
		EMMessage got = EMChatManager.getInstance().getConversation("7415").getLastMessage();
		assertEquals("断网时的一句", ((TextMessageBody) got.getBody()).getMessage());
	}

	/** Texts sent after a post shared to a friend (分享 → 我的好友 → him) show in their bubbles, below its card. */
	@Test
	public void textsAfterASharedPostShowInTheirBubbles() throws Exception {
		login(7411);
		Intent share = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("friend_uid", 7412)
				.putExtra("shareToFriendType", "post").putExtra("title", "小雪看看这帖").putExtra("message", "注塑车间下月涨工资？");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, share).setup().get();
		for (String text : new String[] { "一对一第一句", "一对一第二句" }) {
			((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
			chat.findViewById(R.id.btn_send).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView rows = chat.getMessageList();
		int shown = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView text = (TextView) rows.getChildAt(i).findViewById(R.id.tv_chatcontent);
			shown += text != null && text.getText().toString().startsWith("一对一") && text.isShown() ? 1 : 0;
		}
		assertEquals(2, shown);
	}

	/** The emoji button shows; a big emoji picked from its panel shows in the grid and in the sent message. */
	@Test
	public void aBigEmojiPickedFromTheEmojiButtonIsSentAndShows() throws Exception {
		ChatActivity chat = openChat(7403, "7404");
		assertNotNull(((ImageView) chat.findViewById(R.id.iv_emoticons_normal)).getDrawable());
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		assertNotNull(((ImageView) chat.findViewById(R.id.iv_emoticons_checked)).getDrawable());
		chat.findViewById(R.id.emotionbar_rb_big).performClick();
		GridView grid = (GridView) chat.findViewById(R.id.emotionbar_gv_display);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertNotNull(((ImageView) cell.findViewById(R.id.emote_item_iv_image)).getDrawable());
		grid.performItemClick(cell, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		ListAdapter list = ((HeaderViewListAdapter) chat.getMessageList().getAdapter()).getWrappedAdapter();
		assertEquals("[zemoji_1]", ((TextMessageBody) ((EMMessage) list.getItem(list.getCount() - 1)).getBody()).getMessage());
		View row = list.getView(list.getCount() - 1, null, chat.getMessageList());
		assertNotNull(row.findViewById(R.id.tv_chatcontent).getBackground());
	}

	/** The emoji panel's delete key shows once an emoji is in the text box; a tap takes that emoji back. */
	@Test
	public void theEmojiPanelsDeleteKeyTakesBackTheEmoji() throws Exception {
		ChatActivity chat = openChat(7417, "7418");
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		GridView grid = (GridView) chat.findViewById(R.id.emotionbar_gv_display);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		EditText field = (EditText) chat.findViewById(R.id.et_sendmessage);
		assertTrue(field.getText().length() > 0);
		ImageView delete = (ImageView) chat.findViewById(R.id.emotionbar_iv_delete);
		assertTrue(delete.isShown() && delete.getDrawable() != null && delete.getDrawable().getIntrinsicWidth() > 0);
		delete.performClick();
		assertEquals("", field.getText().toString());
	}

	/** With two letters typed, the emoji panel's delete key takes back the last letter only. */
	@Test
	public void theEmojiPanelsDeleteKeyTakesBackOneOfTwoLetters() throws Exception {
		ChatActivity chat = openChat(7419, "7420");
		EditText field = (EditText) chat.findViewById(R.id.et_sendmessage);
		field.setText("好的");
		field.setSelection(2);
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		chat.findViewById(R.id.emotionbar_iv_delete).performClick();
		assertEquals("好", field.getText().toString());
	}

	/** An @ picked for a room member and then wiped from the text box leaves an empty box, and the chat goes on. */
	@Test
	public void aWipedMentionLeavesAnEmptyTextBox() throws Exception {
		ChatActivity chat = openChat(7421, "7422");
		DgqUserInfo member = new DgqUserInfo();
		member.nickname = "小王";
		new MentionClickListener(chat, member).onClick(null);
		EditText field = (EditText) chat.findViewById(R.id.et_sendmessage);
		assertEquals("@小王:", field.getText().toString());
		field.setText("");
		assertFalse(chat.atMode);
		assertEquals("", field.getText().toString());
	}

	/**
	 * A picture another user sends from his phone shows small in my chat, on a phone that never held it, and a tap
	 * opens it big, fetched from where he sent it.
	 */
	@Test
	public void aPictureFromAnotherPhoneShowsSmallAndOpensBig() throws Exception {
		ReplacementServer.start();
		File picture = File.createTempFile("theirs", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		EMCallBack none = new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		EMChatManager.getInstance().login("7406", "secret", none);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.setReceipt("7405");
		message.addBody(new ImageMessageBody(picture));
		EMChatManager.getInstance().sendMessage(message, none);

		ChatActivity chat = openChat(7405, "7406");
		ListAdapter list = ((HeaderViewListAdapter) chat.getMessageList().getAdapter()).getWrappedAdapter();
		ImageView small = (ImageView) list.getView(list.getCount() - 1, null, chat.getMessageList()).findViewById(R.id.iv_sendPicture);
		// The thumbnail is read away from the UI thread.
		for (int i = 0; i < 100 && !small.hasOnClickListeners(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(48, ((BitmapDrawable) small.getDrawable()).getBitmap().getWidth());

		small.performClick();
		Intent open = shadowOf(chat).getNextStartedActivity();
		assertEquals(ShowBigImage.class.getName(), open.getComponent().getClassName());
		ShowBigImage big = Robolectric.buildActivity(ShowBigImage.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(36, ((BitmapDrawable) ((PhotoView) big.findViewById(R.id.image)).getDrawable()).getBitmap().getHeight());
	}

	/**
	 * After applying for a position (as 提交入职资料 sends it), the applicant's job chat about it says 已提交资料, and a
	 * tap on it says he applied already instead of opening the form again.
	 */
	@Test
	public void aJobChatKnowsThePositionAppliedFor() throws Exception {
		login(7417);
		com.dalvario.forum.CommunityServer.call("jll_job_apply/add", "uid=7417&job_position_id=58&job_recommender_id=74");
		Intent job = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "7418")
				.putExtra("chatType", 1).putExtra("author", "内荐人").putExtra("from", "job_appl")
				.putExtra("shareToFriendType", "job").putExtra("position_id", 58);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, job).setup().get();
		TextView apply = (TextView) chat.findViewById(R.id.tv_appl_item_check);
		com.dalvario.forum.CommunityServer.until(() -> "已提交资料".equals(apply.getText().toString()));
		assertEquals("已提交资料", apply.getText().toString());
		apply.performClick();
		assertEquals("你已经申请过该职位", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(chat).getNextStartedActivity());
	}

	/** The notice of an applicant's message in a job chat opens the referrer's side of that job chat, as its row does. */
	@Test
	public void aJobChatsNoticeOpensTheJobChat() throws Exception {
		login(7421);
		EMChatManager.getInstance().logout(null);
		EMCallBack none = new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		// As the applicant's job chat sends a text to the referrer.
		EMChatManager.getInstance().login("7422", "secret", none);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setReceipt("7421");
		message.addBody(new TextMessageBody("我想报名"));
		message.setAttribute("hx_message_attr_type", "text");
		message.setAttribute("chatjob", "job_recom");
		message.setAttribute("job_pos", 61);
		EMChatManager.getInstance().sendMessage(message, none);
		login(7421);
		shadowOf(Looper.getMainLooper()).idle();

		android.app.NotificationManager notices = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		java.util.List<android.app.Notification> all = shadowOf(notices).getAllNotifications();
		Intent opened = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
		assertEquals("7422", opened.getStringExtra("userId"));
		assertEquals("job_recom", opened.getStringExtra("from"));
		assertEquals(61, opened.getIntExtra("position_id", 0));
	}

	/** A user blacklisted (拉黑) from his page no longer gets his texts through: his chat text doesn't reach me. */
	@Test
	public void aUserBlacklistedFromHisPageCannotChatMe() throws Exception {
		login(7881);
		com.dalvario.forum.SetIEditorialActivity page = Robolectric.buildActivity(com.dalvario.forum.SetIEditorialActivity.class,
				new Intent().putExtra("uid", 7882)).setup().get();
		com.dalvario.forum.CommunityServer.settle();
		page.findViewById(R.id.ib_arrow).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_set_editorial_black_list).performClick();
		assertTrue(com.alrario.gai.calender.CalenderActivityTest.clickButton(
				org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		com.dalvario.forum.CommunityServer.until(() -> org.robolectric.shadows.ShadowToast.showedToast("已被关进小黑屋!"));
		assertTrue(org.robolectric.shadows.ShadowToast.showedToast("已被关进小黑屋!"));

		login(7882);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
				.putExtra("userId", "7881").putExtra("chatType", 1).putExtra("author", "老乡");
		ActivityController<ChatActivity> sender = Robolectric.buildActivity(ChatActivity.class, open).setup();
		((EditText) sender.get().findViewById(R.id.et_sendmessage)).setText("骚扰");
		sender.get().findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sender.pause().stop().destroy();

		login(7881);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, EMChatManager.getInstance().getConversation("7882").getMsgCount());
	}
}

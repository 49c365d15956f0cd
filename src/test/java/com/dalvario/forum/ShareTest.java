package com.dalvario.forum;

import static com.dalvario.forum.RewardsTest.store;
import static com.dalvario.forum.RewardsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ReplacementServer;

/** Share tasks, the share page and sharing to a friend against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	public void logIn() {
		ReplacementServer.start();
		BaseApp.userSession.uid = 9600;
		BaseApp.userSession.loggedIn = true;
	}

	/** The open task shares a post to Qzone, which wins a draw: claiming it signs in for the day and shows the sign-in
	 * reward screen with the money credited. */
	@Test
	public void sharedPostWinsTheDraw() throws Exception {
		store("jll_money_login_log/add", "{\"results\":{\"money\":5,\"desc\":\"连续签到1天\",\"experience\":2}}");
		CommunityServer.call("jll_users/add", "uid=9600&nickname=a9600");
		// The hot-post list names its platform, so this answer (with another) stays out of that list.
		store("jll_thread_hot/add", "{\"platform\":\"share_task\",\"results\":[{\"thid\":9601,\"tid\":9602,\"uid\":9603,\"textMessage\":\"今天加班到十点\"}],"
				+ "\"extraInfo\":{\"daily_share_status\":1,\"daily_share_endtime\":3600}}");
		RegistrationBeforeActivity signIn = Robolectric.buildActivity(RegistrationBeforeActivity.class).setup().get();
		waitFor(() -> signIn.takeState == 1);
		assertEquals(View.VISIBLE, signIn.takeShareText.getVisibility());
		signIn.findViewById(R.id.rl_reg_before_take).performClick();
		Intent intent = shadowOf(signIn).getNextStartedActivity();
		assertEquals(ShareTaskActivity.class.getName(), intent.getComponent().getClassName());

		ShareTaskActivity task = Robolectric.buildActivity(ShareTaskActivity.class, intent).setup().get();
		TextView content = (TextView) task.findViewById(R.id.tv_share_task_content);
		waitFor(() -> "今天加班到十点".equals(content.getText().toString()));
		assertEquals("今天加班到十点", content.getText().toString());
		task.findViewById(R.id.tv_share_start).performClick();
		waitFor(() -> "已完成".equals(task.startText.getText().toString()));
		assertEquals("已完成", task.startText.getText().toString());

		Dialog reward = ShadowDialog.getLatestDialog();
		reward.getWindow().findViewById(R.id.tv_hongbao_dialog_confrim).performClick();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(task).getNextStartedActivity()) != null);
		assertEquals(MainRegistrationActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(2, next[0].getIntExtra("isregesition", 0));
		MainRegistrationActivity drawn = Robolectric.buildActivity(MainRegistrationActivity.class, next[0]).setup().get();
		assertEquals("获得5工钱", ((TextView) drawn.findViewById(R.id.tv_regesition_text1)).getText().toString());
		assertEquals(5, new org.json.JSONObject(CommunityServer.call("jll_users/get_user_center_info", "uid=9600"))
				.getJSONObject("results").getJSONObject("userInfo").getInt("payPoints"));
	}

	/** While the day's share task is open, the daily draw's share entry (每日分享) opens it. */
	@Test
	public void drawsShareEntryOpensTheOpenTask() throws Exception {
		store("jll_thread_hot/add", "{\"id\":9650,\"platform\":\"share_task\",\"results\":[{\"thid\":9651,\"tid\":9652,"
				+ "\"uid\":9653,\"textMessage\":\"今天准点下班\"}],\"extraInfo\":{\"daily_share_status\":1,\"daily_share_endtime\":3600}}");
		RegistrationActivity draw = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		waitFor(() -> draw.shareState == 1);
		draw.findViewById(R.id.ll_regesition_share).performClick();
		Intent intent = shadowOf(draw).getNextStartedActivity();
		// Taken off again, so the other tests' share task answers stay the server's.
		CommunityServer.call("jll_thread_hot/delete", "id=9650");
		assertEquals(ShareTaskActivity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
	}

	/** A claimed medal is shown off from the share page to a friend picked from my friends, in a chat message. */
	@Test
	public void medalIsSharedToAFriend() throws Exception {
		// My friends: the users I (9600) follow.
		store("jll_users/add", "{\"uid\":9701,\"nickname\":\"工友阿宝\",\"sex\":1}");
		store("jll_users/add", "{\"uid\":9702,\"nickname\":\"工友阿贵\",\"sex\":1}");
		store("jll_users_follow/add", "{\"uid\":9600,\"fid\":9701}");
		store("jll_users_follow/add", "{\"uid\":9600,\"fid\":9702}");
		java.util.ArrayList<com.dalvario.dgq.entity.MedalData> medals = new java.util.ArrayList<com.dalvario.dgq.entity.MedalData>();
		com.dalvario.dgq.entity.MedalData medal = new com.dalvario.dgq.entity.MedalData();
		medal.medalName = "签到达人";
		medals.add(medal);
		BaseApp.getInstance().putCacheObject("allmedal", medals);
		Intent intent = new Intent().putExtra("position", 0).putExtra("medal_type", 1).putExtra("uid", 9600);
		MedalShowActivity show = Robolectric.buildActivity(MedalShowActivity.class, intent).setup().get();
		show.findViewById(R.id.tv_medal_status).performClick();

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
		share.findViewById(R.id.tv_share_to_circle).performClick();
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
		android.widget.ListView list = (android.widget.ListView) friends.findViewById(R.id.alv_myfriends_list);
		int[] at = {-1};
		waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof com.dalvario.dgq.entity.UidInfo && ((com.dalvario.dgq.entity.UidInfo) item).uid == 9701) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		});
		list.performItemClick(null, at[0], 0);

		ShareToFriendActivity confirm = Robolectric.buildActivity(ShareToFriendActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
		confirm.findViewById(R.id.btn_query).performClick();
		Intent chat = shadowOf(confirm).getNextStartedActivity();
		assertEquals(9701, chat.getIntExtra("friend_uid", 0));
		assertEquals("medal", chat.getStringExtra("shareToFriendType"));
		assertEquals("领到勋章啦", chat.getStringExtra("title"));
	}

	/** The task screen opened while the server can't be reached says the data failed to load and stays open. */
	@Test
	public void taskWithoutItsDataSaysSo() throws Exception {
		System.setProperty("app.server", "http://127.0.0.1:1");
		ShareTaskActivity task;
		try {
			task = Robolectric.buildActivity(ShareTaskActivity.class).setup().get();
		} finally {
			ReplacementServer.start();
		}
		TextView[] message = new TextView[1];
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& (message[0] = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)) != null
				&& "数据加载失败".equals(message[0].getText().toString()));
		assertEquals("数据加载失败", message[0].getText().toString());
		assertEquals(false, task.isFinishing());
	}
}

package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.forum.CommunityServer;
import com.dalvario.forum.MineAttentionActivity;
import com.dalvario.forum.SetIEditorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.ReplacementServer;

/** The "me" tab of the main screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	private static MainFragmentActivity openMeTab(int uid) {
		// The cover stores the holiday tables the overtime tab reads, as on a phone.
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		BaseApp.userSession.uid = uid;
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Logged out, the tab offers login and keeps its placeholder once the server finds no user 0. */
	@Test
	public void loggedOutTabOffersLogin() throws Exception {
		ReplacementServer.start();
		// Logged out as the settings' logout leaves it (an earlier test may have logged in).
		BaseApp.userSession.logout();
		MainFragmentActivity main = openMeTab(0);
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_not).getVisibility());
		assertEquals("踏上你的奇妙之旅吧~", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
	}

	/** Logged in from the tab's 登录 (the login screen closes back to it), the tab shows my ID. */
	@Test
	public void loggedInFromTheTabShowsMyId() throws Exception {
		ReplacementServer.start();
		BaseApp.userSession.logout();
		org.robolectric.android.controller.ActivityController<MainFragmentActivity> controller = Robolectric
				.buildActivity(MainFragmentActivity.class);
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = controller.setup().get();
		main.findViewById(R.id.rl_dgq_main_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_login).performClick();
		CommunityServer.call("jll_users/jjb_mobile_reg", "mobile=13900080805&password=pw80805&nickname=%E9%98%BF%E4%BA%94");
		// Logged in as the login's answer leaves it (LoginCallback), the login screen closed.
		BaseApp.userSession.saveLoginResult(CommunityServer.call("jll_users/login", "mobile=13900080805&password=pw80805"));
		controller.pause().resume();
		assertEquals("ID:" + BaseApp.userSession.uid,
				((TextView) main.findViewById(R.id.tv_status_second)).getText().toString());
		BaseApp.userSession.logout();
	}

	/**
	 * A newly registered user, logged in: the tab's user-centre request fills the name, friends,
	 * coins and sign state from what the server keeps for the account, and my details open my page.
	 */
	@Test
	public void tabShowsTheUserCentre() throws Exception {
		CommunityServer.call("jll_users/jjb_mobile_reg", "mobile=13900080801&password=pw80801&sex=1&nickname=%E9%98%BF%E6%98%8E");
		String login = CommunityServer.call("jll_users/login", "mobile=13900080801&password=pw80801");
		// Logged in as the login's answer leaves it (LoginCallback).
		BaseApp.userSession.saveLoginResult(login);
		int uid = BaseApp.userSession.uid;
		// His details, kept by uid in jll_users_info.
		CommunityServer.callJson("jll_users_info/update", "{\"uid\":" + uid + ",\"payPoints\":120,\"todayIsSign\":1}");
		// Three friends: the people he follows.
		for (int fid : new int[] { 80802, 80803, 80804 }) {
			CommunityServer.call("jll_users_follow/add", "uid=" + uid + "&fid=" + fid);
		}
		meTabShowsUserCentreAndOpensMyPage(uid);
	}

	private void meTabShowsUserCentreAndOpensMyPage(int uid) throws Exception {
		org.junit.Assert.assertTrue(uid > 0);
		MainFragmentActivity main = openMeTab(uid);
		TextView friends = (TextView) main.findViewById(R.id.tv_setmain_friend_int);
		CommunityServer.until(() -> "3".equals(friends.getText().toString()));
		assertEquals("3", friends.getText().toString());
		assertEquals("阿明", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("120", ((TextView) main.findViewById(R.id.tv_my_circle_int)).getText().toString());
		assertEquals("已签", ((TextView) main.findViewById(R.id.tv_topic_editorail)).getText().toString());
		// A new account's rank, the first, kept for the session too.
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_setmain_rank_int)).getText().toString());
		assertEquals(1, BaseApp.userSession.rank);

		main.findViewById(R.id.rl_setmain_myself).performClick();
		Intent myPage = shadowOf(main).getNextStartedActivity();
		assertEquals(SetIEditorialActivity.class.getName(), myPage.getComponent().getClassName());
		assertEquals(uid, myPage.getIntExtra("uid", 0));
		assertEquals("阿明", myPage.getStringExtra("author"));
	}

	/**
	 * A new user's first visit to the tab, logged in: the guide shows over it until a tap takes it away, and then
	 * a tap on my details opens my page.
	 */
	@Test
	public void firstVisitShowsTheGuideUntilTapped() throws Exception {
		CommunityServer.call("jll_users/jjb_mobile_reg", "mobile=13900080821&password=pw80821&nickname=%E9%98%BF%E5%85%AB");
		BaseApp.userSession.saveLoginResult(CommunityServer.call("jll_users/login", "mobile=13900080821&password=pw80821"));
		// Never shown on this phone, as on a new install.
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("is_first_type_guide_two_dgq");
		MainFragmentActivity main = openMeTab(BaseApp.userSession.uid);
		com.dalvario.forum.FoundJobActivityTest.guideShowsUntilTapped(main.findViewById(R.id.iv_dgq_guide_two));
		main.findViewById(R.id.rl_setmain_myself).performClick();
		assertEquals(SetIEditorialActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		BaseApp.userSession.logout();
	}

	/** "My attention" on the tab opens the list of the topics I follow, holding one I joined. */
	@Test
	public void myAttentionListsTheTopicsIFollow() throws Exception {
		CommunityServer.callJson("jll_users_towntalk/add", "{\"uid\":80890,\"tid\":80891,\"towntalkInfo\":{\"tid\":80891,\"towntalk\":\"加班群\"}}");
		MainFragmentActivity main = openMeTab(80890);
		main.findViewById(R.id.rl_myAttention).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(MineAttentionActivity.class.getName(), opened.getComponent().getClassName());
		MineAttentionActivity attention = Robolectric.buildActivity(MineAttentionActivity.class, opened).setup().get();
		android.widget.ListAdapter rows = ((android.widget.ListView) attention
				.findViewById(R.id.dgq_main_topic_listview_attention)).getAdapter();
		java.util.function.BooleanSupplier listed = () -> java.util.stream.IntStream.range(0, rows.getCount())
				.anyMatch(i -> rows.getItem(i) instanceof JjbTopicEntity
				&& "加班群".equals(((JjbTopicEntity) rows.getItem(i)).towntalkInfo.towntalk));
		CommunityServer.until(listed);
		org.junit.Assert.assertTrue(listed.getAsBoolean());
	}

	/** The tab's share row opens the pay share. */
	@Test
	public void shareRowOpensThePayShare() {
		MainFragmentActivity main = openMeTab(0);
		main.findViewById(R.id.rl_to_share).performClick();
		assertEquals(com.alrario.activity.ShareActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Supplier;

/** My friends page, the follows and fans it opens, and my new fans, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	private static boolean named(List<UidInfo> list, String nickname) {
		for (UidInfo u : list) {
			if (nickname.equals(u.nickname)) {
				return true;
			}
		}
		return false;
	}

	private static void waitFor(Supplier<Boolean> done) throws Exception {
		for (int i = 0; i < 150 && !done.get(); i++) {
			CommunityServer.idle(1);
		}
	}

	/**
	 * My friends page lists the users I follow, by name; "my follows" and "my fans" open their lists of the users the
	 * server keeps.
	 */
	@Test
	public void friendsPageOpensFollowsAndFans() throws Exception {
		// I (80820) follow 阿丽 and 阿强; 阿强 follows me.
		CommunityServer.call("jll_users/add", "uid=80821&nickname=%E9%98%BF%E4%B8%BD80821&sex=0");
		CommunityServer.call("jll_users/add", "uid=80822&nickname=%E9%98%BF%E5%BC%BA80822&sex=1");
		CommunityServer.call("jll_users_follow/add", "uid=80822&fid=80820");
		BaseApp.userSession.uid = 80820;
		int[] followed = { 0 };
		for (int fid : new int[] { 80821, 80822 }) {
			HttpHelper.send(ApiClient.followUser(fid), new ResponseListener() {
				public void onSuccess(int code, String message, Object data) {
					followed[0]++;
				}

				public void onFailure(int code, String message, Object data) {
				}
			});
		}
		waitFor(() -> followed[0] == 2);
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class,
				new Intent().putExtra("followNum", 2).putExtra("fansNum", 1)).setup().get();
		assertEquals("2", ((android.widget.TextView) friends.findViewById(R.id.tv_myfriends_my_comment_number))
				.getText().toString());
		android.widget.ListView rows = (android.widget.ListView) friends.findViewById(R.id.alv_myfriends_list);
		waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		android.view.View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertTrue(((android.widget.TextView) first.findViewById(R.id.tv_myfriends_users_nickname)).getText().toString()
				.matches("阿丽80821|阿强80822"));

		friends.findViewById(R.id.rl_myfriends_my_comment).performClick();
		Intent follows = shadowOf(friends).getNextStartedActivity();
		assertEquals(MyAttentionActivity.class.getName(), follows.getComponent().getClassName());
		MyAttentionActivity following = Robolectric.buildActivity(MyAttentionActivity.class, follows).setup().get();
		waitFor(() -> named(following.uidList, "阿丽80821"));
		assertTrue(named(following.uidList, "阿丽80821") && named(following.uidList, "阿强80822"));
		// Each row shows the follow: one way (1), or each following the other (2).
		for (UidInfo u : following.uidList) {
			assertEquals(u.nickname, u.uid == 80822 ? 2 : 1, u.status);
		}

		friends.findViewById(R.id.rl_myfriends_my_fellow).performClick();
		Intent fans = shadowOf(friends).getNextStartedActivity();
		assertEquals(MyFellowActivity.class.getName(), fans.getComponent().getClassName());
		MyFellowActivity fansPage = Robolectric.buildActivity(MyFellowActivity.class, fans).setup().get();
		waitFor(() -> named(fansPage.uidList, "阿强80822"));
		assertTrue(named(fansPage.uidList, "阿强80822"));
		assertEquals(2, fansPage.uidList.get(0).status);
	}

	/**
	 * Another user's follows ("TA关注的") and fans ("TA的粉丝"), opened with his uid, list the users he follows and
	 * who follow him, not mine.
	 */
	@Test
	public void anotherUsersFollowsAreHis() throws Exception {
		// 81822 follows 阿东81823 and is followed by 阿西81824; I (81821) follow no one.
		CommunityServer.call("jll_users/add", "uid=81823&nickname=" + java.net.URLEncoder.encode("阿东81823", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=81824&nickname=" + java.net.URLEncoder.encode("阿西81824", "UTF-8"));
		CommunityServer.call("jll_users_follow/add", "uid=81822&fid=81823");
		CommunityServer.call("jll_users_follow/add", "uid=81824&fid=81822");
		BaseApp.userSession.uid = 81821;
		MyAttentionActivity his = Robolectric.buildActivity(MyAttentionActivity.class,
				new Intent().putExtra("uid", 81822)).setup().get();
		assertEquals("TA关注的", ((android.widget.TextView) his.findViewById(R.id.tv_back)).getText().toString());
		waitFor(() -> named(his.uidList, "阿东81823"));
		assertTrue(named(his.uidList, "阿东81823"));
		MyFellowActivity hisFans = Robolectric.buildActivity(MyFellowActivity.class,
				new Intent().putExtra("uid", 81822)).setup().get();
		waitFor(() -> named(hisFans.uidList, "阿西81824"));
		assertTrue(named(hisFans.uidList, "阿西81824"));
	}

	/**
	 * A user followed from his page finds the follower among his fans ("我的粉丝" on his friends page, opened from
	 * the me tab, with their number), also after another follower has taken his follow back; the me tab counts his
	 * friends.
	 */
	@Test
	public void theFollowedUserSeesHisNewFan() throws Exception {
		int followed = new org.json.JSONObject(CommunityServer.call("jll_users/jjb_mobile_reg",
				"mobile=13900080830&nickname=%E9%98%BF%E4%B9%A180830&sex=1")).getJSONObject("data").getInt("uid");
		int fan = new org.json.JSONObject(CommunityServer.call("jll_users/jjb_mobile_reg",
				"mobile=13900080831&nickname=%E5%BD%AD%E5%B0%8F%E5%9B%9B80831&sex=1")).getJSONObject("data").getInt("uid");
		BaseApp.userSession.loggedIn = true;
		for (int follower : new int[] { fan, 80832 }) {
			BaseApp.userSession.uid = follower;
			SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
					new Intent().putExtra("uid", followed)).setup().get();
			android.view.View follow = page.findViewById(R.id.ll_add_attention);
			CommunityServer.settle();
			follow.performClick();
			waitFor(() -> follow.getVisibility() == android.view.View.GONE);
			if (follower == 80832) {
				page.findViewById(R.id.ib_arrow).performClick();
				page.arrowDialog.findViewById(R.id.tv_set_editorial_remove_attention).performClick();
				waitFor(() -> follow.getVisibility() == android.view.View.VISIBLE);
			}
		}

		CommunityServer.call("jll_users_follow/add", "uid=" + followed + "&fid=80833");
		Robolectric.buildActivity(com.alrario.activity.frontCoverActivity.class).setup();
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":" + followed + ",\"nickname\":\"阿乡80830\"}}");
		com.dalvario.dgq.main.MainFragmentActivity main = Robolectric.buildActivity(
				com.dalvario.dgq.main.MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_mine).performClick();
		waitFor(() -> main.findViewById(R.id.tv_nickname) != null && "阿乡80830".equals(
				((android.widget.TextView) main.findViewById(R.id.tv_nickname)).getText().toString()));
		// 好友: the one he follows.
		android.widget.TextView friendCount = (android.widget.TextView) main.findViewById(R.id.tv_setmain_friend_int);
		waitFor(() -> "1".equals(friendCount.getText().toString()));
		assertEquals("1", friendCount.getText().toString());
		main.findViewById(R.id.ll_setmain_friend).performClick();
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("1", ((android.widget.TextView) friends.findViewById(R.id.tv_myfriends_my_fellow_number)).getText()
				.toString());
		friends.findViewById(R.id.rl_myfriends_my_fellow).performClick();
		MyFellowActivity fans = Robolectric.buildActivity(MyFellowActivity.class,
				shadowOf(friends).getNextStartedActivity()).setup().get();
		waitFor(() -> named(fans.uidList, "彭小四80831"));
		assertTrue(named(fans.uidList, "彭小四80831"));
		// His new fans (新的粉丝, from the message tab) name the follower.
		NewFansActivity newFans = Robolectric.buildActivity(NewFansActivity.class).setup().get();
		Supplier<Boolean> noted = () -> java.util.stream.IntStream.range(0, newFans.adapter.getCount()).anyMatch(i ->
				"彭小四80831".equals(((com.dalvario.dgq.entity.NewFans) newFans.adapter.getItem(i)).users.nickname));
		waitFor(noted);
		assertTrue(noted.get());
		BaseApp.userSession.logout();
	}

	/** A signature a user saves on his edit form shows in his row among the follows of one who follows him. */
	@Test
	public void aSignatureSavedShowsInTheFollowsRow() throws Exception {
		AddFriendActivityTest.newUser("13900080840", "阿签80840");
		int signer = BaseApp.userSession.uid;
		SetIEditorialActivity myPage = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", signer).putExtra("ismine", true)).setup().get();
		CommunityServer.settle();
		myPage.findViewById(R.id.tv_topic).performClick();
		SetIEditorialTwoActivity edit = Robolectric.buildActivity(SetIEditorialTwoActivity.class,
				shadowOf(myPage).getNextStartedActivityForResult().intent).setup().get();
		CommunityServer.settle();
		edit.personalityEdit.setText("加班也快乐");
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		CommunityServer.waitFor("jll_users_info/list", "uid=" + signer, "加班也快乐");

		AddFriendActivityTest.newUser("13900080841", "阿关80841");
		SetIEditorialActivity page = Robolectric.buildActivity(SetIEditorialActivity.class,
				new Intent().putExtra("uid", signer)).setup().get();
		android.view.View follow = page.findViewById(R.id.ll_add_attention);
		CommunityServer.settle();
		follow.performClick();
		waitFor(() -> follow.getVisibility() == android.view.View.GONE);
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
		CommunityServer.settle();
		friends.findViewById(R.id.rl_myfriends_my_comment).performClick();
		MyAttentionActivity following = Robolectric.buildActivity(MyAttentionActivity.class,
				shadowOf(friends).getNextStartedActivity()).setup().get();
		waitFor(() -> named(following.uidList, "阿签80840"));
		android.view.View row = following.adapter.getView(0, null, following.listView);
		assertEquals("加班也快乐", ((android.widget.TextView) row.findViewById(R.id.tv_myfriends_head_user_feeling))
				.getText().toString());
		BaseApp.userSession.logout();
	}

	/**
	 * A post shared to friends (my friends page opened with it) is shared to the fan or the follow tapped on the
	 * fans' or the follows' page, with that post.
	 */
	@Test
	public void aPostIsSharedToTheFanOrFollowTapped() throws Exception {
		// 80842 and 80843 follow me (80841); I follow both.
		for (int other : new int[] { 80842, 80843 }) {
			CommunityServer.call("jll_users/add", "uid=" + other + "&nickname=%E7%B2%89" + other);
			CommunityServer.call("jll_users_follow/add", "uid=" + other + "&fid=80841");
			CommunityServer.call("jll_users_follow/add", "uid=80841&fid=" + other);
		}
		BaseApp.userSession.uid = 80841;
		BaseApp.userSession.rank = 3;
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class, new Intent()
				.putExtra("from_where", "PostedAdapter").putExtra("thid", 80849)).setup().get();
		for (int page : new int[] { R.id.rl_myfriends_my_fellow, R.id.rl_myfriends_my_comment }) {
			friends.findViewById(page).performClick();
			Intent opened = shadowOf(friends).getNextStartedActivity();
			android.app.Activity list = page == R.id.rl_myfriends_my_fellow
					? Robolectric.buildActivity(MyFellowActivity.class, opened).setup().get()
					: Robolectric.buildActivity(MyAttentionActivity.class, opened).setup().get();
			List<UidInfo> users = list instanceof MyFellowActivity ? ((MyFellowActivity) list).uidList
					: ((MyAttentionActivity) list).uidList;
			waitFor(() -> named(users, "粉80842") && named(users, "粉80843"));
			android.widget.ListView rows = (android.widget.ListView) list.findViewById(
					page == R.id.rl_myfriends_my_fellow ? R.id.alv_myfellow_list : R.id.alv_myAttention_list);
			int last = users.size() - 1;
			rows.performItemClick(null, rows.getHeaderViewsCount() + last, 0);
			Intent share = shadowOf(list).getNextStartedActivity();
			assertEquals(ShareToFriendActivity.class.getName(), share.getComponent().getClassName());
			assertEquals(users.get(last).uid, share.getIntExtra("friend_uid", 0));
			assertEquals(80849, share.getIntExtra("thid", 0));
		}
	}

	/** My new fans list the follow notices the server keeps, each with who followed me. */
	@Test
	public void newFansAreListed() throws Exception {
		CommunityServer.callJson("jll_system_follow_msg/add", "{\"datetime\":\"1765800000\",\"users\":{\"uid\":80823,\"nickname\":\"新粉80823\"}}");
		NewFansActivity page = Robolectric.buildActivity(NewFansActivity.class).setup().get();
		Supplier<Boolean> listed = () -> {
			for (int i = 0; i < page.adapter.getCount(); i++) {
				if ("新粉80823".equals(((com.dalvario.dgq.entity.NewFans) page.adapter.getItem(i)).users.nickname)) {
					return true;
				}
			}
			return false;
		};
		waitFor(listed);
		assertTrue(listed.get());
	}
}

package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailsActivityTest {

	/** Following a channel from its details is stored and counts me among its members. */
	@Test
	public void followingAChannelCountsMeIn() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7041&tid=7041&towntalk=五金厂&members=3");
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.uid = 7091;
		ChannelDetailsActivity activity = Robolectric.buildActivity(ChannelDetailsActivity.class,
				new Intent().putExtra("tid", 7041).putExtra("towntalk", "五金厂").putExtra("uid", 7090)
						.putExtra("members", 3).putExtra("mark", 0)).setup().get();
		CommunityServer.idle(20);
		activity.findViewById(R.id.tv_topic).performClick();
		String stored = CommunityServer.waitFor("jll_users_towntalk/list", "tid=7041", "7041");
		assertTrue(stored, stored.contains("\"tid\":\"7041\""));
		CommunityServer.until(() -> activity.mark == 1);
		assertEquals(1, activity.mark);
		assertEquals("取消关注", ((TextView) activity.findViewById(R.id.tv_topic)).getText().toString());
		BaseApp.userSession.loggedIn = false;
		BaseApp.userSession.uid = 0;
	}

	/** Details left with the phone's back key hand the channel page the follow made there. */
	@Test
	public void theBackKeyHandsTheFollowToTheChannelPage() throws Exception {
		CommunityServer.call("jll_users/add", "uid=47071&nickname=阿喷&sex=1&fullAvatar=");
		CommunityServer.callJson("jll_towntalk/add", "{\"id\":47072,\"tid\":47072,\"towntalk\":\"喷涂厂\"}");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47071,\"nickname\":\"阿喷\"}}");
		PostListActivity channel = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 47072).putExtra("towntalk", "喷涂厂")).setup().get();
		CommunityServer.until(() -> channel.topicInfo != null);
		CommunityServer.settle();
		channel.findViewById(R.id.ib_arrow).performClick();
		channel.popupWindow.getContentView().findViewById(R.id.tv_topic_detail).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(channel).getNextStartedActivityForResult();
		ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class, open.intent).setup().get();
		CommunityServer.settle();
		details.findViewById(R.id.tv_topic).performClick();
		CommunityServer.until(() -> details.mark == 1);
		details.onBackPressed();
		shadowOf(channel).receiveResult(open.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		BaseApp.userSession.logout();
		assertEquals(1, channel.mark);
		assertEquals(View.GONE, channel.findViewById(R.id.tv_add_attention).getVisibility());
	}

	/** A channel with no description keeps its page's placeholder once its details arrive. */
	@Test
	public void aChannelWithNoDescriptionSaysSo() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=47049&tid=47049&towntalk=包装厂");
		ChannelDetailsActivity activity = Robolectric.buildActivity(ChannelDetailsActivity.class,
				new Intent().putExtra("tid", 47049).putExtra("towntalk", "包装厂").putExtra("members", 0)).setup().get();
		CommunityServer.settle(); // its details, which name no description
		assertEquals("此频道主很懒，没有写简介~", activity.descView.getText().toString());
	}

	/**
	 * A channel's page counts and shows its followers, whoever opens it, and knows whether the one opening it follows
	 * it: opened again by the user who followed it, it no longer offers the follow.
	 */
	@Test
	public void aChannelsPageShowsItsFollowers() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7044&tid=7044&towntalk=电池厂");
		CommunityServer.call("jll_towntalk/add", "id=7045&tid=7045&towntalk=电池厂夜班");
		Intent open = new Intent().putExtra("tid", 7044).putExtra("towntalk", "电池厂");
		CommunityServer.call("jll_users/add", "uid=7046&nickname=阿电&sex=1&fullAvatar=");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7046,\"nickname\":\"阿电\"}}");
		PostListActivity first = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		CommunityServer.settle();
		first.findViewById(R.id.tv_add_attention).performClick();
		CommunityServer.until(() -> first.mark == 1);

		// Another user, following another channel, sees the follower (not his own channels) and the count.
		CommunityServer.call("jll_users/add", "uid=7047&nickname=阿池&sex=2&fullAvatar=");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7047,\"nickname\":\"阿池\"}}");
		CommunityServer.call("jll_users_towntalk/add", "uid=7047&tid=7045");
		PostListActivity other = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		CommunityServer.until(() -> "1".equals(other.membersText.getText().toString()) && other.themList.size() == 1
				&& other.themList.get(0).uid == 7046);
		assertEquals("1", other.membersText.getText().toString());
		assertEquals(7046, other.themList.get(0).uid);
		assertEquals(View.VISIBLE, other.findViewById(R.id.tv_add_attention).getVisibility());

		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7046,\"nickname\":\"阿电\"}}");
		PostListActivity again = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		CommunityServer.until(() -> again.mark == 1);
		assertEquals(1, again.mark);
		assertEquals(View.GONE, again.findViewById(R.id.tv_add_attention).getVisibility());
		BaseApp.userSession.logout();
	}

	/** TA们在这里, opened from a channel's details, lists the channel's followers. */
	@Test
	public void themHereListsTheChannelsFollowers() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=40041&tid=40041&towntalk=纸箱厂");
		CommunityServer.call("jll_users/add", "uid=40042&nickname=阿纸&sex=1&fullAvatar=");
		CommunityServer.call("jll_users_towntalk/add", "uid=40042&tid=40041");
		ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class,
				new Intent().putExtra("tid", 40041).putExtra("towntalk", "纸箱厂")).setup().get();
		CommunityServer.settle();
		details.findViewById(R.id.rl_them).performClick();
		ThemHereActivity them = Robolectric.buildActivity(ThemHereActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		android.widget.ListView list = them.listView;
		CommunityServer.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("阿纸", ((TextView) row.findViewById(R.id.tv_myfriends_users_nickname)).getText().toString());
		CommunityServer.settle();
	}

	/** A channel heated today reads 已加热 with its count when reopened, and is not heated again. */
	@Test
	public void aHeatedChannelStaysHeatedToday() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7048&tid=7048&towntalk=纸箱厂");
		for (int uid = 7100; uid < 7112; uid++) {
			CommunityServer.call("jll_towntalk_heat_week_data/add", "uid=" + uid + "&tid=7048");
		}
		CommunityServer.call("jll_users/add", "uid=7049&nickname=阿纸&sex=1&fullAvatar=");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7049,\"nickname\":\"阿纸\"}}");
		Intent open = new Intent().putExtra("tid", 7048).putExtra("towntalk", "纸箱厂");
		PostListActivity first = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		CommunityServer.settle();
		assertEquals("加热 12", first.addHotText.getText().toString());
		first.addHotText.performClick();
		CommunityServer.until(() -> "已加热 13".equals(first.addHotText.getText().toString()));

		PostListActivity again = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		CommunityServer.until(() -> "已加热 13".equals(again.addHotText.getText().toString()));
		assertEquals("已加热 13", again.addHotText.getText().toString());
		again.addHotText.performClick();
		assertEquals("您已经加过热了，明天再来吧~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		CommunityServer.settle();
		BaseApp.userSession.logout();
	}

	/** A channel not opened yet opens, through its status check, on its details with the time since it was made. */
	@Test
	public void anUnopenedChannelOpensOnItsDetails() throws Exception {
		CommunityServer.callJson("jll_towntalk/add", "{\"id\":7043,\"tid\":7043,\"towntalk\":\"待开通\",\"postStatus\":1,\"passedTime\":90061}");
		TopicStatusAcivity status = Robolectric.buildActivity(TopicStatusAcivity.class, new Intent().putExtra("tid", 7043)).setup().get();
		Intent[] opened = new Intent[1];
		CommunityServer.until(() -> (opened[0] = shadowOf(status).getNextStartedActivity()) != null);
		assertEquals(ChannelDetailsNoDredgeActivity.class.getName(), opened[0].getComponent().getClassName());
		ChannelDetailsNoDredgeActivity details = Robolectric.buildActivity(ChannelDetailsNoDredgeActivity.class, opened[0]).setup().get();
		assertEquals("1天1小时1分钟", ((TextView) details.findViewById(R.id.no_dredge_tv_topic_time)).getText().toString());
	}

	/** A vote for a channel not opened yet, tapped twice before its answer, is sent once. */
	@Test
	public void aVoteTappedTwiceIsSentOnce() throws Exception {
		CommunityServer.callJson("jll_towntalk/add", "{\"id\":47074,\"tid\":47074,\"towntalk\":\"待开通二\",\"postStatus\":1}");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47075,\"nickname\":\"阿投\"}}");
		ChannelDetailsNoDredgeActivity details = Robolectric.buildActivity(ChannelDetailsNoDredgeActivity.class,
				new Intent().putExtra("tid", 47074).putExtra("towntalk", "待开通二").putExtra("uid", 47076).putExtra("mark", 0))
				.setup().get();
		details.inviteText.performClick();
		details.inviteText.performClick();
		CommunityServer.settle();
		BaseApp.userSession.logout();
		String rows = CommunityServer.call("jll_users_towntalk/list", "tid=47074");
		assertTrue(rows, rows.contains("\"resultCount\":1,"));
	}

	/** The owner opens 频道详情 from his channel's ⋯ menu, then 管理频道: both show the channel's icon and its 2 posts. */
	@Test
	public void theOwnersDetailsAndManagerShowTheChannelsIconAndPosts() throws Exception {
		CommunityServer.call("jll_users/add", "uid=47061&nickname=阿模&sex=1&fullAvatar=");
		CommunityServer.callJson("jll_towntalk/add", "{\"id\":47062,\"tid\":47062,\"towntalk\":\"模具厂\","
				+ "\"fullIcon\":\"http://img.example/icon47062.png\",\"users\":{\"uid\":47061,\"nickname\":\"阿模\"}}");
		CommunityServer.call("jll_thread/add", "thid=47063&tid=47062&uid=47061&message=模具厂招人");
		CommunityServer.call("jll_thread/add", "thid=47064&tid=47062&uid=47061&message=模具厂夜班");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47061,\"nickname\":\"阿模\"}}");
		PostListActivity channel = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 47062).putExtra("towntalk", "模具厂")).setup().get();
		CommunityServer.until(() -> channel.threads == 2 && channel.uid == 47061);
		CommunityServer.settle();
		channel.findViewById(R.id.ib_arrow).performClick();
		channel.popupWindow.getContentView().findViewById(R.id.tv_topic_detail).performClick();
		Intent open = shadowOf(channel).getNextStartedActivity();
		assertEquals("http://img.example/icon47062.png", open.getStringExtra("image"));
		ChannelDetailsActivity details = Robolectric.buildActivity(ChannelDetailsActivity.class, open).setup().get();
		assertEquals("2", details.topicCountView.getText().toString());
		CommunityServer.settle();
		details.findViewById(R.id.tv_topic).performClick();
		TopicManagerActivity manager = Robolectric.buildActivity(TopicManagerActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		assertEquals("2", ((TextView) manager.findViewById(R.id.manager_topic_count)).getText().toString());
		CommunityServer.settle();
		BaseApp.userSession.logout();
	}
}

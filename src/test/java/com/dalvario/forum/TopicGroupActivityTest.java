package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicGroupActivityTest {

	/** The channel groups come from the server; a tapped group opens and lists its channels. */
	@Test
	public void groupsListAndOpenTheirChannels() throws Exception {
		CommunityServer.call("jll_category/add", "cid=7007&name=电子厂&description=电子厂的工友");
		CommunityServer.call("jll_towntalk/add", "id=7071&tid=7071&towntalk=电子厂A线&pid=7007");
		TopicGroupActivity activity = Robolectric.buildActivity(TopicGroupActivity.class).setup().get();
		CommunityServer.until(() -> activity.groups.size() > 0);
		int row = 0;
		while (activity.groups.get(row).cid != 7007) {
			row++;
		}
		assertEquals("电子厂", activity.groups.get(row).name);

		AutoListView list = (AutoListView) activity.findViewById(R.id.alv_topic_group);
		list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GroupTopicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7007, next.getIntExtra("group_id", 0));

		GroupTopicActivity channels = Robolectric.buildActivity(GroupTopicActivity.class, next).setup().get();
		CommunityServer.until(() -> channels.topics.size() > 0);
		int shown = -1;
		for (int i = 0; i < channels.topics.size(); i++) {
			shown = channels.topics.get(i).tid == 7071 ? i : shown;
		}
		list = channels.topicList;
		assertEquals("电子厂A线", ((TextView) list.getAdapter().getView(shown + list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.message_title)).getText().toString());
	}

	/** A channel followed from a group's list reads followed when the group is opened again: 关注 once more is refused. */
	@Test
	public void aChannelFollowedFromAGroupStaysFollowed() throws Exception {
		CommunityServer.call("jll_category/add", "cid=47301&name=注塑厂&description=注塑厂的工友");
		CommunityServer.call("jll_towntalk/add", "id=47302&tid=47302&towntalk=注塑厂B线&pid=47301");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47303,\"nickname\":\"阿注\"}}");
		TopicGroupActivity groups = Robolectric.buildActivity(TopicGroupActivity.class).setup().get();
		row(open(groups, 47301), 47302).findViewById(R.id.ll_topic_compile).performClick();
		CommunityServer.settle();
		android.view.View follow = row(open(groups, 47301), 47302).findViewById(R.id.ll_topic_compile);
		assertEquals(R.drawable.dgq_attention_gray_shape, shadowOf(follow.getBackground()).getCreatedFromResId());
		follow.performClick();
		CommunityServer.settle();
		BaseApp.userSession.logout();
		assertEquals("你已关注该频道", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new org.json.JSONObject(CommunityServer.call("jll_users_towntalk/list", "uid=47303&tid=47302"))
				.getJSONArray("results").length());
	}

	/** A channel made in the app in one group is listed under that group only. */
	@Test
	public void aNewChannelIsListedUnderItsGroupOnly() throws Exception {
		CommunityServer.call("jll_category/add", "cid=47311&name=五金厂&description=五金厂的工友");
		CommunityServer.call("jll_category/add", "cid=47312&name=纺织厂&description=纺织厂的工友");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47313,\"nickname\":\"阿五\"}}");
		AddFriendActivityTest.sent(ApiClient.addTownTalk("五金厂C线", "五金厂的新频道", 47311, "", "深圳市"));
		BaseApp.userSession.logout();
		TopicGroupActivity groups = Robolectric.buildActivity(TopicGroupActivity.class).setup().get();
		assertTrue(!titles(open(groups, 47312)).contains("五金厂C线"));
		assertTrue(titles(open(groups, 47311)).contains("五金厂C线"));
	}

	/** Taps the group in 分类 and opens its channels, once they landed. */
	private static GroupTopicActivity open(TopicGroupActivity groups, int cid) throws Exception {
		CommunityServer.until(() -> groups.groups.stream().anyMatch(g -> g.cid == cid));
		int row = 0;
		while (groups.groups.get(row).cid != cid) {
			row++;
		}
		AutoListView list = (AutoListView) groups.findViewById(R.id.alv_topic_group);
		list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
		GroupTopicActivity channels = Robolectric.buildActivity(GroupTopicActivity.class,
				shadowOf(groups).getNextStartedActivity()).setup().get();
		CommunityServer.settle();
		return channels;
	}

	/** The row the group's list shows for the channel. */
	private static android.view.View row(GroupTopicActivity channels, int tid) {
		int shown = 0;
		while (channels.topics.get(shown).tid != tid) {
			shown++;
		}
		AutoListView list = channels.topicList;
		return list.getAdapter().getView(shown + list.getHeaderViewsCount(), null, list);
	}

	/** The channels' titles the group's list shows. */
	private static String titles(GroupTopicActivity channels) {
		String titles = "";
		AutoListView list = channels.topicList;
		for (int i = 0; i < channels.topics.size(); i++) {
			titles += ((TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list)
					.findViewById(R.id.message_title)).getText() + ";";
		}
		return titles;
	}
}

package com.dalvario.forum;

import static com.dalvario.forum.RewardsTest.store;
import static com.dalvario.forum.RewardsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.ReplacementServer;

/** The day's points ranking and a topic's talent ranking against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	@Before
	public void logIn() {
		ReplacementServer.start();
		BaseApp.userSession.uid = 9400;
		BaseApp.userSession.sex = 0;
		BaseApp.userSession.loggedIn = true;
	}

	/** The men's tab of the day's ranking lists the server's rows in order; I am not among them. */
	@Test
	public void dayRankingOfMenIsListed() throws Exception {
		store("jll_top_day/add", "{\"sex\":1,\"uid\":9401,\"rank\":1,\"jf\":90,\"users\":{\"uid\":9401,\"nickname\":\"阿强\"}}");
		store("jll_top_day/add", "{\"sex\":1,\"uid\":9402,\"rank\":2,\"jf\":70,\"users\":{\"uid\":9402,\"nickname\":\"阿明\"}}");
		RankingActivity page = Robolectric.buildActivity(RankingActivity.class).setup().get();
		// Tapped once the women's tab has loaded (my rank shows), as a user sees it: a women's answer coming after
		// the men's would refill the list.
		waitFor(() -> page.jfTextView.getText().length() > 0);
		page.manButtonOne.performClick();
		List<Integer> uids = new ArrayList<Integer>();
		waitFor(() -> {
			uids.clear();
			for (com.dalvario.dgq.entity.RankDatas r : page.rankList) {
				uids.add(r.uid);
			}
			return uids.contains(9402);
		});
		assertEquals(1, uids.indexOf(9402) - uids.indexOf(9401));
		assertEquals("你未进入前1000名！", page.jfTextView.getText().toString());
	}

	/** Among the day's women, I (a woman) see my own place and points. */
	@Test
	public void myPlaceInTheDayRankingIsShown() throws Exception {
		BaseApp.userSession.uid = 9404;
		store("jll_top_day/add", "{\"sex\":0,\"uid\":9403,\"rank\":1,\"jf\":90,\"users\":{\"uid\":9403,\"nickname\":\"阿珍\"}}");
		store("jll_top_day/add", "{\"sex\":0,\"uid\":9404,\"rank\":2,\"jf\":70,\"users\":{\"uid\":9404,\"nickname\":\"我\"}}");
		RankingActivity page = Robolectric.buildActivity(RankingActivity.class).setup().get();
		waitFor(() -> page.jfTextView.getText().toString().startsWith("你的积分"));
		assertEquals("你的积分70", page.jfTextView.getText().toString());
		assertEquals("2", page.rankTextView.getText().toString());
	}

	/** A man followed from his row of the day's ranking is shown followed (已关注) when the ranking is opened again. */
	@Test
	public void aManFollowedFromTheRankingStaysFollowed() throws Exception {
		BaseApp.userSession.uid = 9423;
		store("jll_top_day/add", "{\"sex\":1,\"uid\":9421,\"rank\":1,\"jf\":80,\"users\":{\"uid\":9421,\"nickname\":\"阿勇\"}}");
		RankingActivity first = Robolectric.buildActivity(RankingActivity.class).setup().get();
		waitFor(() -> first.jfTextView.getText().length() > 0);
		first.manButtonOne.performClick();
		waitFor(() -> first.rankList.stream().anyMatch(r -> r.uid == 9421));
		int row = first.rankList.indexOf(first.rankList.stream().filter(r -> r.uid == 9421).findFirst().get());
		first.rankAdapter.getView(row, null, first.listViewOne).findViewById(R.id.ll_rank_add_attention).performClick();
		CommunityServer.settle();

		RankingActivity again = Robolectric.buildActivity(RankingActivity.class).setup().get();
		waitFor(() -> again.jfTextView.getText().length() > 0);
		again.manButtonOne.performClick();
		// The list shows its cached copy first; the server's answer follows.
		waitFor(() -> again.rankList.stream().anyMatch(r -> r.uid == 9421 && r.isFollow == 1));
		row = again.rankList.indexOf(again.rankList.stream().filter(r -> r.uid == 9421).findFirst().get());
		assertEquals("已关注", ((TextView) again.rankAdapter.getView(row, null, again.listViewOne)
				.findViewById(R.id.tv_rank_attention)).getText().toString());
	}

	/**
	 * A topic's talent ranking, opened from its post list, lists who heated the topic, each once with his heats, and
	 * puts my own row first.
	 */
	@Test
	public void talentRankingPutsMeFirst() throws Exception {
		store("jll_users/add", "uid=9411&nickname=阿华&sex=1&fullAvatar=");
		store("jll_users/add", "uid=9400&nickname=我&sex=0&fullAvatar=");
		store("jll_towntalk_heat_week_data/add", "uid=9411&tid=9410");
		store("jll_towntalk_heat_week_data/add", "uid=9411&tid=9410");
		PostListActivity topic = Robolectric.buildActivity(PostListActivity.class, new Intent().putExtra("tid", 9410))
				.setup().get();
		CommunityServer.settle();
		topic.headerView.findViewById(R.id.tv_add_hot).performClick();
		CommunityServer.settle();
		topic.headerView.findViewById(R.id.rl_topic_star_enter).performClick();
		Intent intent = shadowOf(topic).getNextStartedActivity();
		ThemHereActivity page = Robolectric.buildActivity(ThemHereActivity.class, intent).setup().get();
		assertEquals("达人榜", ((TextView) page.findViewById(R.id.tv_back)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.lv_them_here);
		List<String> names = new ArrayList<String>();
		waitFor(() -> {
			names.clear();
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				Object item = adapter.getItem(i);
				if (item instanceof com.dalvario.dgq.entity.message.Them) {
					com.dalvario.dgq.entity.message.Them them = (com.dalvario.dgq.entity.message.Them) item;
					names.add(them.users.nickname + " 热度 " + them.heatNum);
				}
			}
			return names.size() >= 2;
		});
		assertEquals(List.of("我 热度 1", "阿华 热度 2"), names);
		CommunityServer.settle();
	}
}

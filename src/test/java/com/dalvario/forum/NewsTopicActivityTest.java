package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.net.URLEncoder;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.dalvario.dgq.adapter.TopicListAdapter3;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTopicActivityTest {

	/** A channel created in the app is listed in the newest channels, opened from the topics tab. */
	@Test
	public void theTopicsTabOpensTheNewestChannels() throws Exception {
		ReplacementServer.start();
		CommunityServer.call("jll_category/add", "cid=7261&name=新频道分类");
		CreateTopicSelectTypeActivity create = Robolectric.buildActivity(CreateTopicSelectTypeActivity.class,
				new Intent().putExtra("title", "新频道7261")).setup().get();
		int[] group = {-1};
		CommunityServer.until(() -> {
			for (int j = 0; j < create.topicGroups.size(); j++) {
				group[0] = create.topicGroups.get(j).cid == 7261 ? j : group[0];
			}
			return group[0] >= 0;
		});
		create.findViewById(R.id.rl_topic_type).performClick();
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), 929,
				new Intent().putExtra("position", group[0]));
		((EditText) create.findViewById(R.id.et_topic_desc)).setText("新开的频道聊聊加班的事情");
		create.findViewById(R.id.btn_topic_create_start).performClick();
		CommunityServer.waitFor("jll_towntalk/list", "title=新频道7261", "新频道7261");

		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_topic).performClick();
		CommunityServer.idle(5);
		main.findViewById(R.id.ll_topic_newstopic).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsTopicActivity.class.getName(), next.getComponent().getClassName());
		NewsTopicActivity news = Robolectric.buildActivity(NewsTopicActivity.class, next).setup().get();
		assertEquals("最新频道", ((TextView) news.findViewById(R.id.tv_back)).getText().toString());
		CommunityServer.until(() -> listed(news, "新频道7261"));
		assertTrue(listed(news, "新频道7261"));

		// Its row opens it: the channel's name stands in the container that takes the tap.
		AutoListView list = newest(news);
		Intent opened = null;
		for (int i = 0; i < list.getAdapter().getCount() && opened == null; i++) {
			View channel = list.getAdapter().getView(i, null, list).findViewById(R.id.message_linear);
			if (list.getAdapter().getItem(i) instanceof JjbTolkInfo && has(channel, "新频道7261")) {
				channel.performClick();
				opened = shadowOf(news).getNextStartedActivity();
				assertEquals(((JjbTolkInfo) list.getAdapter().getItem(i)).tid, opened.getIntExtra("tid", 0));
			}
		}
		assertEquals(PostListActivity.class.getName(), opened.getComponent().getClassName());
	}

	/** A refresh reads the newest channels anew: one gone from the server leaves the list. */
	@Test
	public void aRefreshDropsAChannelNoLongerListed() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7262&tid=7262&towntalk=" + URLEncoder.encode("旧频道7262", "UTF-8"));
		NewsTopicActivity news = Robolectric.buildActivity(NewsTopicActivity.class).setup().get();
		CommunityServer.until(() -> listed(news, "旧频道7262"));
		assertTrue(listed(news, "旧频道7262"));
		CommunityServer.call("jll_towntalk/delete", "id=7262");
		newest(news).startRefresh();
		CommunityServer.until(() -> !listed(news, "旧频道7262"));
		assertFalse(listed(news, "旧频道7262"));
	}

	/** The newest channels come newest first: of two channels made one after the other, the later one leads. */
	@Test
	public void theNewestChannelComesFirst() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7263&tid=7263&towntalk=" + URLEncoder.encode("早频道7263", "UTF-8"));
		CommunityServer.call("jll_towntalk/add", "id=7264&tid=7264&towntalk=" + URLEncoder.encode("晚频道7264", "UTF-8"));
		NewsTopicActivity news = Robolectric.buildActivity(NewsTopicActivity.class).setup().get();
		CommunityServer.until(() -> listed(news, "早频道7263") && listed(news, "晚频道7264"));
		CommunityServer.settle();
		AutoListView list = newest(news);
		String first = null;
		for (int i = 0; i < list.getAdapter().getCount() && first == null; i++) {
			View row = list.getAdapter().getView(i, null, list);
			first = has(row, "早频道7263") ? "早频道7263" : has(row, "晚频道7264") ? "晚频道7264" : null;
		}
		assertEquals("晚频道7264", first);
	}

	/** The newest channels' list: the one showing them with TopicListAdapter3. */
	private static AutoListView newest(NewsTopicActivity news) {
		return find(news.findViewById(R.id.dgq_myTopic_viewpager));
	}

	private static AutoListView find(View view) {
		if (view instanceof AutoListView && ((HeaderViewListAdapter) ((AutoListView) view).getAdapter())
				.getWrappedAdapter() instanceof TopicListAdapter3) {
			return (AutoListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AutoListView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Whether a row of the newest channels' list shows this title (wherever the list is scrolled). */
	private static boolean listed(NewsTopicActivity news, String title) {
		AutoListView list = newest(news);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof JjbTolkInfo && has(list.getAdapter().getView(i, null, list), title)) {
				return true;
			}
		}
		return false;
	}

	private static boolean has(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view.getVisibility() == View.VISIBLE;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (has(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}

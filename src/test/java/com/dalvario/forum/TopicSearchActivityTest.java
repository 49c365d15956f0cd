package com.dalvario.forum;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListAdapter;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.main.fragment.TopicFragment;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchActivityTest {

	/** A searched word lists the channels of every group whose name holds it, and no other. */
	@Test
	public void aSearchListsTheChannelsFound() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7051&tid=7051&towntalk=纺织厂工友&type=7207");
		CommunityServer.call("jll_towntalk/add", "id=7052&tid=7052&towntalk=注塑厂工友&type=7207");
		BaseApp.userSession.loggedIn = true;
		TopicSearchActivity activity = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_search)).setText("纺织厂");
		activity.findViewById(R.id.ll_search_start).performClick();
		CommunityServer.until(() -> activity.results.size() > 0);
		AutoListView list = (AutoListView) activity.findViewById(R.id.topic_listview);
		ListAdapter adapter = list.getAdapter();
		boolean found = false;
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof JjbTolkInfo && ((JjbTolkInfo) item).tid == 7051) {
				found = adapter.getView(i, null, list) != null;
			}
			assertTrue(!(item instanceof JjbTolkInfo) || ((JjbTolkInfo) item).towntalk.contains("纺织厂"));
		}
		assertTrue(found);
		BaseApp.userSession.loggedIn = false;
	}

	/** 频道搜索, opened from the topics tab, closes with 返回 back to the tab, also after a channel was opened from it. */
	@Test
	public void theSearchClosesBackToTheTopicsTab() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=47151&tid=47151&towntalk=电子厂工友&type=7207&postStatus=0");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":47152,\"nickname\":\"阿搜\"}}");
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_topic).performClick();
		CommunityServer.until(() -> main.findViewById(R.id.iv_topic_search) != null);
		CommunityServer.settle();
		main.findViewById(R.id.iv_topic_search).performClick();
		ActivityController<TopicSearchActivity> search = Robolectric.buildActivity(TopicSearchActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		((EditText) search.get().findViewById(R.id.et_search)).setText("电子厂");
		search.get().findViewById(R.id.ll_search_start).performClick();
		CommunityServer.until(() -> search.get().results.size() > 0);
		AutoListView list = (AutoListView) search.get().findViewById(R.id.topic_listview);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.message_linear).performClick();
		// The channel opens over the search, and the user comes back from it with the back key.
		search.pause().stop();
		ActivityController<TopicStatusAcivity> channel = Robolectric.buildActivity(TopicStatusAcivity.class,
				shadowOf(search.get()).getNextStartedActivity()).setup();
		CommunityServer.settle();
		channel.get().onBackPressed();
		channel.pause().stop().destroy();
		search.restart().start().resume();
		search.get().findViewById(R.id.tv_search).performClick();
		search.pause().stop().destroy();
		BaseApp.userSession.logout();
		assertTrue(search.get().isFinishing());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content) instanceof TopicFragment);
	}
}

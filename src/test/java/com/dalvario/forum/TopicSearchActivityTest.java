package com.dalvario.forum;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListAdapter;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}

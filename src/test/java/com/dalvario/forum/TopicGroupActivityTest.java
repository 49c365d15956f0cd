package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alrario.activity.R;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}

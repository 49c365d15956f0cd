package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrario.activity.R;
import com.dalvario.dgq.view.AutoListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicGroupActivityTest {

	/** The channel groups come from the server; a tapped group opens its channels. */
	@Test
	public void groupsListAndOpenTheirChannels() throws Exception {
		CommunityServer.call("jll_category/add", "cid=7007&name=电子厂&description=电子厂的工友");
		TopicGroupActivity activity = Robolectric.buildActivity(TopicGroupActivity.class).setup().get();
		CommunityServer.idle(50);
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
	}
}

package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.forum.CommunityServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

	/** The found tab lists the posts the server recommends. */
	@Test
	public void theFoundTabListsRecommendedPosts() throws Exception {
		CommunityServer.callJson("action/show_list/add", "{\"thid\":7901,\"tid\":7031,\"textMessage\":\"推荐：周末加班算双倍\"}");
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_found).performClick();
		boolean shown = false;
		for (int i = 0; i < 150 && !shown; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			FoundFragment found = (FoundFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content);
			if (found != null && found.postList != null) {
				for (JjbPostDetail post : found.postList) {
					shown |= post.thid == 7901;
				}
			}
		}
		assertTrue(shown);
	}
}

package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.main.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

	/** The found tab lists the posts the server recommends. */
	@Test
	public void theFoundTabListsRecommendedPosts() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ReplacementServer.start() + "/action/show_list/add").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		OutputStream out = c.getOutputStream();
		out.write("{\"thid\":7901,\"tid\":7031,\"textMessage\":\"推荐：周末加班算双倍\"}".getBytes("UTF-8"));
		out.close();
		c.getInputStream().close();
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

package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.dalvario.dgq.main.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTopicActivityTest {

	/** The topics tab's "newest channels" entry opens the newest channels screen. */
	@Test
	public void theTopicsTabOpensTheNewestChannels() throws Exception {
		ReplacementServer.start();
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_topic).performClick();
		CommunityServer.idle(5);
		main.findViewById(R.id.ll_topic_newstopic).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsTopicActivity.class.getName(), next.getComponent().getClassName());
		NewsTopicActivity news = Robolectric.buildActivity(NewsTopicActivity.class, next).setup().get();
		assertEquals("最新频道", ((TextView) news.findViewById(R.id.tv_back)).getText().toString());
	}
}

package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

	/** The channel's manager pins a notice: it is stored for the channel and then shown. */
	@Test
	public void aPinnedNoticeIsStoredAndShown() throws Exception {
		ReplacementServer.start();
		TopicManagerActivity manager = Robolectric.buildActivity(TopicManagerActivity.class,
				new Intent().putExtra("tid", 7062).putExtra("towntalk", "包装厂")).setup().get();
		manager.findViewById(R.id.rl_add_notice).performClick();
		PostActivity post = Robolectric.buildActivity(PostActivity.class, shadowOf(manager).getNextStartedActivity())
				.setup().get();
		post.richEditor.getFocus().setText("本周六全厂加班，按双倍工资");
		post.findViewById(R.id.tv_post_publish).performClick();
		String stored = CommunityServer.waitFor("jll_announcement/content_list", "tid=7062", "双倍工资");
		assertTrue(stored, stored.contains("本周六全厂加班"));

		Intent[] shown = new Intent[1];
		CommunityServer.until(() -> (shown[0] = shadowOf(post).getNextStartedActivity()) != null);
		assertEquals(NoticeActivity.class.getName(), shown[0].getComponent().getClassName());
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, shown[0]).setup().get();
		CommunityServer.until(() -> notice.commentsHead.longMessage != null && notice.commentsHead.longMessage.length() > 0);
		assertTrue(notice.commentsHead.longMessage, notice.commentsHead.longMessage.contains("本周六全厂加班"));
		CommunityServer.settle(); // the notice's other answers land in this test, not in the next one's start
	}
}

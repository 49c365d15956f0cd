package com.dalvario.forum;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

	/** A reply written under a post is stored as that post's comment. */
	@Test
	public void aReplyIsStoredUnderThePost() throws Exception {
		CommunityServer.call("jll_thread/add", "id=7055&thid=7055&tid=7031&message=昨天加班到几点");
		CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
				new Intent().putExtra("thid", 7055).putExtra("isPost", true)).setup().get();
		activity.commentEditText.setText("同感，我们厂也是");
		activity.findViewById(R.id.btn_send).performClick();
		String stored = CommunityServer.waitFor("jll_thread_post/list", "thid=7055", "同感");
		assertTrue(stored, stored.contains("同感，我们厂也是"));
	}
}

package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alrario.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostActivityTest {

	/** A text post sent from the post screen is stored in its channel and then listed there. */
	@Test
	public void aTextPostShowsInTheChannelList() throws Exception {
		CommunityServer.call("jll_towntalk/add", "id=7031&towntalk=加班交流");
		PostActivity post = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("tid", 7031).putExtra("tv_post_list_title", "加班交流").putExtra("posttype", 0)).setup().get();
		post.contentEditText.setText("今天加班到十点");
		post.findViewById(R.id.tv_post_publish).performClick();
		String stored = CommunityServer.waitFor("jll_thread/list", "tid=7031", "今天加班到十点");
		assertTrue(stored, stored.contains("今天加班到十点"));

		PostListActivity list = Robolectric.buildActivity(PostListActivity.class,
				new Intent().putExtra("tid", 7031).putExtra("towntalk", "加班交流")).setup().get();
		CommunityServer.idle(50);
		assertEquals(1, list.postList.size());
		assertEquals(7031, list.postList.get(0).tid);
	}

	/** Fewer than three characters is refused before anything is sent. */
	@Test
	public void aTooShortPostIsNotSent() throws Exception {
		PostActivity post = Robolectric.buildActivity(PostActivity.class,
				new Intent().putExtra("tid", 7032).putExtra("posttype", 0)).setup().get();
		post.contentEditText.setText("嗯");
		post.findViewById(R.id.tv_post_publish).performClick();
		CommunityServer.idle(20);
		assertTrue(!CommunityServer.call("jll_thread/list", "tid=7032").contains("嗯"));
	}
}

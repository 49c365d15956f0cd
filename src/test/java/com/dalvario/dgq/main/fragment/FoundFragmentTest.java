package com.dalvario.dgq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.forum.CommunityServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;



@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

	/** The found tab (推荐) lists the community's hot posts, the most liked and commented first, on its screen. */
	@Test
	public void theFoundTabListsTheHotPosts() throws Exception {
		CommunityServer.call("jll_thread/add", "thid=7901&tid=7930&message=周末加班算双倍");
		CommunityServer.call("jll_thread/add", "thid=7902&tid=7930&message=夜班补贴多少");
		CommunityServer.call("jll_thread_good/add", "thid=7901&uid=7911");
		CommunityServer.call("jll_thread_good/add", "thid=7902&uid=7911");
		CommunityServer.call("jll_thread_post/add", "thid=7902&uid=7912&message=三十");
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_found).performClick();
		List<Integer> hot = new ArrayList<Integer>();
		CommunityServer.until(() -> {
			Object shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content);
			FoundFragment found = shown instanceof FoundFragment ? (FoundFragment) shown : null;
			hot.clear();
			for (JjbPostDetail post : found == null ? new ArrayList<JjbPostDetail>() : found.postList) {
				if (post.thid == 7901 || post.thid == 7902) {
					hot.add(post.thid);
				}
			}
			return hot.size() == 2 && texts(found.listView).contains("夜班补贴多少");
		});
		assertEquals(List.of(7902, 7901), hot);

		// A new post, the most liked, is listed first when the list is pulled to refresh.
		CommunityServer.call("jll_thread/add", "thid=7903&tid=7930&message=请假扣多少钱");
		for (int uid = 7913; uid <= 7915; uid++) {
			CommunityServer.call("jll_thread_good/add", "thid=7903&uid=" + uid);
		}
		FoundFragment found = (FoundFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content);
		found.listView.refresh();
		CommunityServer.until(() -> texts(found.listView).contains("请假扣多少钱"));
		assertTrue(texts(found.listView), texts(found.listView).contains("请假扣多少钱"));

		// Scrolled to its end, the list asks for its next page (加载更多): it came whole, so no post is listed twice.
		CommunityServer.settle();
		new PostLoadListener(found).onLoadMore();
		CommunityServer.settle();
		assertEquals(1, found.postList.stream().filter(post -> post.thid == 7903).count());
	}

	/** The texts the view shows, its children's among them. */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		String texts = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts += texts(((ViewGroup) view).getChildAt(i));
		}
		return texts;
	}
}

package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostDynamicActivityTest {

	/** 动态 lists the posts of the people I follow, not those of people I don't. */
	@Test
	public void theFeedHoldsThePostsOfThoseIFollow() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7481&nickname=阿跟&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=7482&nickname=阿友&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=7483&nickname=阿生&sex=1&fullAvatar=");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7482,\"nickname\":\"阿友\"}}");
		send(ApiClient.addTownThread(0, 7480, "", "", "", 0, "朋友发的帖子7482", ""));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7483,\"nickname\":\"阿生\"}}");
		send(ApiClient.addTownThread(0, 7480, "", "", "", 0, "陌生人的帖子7483", ""));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":7481,\"nickname\":\"阿跟\"}}");
		send(ApiClient.followUser(7482));

		PostDynamicActivity feed = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
		CommunityServer.until(() -> holds(feed, "朋友发的帖子7482"));
		assertTrue(holds(feed, "朋友发的帖子7482"));
		assertTrue(!holds(feed, "陌生人的帖子7483"));
		BaseApp.userSession.logout();
	}

	/** A followed writer who posted three times shows in 动态 with his newest post. */
	@Test
	public void theFeedShowsAWritersNewestPost() throws Exception {
		CommunityServer.call("jll_users/add", "uid=40061&nickname=阿看&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=40062&nickname=阿写&sex=1&fullAvatar=");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":40062,\"nickname\":\"阿写\"}}");
		for (String message : new String[] { "第一帖40062", "第二帖40062", "第三帖40062" }) {
			send(ApiClient.addTownThread(0, 7480, "", "", "", 0, message, ""));
		}
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":40061,\"nickname\":\"阿看\"}}");
		send(ApiClient.followUser(40062));

		PostDynamicActivity feed = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
		CommunityServer.until(() -> !feed.dynamicList.isEmpty());
		CommunityServer.settle();
		assertEquals(1, feed.dynamicList.size());
		assertEquals("第三帖40062", feed.dynamicList.get(0).textMessage);
		BaseApp.userSession.logout();
	}

	/** A followed writer who renamed himself after posting shows in 动态 by his new name. */
	@Test
	public void theFeedNamesARenamedWriterByHisNewName() throws Exception {
		CommunityServer.call("jll_users/add", "uid=40063&nickname=阿看&sex=1&fullAvatar=");
		CommunityServer.call("jll_users/add", "uid=40064&nickname=小周&sex=1&fullAvatar=");
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":40064,\"nickname\":\"小周\"}}");
		send(ApiClient.addTownThread(0, 7480, "", "", "", 0, "改名前的帖子40064", ""));
		send(ApiClient.updateUserField("nickname", "周师傅"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":40063,\"nickname\":\"阿看\"}}");
		send(ApiClient.followUser(40064));

		PostDynamicActivity feed = Robolectric.buildActivity(PostDynamicActivity.class).setup().get();
		CommunityServer.until(() -> holds(feed, "改名前的帖子40064"));
		android.view.View row = feed.dynamicListView.getAdapter().getView(feed.dynamicListView.getHeaderViewsCount(), null,
				feed.dynamicListView);
		assertEquals("周师傅", ((android.widget.TextView) row.findViewById(
				com.alrario.activity.R.id.tv_include_item_head_user_nickname)).getText().toString());
		BaseApp.userSession.logout();
	}

	private static boolean holds(PostDynamicActivity feed, String message) {
		for (PostDanymic post : feed.dynamicList) {
			if (message.equals(post.textMessage)) {
				return true;
			}
		}
		return false;
	}

	private static void send(ApiRequest request) throws Exception {
		boolean[] done = { false };
		HttpHelper.send(request, new ResponseListener() {
			public void onSuccess(int code, String message, Object data) {
				done[0] = true;
			}

			public void onFailure(int code, String message, Object data) {
				done[0] = true;
			}
		});
		CommunityServer.until(() -> done[0]);
	}
}

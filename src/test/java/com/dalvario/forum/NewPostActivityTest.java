package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.activity.frontCoverActivity;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.main.fragment.FoundFragment;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.waterpull.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPostActivityTest {

	/** The topics tab opens the newest posts, which list a post just written; refresh and load-more page it. */
	@Test
	public void aNewPostShowsInTheNewestPosts() throws Exception {
		// Written by a signed-in user, whom the server names as the post's author.
		String account = CommunityServer.call("jll_users/jjb_mobile_reg", "mobile=13900007461&nickname=" + URLEncoder.encode("阿新", "UTF-8"));
		BaseApp.userSession.uid = new JSONObject(account).getJSONObject("results").getInt("uid");
		BaseApp.userSession.loggedIn = true;
		CommunityServer.call("jll_towntalk/add", "id=7461&towntalk=" + URLEncoder.encode("新帖频道", "UTF-8"));
		PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("tid", 7461)
				.putExtra("tv_post_list_title", "新帖频道").putExtra("posttype", 0)).setup().get();
		post.contentEditText.setText("最新帖子里看得到我");
		post.findViewById(R.id.tv_post_publish).performClick();
		CommunityServer.waitFor("jll_thread/list", "tid=7461", "最新帖子里看得到我");
		// More posts than the window shows: a pull released with the list's last row in sight loads more as well.
		for (int i = 0; i < 6; i++) {
			CommunityServer.call("jll_thread/add", "thid=" + (7470 + i) + "&tid=7461&message=" + i);
		}
		completeOtherPosts();

		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_topic).performClick();
		CommunityServer.idle(5);
		main.findViewById(R.id.ll_square_news).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NewPostActivity.class.getName(), next.getComponent().getClassName());

		NewPostActivity news = Robolectric.buildActivity(NewPostActivity.class, next).setup().get();
		CommunityServer.until(() -> find(news, "最新帖子里看得到我") >= 0);
		int at = find(news, "最新帖子里看得到我");
		assertTrue(at >= 0);
		XListView list = news.listView;
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + at, null, list);
		assertEquals("最新帖子里看得到我", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
		assertEquals("阿新", ((TextView) row.findViewById(R.id.tv_include_item_head_user_nickname)).getText().toString());
		assertEquals("新帖频道", ((TextView) row.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk)).getText().toString());

		// Load-more asks for the next page; the post stays listed once.
		int size = posts(news).size();
		list.startLoadMore();
		assertEquals(2, page(news));
		CommunityServer.idle(20);
		assertEquals(size, posts(news).size());

		// Pulling the list down refreshes it from the first page.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
		assertEquals(1, page(news));
		posts(news).clear();
		CommunityServer.until(() -> find(news, "最新帖子里看得到我") >= 0);
		assertEquals(size, posts(news).size());
		BaseApp.userSession.loggedIn = false;
		BaseApp.userSession.uid = 0;
	}

	/** The newest posts list the latest post first. */
	@Test
	public void theLatestPostIsListedFirst() throws Exception {
		CommunityServer.call("jll_thread/add", "thid=7463&tid=7461&message=" + URLEncoder.encode("先发的帖子", "UTF-8"));
		CommunityServer.call("jll_thread/add", "thid=7464&tid=7461&message=" + URLEncoder.encode("后发的帖子", "UTF-8"));
		completeOtherPosts();
		NewPostActivity news = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		CommunityServer.until(() -> find(news, "先发的帖子") >= 0);
		assertTrue(find(news, "后发的帖子") < find(news, "先发的帖子"));
		assertEquals(0, find(news, "后发的帖子"));
	}

	/** A post with a picture, as the server answers it (its images: the first picture and the list), is listed. */
	@Test
	public void aPostWithAPictureIsListed() throws Exception {
		CommunityServer.callJson("jll_thread/add", "{\"thid\":7462,\"tid\":7461,\"message\":\"带图的帖子\",\"author\":\"阿图\","
				+ "\"towntalk\":\"新帖频道\",\"tag\":\"本地\",\"posttype\":1,\"image\":\"http://img.example/7462.jpg\","
				+ "\"images\":{\"image\":\"http://img.example/7462.jpg\",\"image_list\":[{\"max\":\"http://img.example/7462.jpg\","
				+ "\"min\":\"http://img.example/7462s.jpg\"}]}}");
		completeOtherPosts();
		NewPostActivity news = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		CommunityServer.until(() -> find(news, "带图的帖子") >= 0);
		assertEquals("http://img.example/7462.jpg", posts(news).get(find(news, "带图的帖子")).images.image);
	}

	/** A writer who set his avatar on his page (a picture picked) shows it in his post's row, not a placeholder. */
	@Test
	public void theWritersAvatarShows() throws Exception {
		CommunityServer.call("jll_users/jjb_mobile_reg", "mobile=13900007465&password=pw&nickname=%E9%98%BF%E5%A4%B4");
		BaseApp.userSession.saveLoginResult(CommunityServer.call("jll_users/login", "mobile=13900007465&password=pw"));
		ProfilePictureTest.pickAvatar();
		PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("tid", 7461)
				.putExtra("tv_post_list_title", "新帖频道").putExtra("posttype", 0)).setup().get();
		post.contentEditText.setText("带头像的帖子");
		post.findViewById(R.id.tv_post_publish).performClick();
		CommunityServer.waitFor("jll_thread/list", "tid=7461", "带头像的帖子");
		completeOtherPosts();
		NewPostActivity news = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		CommunityServer.until(() -> find(news, "带头像的帖子") >= 0);
		View avatar = news.listView.getAdapter().getView(news.listView.getHeaderViewsCount() + find(news, "带头像的帖子"),
				null, news.listView).findViewById(R.id.iv_include_item_user_head_image);
		CommunityServer.until(() -> ProfilePictureTest.avatarWidth(avatar) == 50);
		assertEquals(50, ProfilePictureTest.avatarWidth(avatar));
		BaseApp.userSession.logout();
	}

	/** A post written before its writer picks his avatar shows the avatar in the newest posts afterwards. */
	@Test
	public void anAvatarPickedAfterThePostShows() throws Exception {
		CommunityServer.call("jll_users/jjb_mobile_reg", "mobile=13900007466&password=pw&nickname=%E9%98%BF%E5%90%8E");
		BaseApp.userSession.saveLoginResult(CommunityServer.call("jll_users/login", "mobile=13900007466&password=pw"));
		PostActivity post = Robolectric.buildActivity(PostActivity.class, new Intent().putExtra("tid", 7461)
				.putExtra("tv_post_list_title", "新帖频道").putExtra("posttype", 0)).setup().get();
		post.contentEditText.setText("先发帖后换头像");
		post.findViewById(R.id.tv_post_publish).performClick();
		CommunityServer.waitFor("jll_thread/list", "tid=7461", "先发帖后换头像");
		ProfilePictureTest.pickAvatar();
		completeOtherPosts();
		NewPostActivity news = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		CommunityServer.until(() -> find(news, "先发帖后换头像") >= 0);
		View avatar = news.listView.getAdapter().getView(news.listView.getHeaderViewsCount() + find(news, "先发帖后换头像"),
				null, news.listView).findViewById(R.id.iv_include_item_user_head_image);
		CommunityServer.until(() -> ProfilePictureTest.avatarWidth(avatar) == 50);
		assertEquals(50, ProfilePictureTest.avatarWidth(avatar));
		BaseApp.userSession.logout();
	}

	/** 筛选 女生 lists only the posts women wrote; 全部 lists every post again. */
	@Test
	public void theWomensFilterListsWomensPosts() throws Exception {
		CommunityServer.call("jll_users/add", "uid=7493&sex=0&nickname=" + URLEncoder.encode("阿芳", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=7494&sex=1&nickname=" + URLEncoder.encode("阿强", "UTF-8"));
		CommunityServer.call("jll_thread/add", "thid=7493&tid=7461&uid=7493&message=" + URLEncoder.encode("她的帖子", "UTF-8"));
		CommunityServer.call("jll_thread/add", "thid=7494&tid=7461&uid=7494&message=" + URLEncoder.encode("他的帖子", "UTF-8"));
		completeOtherPosts();
		org.robolectric.android.controller.ActivityController<NewPostActivity> screen =
				Robolectric.buildActivity(NewPostActivity.class).setup();
		NewPostActivity news = screen.get();
		CommunityServer.until(() -> find(news, "他的帖子") >= 0);
		for (int id : new int[] { R.id.tv_found_screen_user_woman, R.id.tv_found_screen_user_all }) {
			news.findViewById(R.id.tv_topic).performClick();
			FoundScreenActivity filter = Robolectric.buildActivity(FoundScreenActivity.class,
					shadowOf(news).getNextStartedActivity()).setup().get();
			filter.findViewById(id).performClick();
			filter.findViewById(R.id.tv_found_screen_confirm).performClick();
			screen.pause().resume();
			CommunityServer.settle();
			assertTrue(find(news, "她的帖子") >= 0);
			assertEquals(id == R.id.tv_found_screen_user_woman, find(news, "他的帖子") < 0);
		}
	}

	/**
	 * A post the owner of a channel he made in the app hides (隐藏 in its row's menu) is gone from the channel,
	 * 最新帖子 and 发现 once they reload.
	 */
	@Test
	public void aPostTheOwnerHidesLeavesTheLists() throws Exception {
		CommunityServer.call("jll_users/add", "uid=48103&sex=1&fullAvatar=&nickname=" + URLEncoder.encode("阿塑", "UTF-8"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":48102,\"nickname\":\"阿主\"}}");
		AddFriendActivityTest.sent(ApiClient.addTownTalk("注塑厂48101", "注塑厂的工友", 0, "", "深圳市"));
		JSONArray channels = new JSONObject(CommunityServer.call("jll_towntalk/list", "")).getJSONArray("results");
		int tid = 0;
		for (int i = 0; i < channels.length(); i++) {
			tid = "注塑厂48101".equals(channels.getJSONObject(i).optString("title")) ? channels.getJSONObject(i).getInt("tid") : tid;
		}
		CommunityServer.call("jll_thread/add", "thid=48105&tid=" + tid + "&uid=48103&message=" + URLEncoder.encode("留着的帖子", "UTF-8"));
		CommunityServer.call("jll_thread/add", "thid=48104&tid=" + tid + "&uid=48103&message=" + URLEncoder.encode("要被隐藏的帖子", "UTF-8"));
		completeOtherPosts();
		Intent open = new Intent().putExtra("tid", tid).putExtra("towntalk", "注塑厂48101").putExtra("uid", 48102);
		PostListActivity channel = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		CommunityServer.until(() -> channel.postList.size() == 2);
		CommunityServer.settle();
		AutoListView rows = (AutoListView) channel.findViewById(R.id.alv_post_list);
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.ib_comments_arrow_towntalk)
				.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_hidden).performClick();
		TextView hiding = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
		assertEquals("正在隐藏...", hiding == null ? null : hiding.getText().toString());
		CommunityServer.until(() -> channel.postList.size() == 1);
		assertEquals(48105, channel.postList.get(0).thid);

		PostListActivity again = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		NewPostActivity news = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		Robolectric.buildActivity(frontCoverActivity.class).setup();
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		main.findViewById(R.id.rl_dgq_main_found).performClick();
		List<Integer> found = new java.util.ArrayList<Integer>();
		CommunityServer.until(() -> {
			Object shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_activity_main_content);
			found.clear();
			for (Object post : shown instanceof FoundFragment ? (List<?>) field(shown, "postList") : List.of()) {
				found.add(((JjbPostDetail) post).thid);
			}
			return again.postList.size() > 0 && find(news, "留着的帖子") >= 0 && found.contains(48105);
		});
		CommunityServer.settle();
		assertEquals(1, again.postList.size());
		assertEquals(48105, again.postList.get(0).thid);
		assertTrue(find(news, "留着的帖子") >= 0);
		assertEquals(-1, find(news, "要被隐藏的帖子"));
		assertTrue(found.contains(48105));
		assertTrue(!found.contains(48104));
		BaseApp.userSession.logout();
	}

	/**
	 * A post liked from its detail, opened from its channel, shows liked in the channel opened again; its row's 赞
	 * then keeps the one like.
	 */
	@Test
	public void aPostLikedFromItsDetailShowsLikedInItsChannel() throws Exception {
		CommunityServer.call("jll_users/add", "uid=48301&sex=1&fullAvatar=&nickname=" + URLEncoder.encode("阿发", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=48302&sex=1&fullAvatar=&nickname=" + URLEncoder.encode("阿赞", "UTF-8"));
		CommunityServer.call("jll_towntalk/add", "id=48300&towntalk=" + URLEncoder.encode("点赞频道", "UTF-8"));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":48301,\"nickname\":\"阿发\"}}");
		AddFriendActivityTest.sent(ApiClient.addTownThread(0, 48300, "", "", "", 0, "赞一次就够", ""));
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":48302,\"nickname\":\"阿赞\"}}");
		Intent open = new Intent().putExtra("tid", 48300).putExtra("towntalk", "点赞频道").putExtra("uid", 0);
		PostListActivity channel = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		CommunityServer.until(() -> channel.postList.size() == 1);
		CommunityServer.settle();
		int thid = channel.postList.get(0).thid;
		AutoListView rows = (AutoListView) channel.findViewById(R.id.alv_post_list);
		rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.ll_post_common).performClick();
		CommentsActivity detail = Robolectric.buildActivity(CommentsActivity.class,
				shadowOf(channel).getNextStartedActivity()).setup().get();
		CommunityServer.until(() -> detail.head != null && detail.head.tid == 48300);
		CommunityServer.settle();
		detail.headView.findViewById(R.id.ll_include_comments_like).performClick();
		CommunityServer.until(() -> detail.head.goodstatus == 1);
		CommunityServer.settle();

		PostListActivity again = Robolectric.buildActivity(PostListActivity.class, open).setup().get();
		CommunityServer.until(() -> again.postList.size() == 1 && again.postList.get(0).goodstatus == 1);
		CommunityServer.settle();
		assertEquals(1, again.postList.get(0).goodstatus);
		AutoListView list = (AutoListView) again.findViewById(R.id.alv_post_list);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals(R.drawable.dgq_msg_like_img_down,
				shadowOf(row.findViewById(R.id.btn_include_item_bottom_good).getBackground()).getCreatedFromResId());
		row.findViewById(R.id.ll_include_item_bottom_good).performClick();
		CommunityServer.settle();
		JSONObject likes = new JSONObject(CommunityServer.call("jll_thread_good/list", "thid=" + thid));
		assertEquals(1, likes.getJSONArray("results").length());
		BaseApp.userSession.logout();
	}

	/** 私信 in a post's row menu opens a chat with the post's writer. */
	@Test
	public void privateMessageInARowsMenuOpensAChatWithTheWriter() throws Exception {
		CommunityServer.call("jll_users/add", "uid=48201&sex=1&nickname=" + URLEncoder.encode("阿信", "UTF-8"));
		CommunityServer.call("jll_thread/add", "thid=48202&tid=7461&uid=48201&author=" + URLEncoder.encode("阿信", "UTF-8") + "&message=" + URLEncoder.encode("私信我吧", "UTF-8"));
		completeOtherPosts();
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":48203,\"nickname\":\"阿读\"}}");
		NewPostActivity news = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		CommunityServer.until(() -> find(news, "私信我吧") >= 0);
		XListView list = news.listView;
		list.getAdapter().getView(list.getHeaderViewsCount() + find(news, "私信我吧"), null, list)
				.findViewById(R.id.ib_comments_arrow).performClick();
		PostControllActivity menu = Robolectric.buildActivity(PostControllActivity.class,
				shadowOf(news).getNextStartedActivity()).setup().get();
		menu.findViewById(R.id.tv_private).performClick();
		Intent chat = shadowOf(menu).getNextStartedActivity();
		BaseApp.userSession.logout();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("48201", chat.getStringExtra("userId"));
		assertEquals("阿信", chat.getStringExtra("author"));
	}

	/** 分享 in a post's row menu opens the share panel for that post, which shares it to QQ. */
	@Test
	public void shareInARowsMenuSharesThePost() throws Exception {
		CommunityServer.call("jll_users/add", "uid=48211&sex=1&nickname=" + URLEncoder.encode("阿分", "UTF-8"));
		CommunityServer.call("jll_thread/add", "thid=48212&tid=7461&uid=48211&author=" + URLEncoder.encode("阿分", "UTF-8") + "&message=" + URLEncoder.encode("分享我吧", "UTF-8"));
		completeOtherPosts();
		BaseApp.userSession.saveLoginResult("{\"results\":{\"uid\":48213,\"nickname\":\"阿读\"}}");
		NewPostActivity news = Robolectric.buildActivity(NewPostActivity.class).setup().get();
		CommunityServer.until(() -> find(news, "分享我吧") >= 0);
		XListView list = news.listView;
		list.getAdapter().getView(list.getHeaderViewsCount() + find(news, "分享我吧"), null, list)
				.findViewById(R.id.ib_comments_arrow).performClick();
		PostControllActivity menu = Robolectric.buildActivity(PostControllActivity.class,
				shadowOf(news).getNextStartedActivity()).setup().get();
		menu.findViewById(R.id.tv_fenxian).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(menu).getNextStartedActivity())
				.setup().get();
		share.findViewById(R.id.tv_share_to_qq).performClick();
		String stored = "";
		for (int i = 0; i < 150 && !stored.contains("\"lf\":\"qq\""); i++) {
			CommunityServer.idle(1);
			stored = CommunityServer.get("index.php?action=1&thid=48212");
		}
		BaseApp.userSession.logout();
		assertTrue(stored, stored.contains("\"lf\":\"qq\""));
	}

	/**
	 * Posts other tests stored by hand lack what a real server gives every post (writer, channel, place), which
	 * this list shows: they are given them.
	 */
	private static void completeOtherPosts() throws Exception {
		JSONArray posts = new JSONObject(CommunityServer.call("jll_thread/list", "")).getJSONArray("results");
		for (int i = 0; i < posts.length(); i++) {
			JSONObject post = posts.getJSONObject(i);
			StringBuilder missing = new StringBuilder();
			String[][] given = { { "author", "工友" }, { "towntalk", "频道" }, { "tag", "本地" } };
			for (String[] field : given) {
				missing.append(post.has(field[0]) ? "" : "&" + field[0] + "=" + URLEncoder.encode(field[1], "UTF-8"));
			}
			if (missing.length() > 0) {
				CommunityServer.call("jll_thread/update", "thid=" + post.get("thid") + missing);
			}
		}
	}

	private static int find(NewPostActivity news, String message) {
		List<PostDetail> posts = posts(news);
		for (int i = 0; i < posts.size(); i++) {
			if (message.equals(posts.get(i).message)) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private static List<PostDetail> posts(NewPostActivity news) {
		return (List<PostDetail>) field(news, "postList");
	}

	private static int page(NewPostActivity news) {
		return (Integer) field(news, "pageNo");
	}

	private static Object field(Object screen, String name) {
		try {
			Field field = screen.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
